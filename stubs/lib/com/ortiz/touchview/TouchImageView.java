/*
 * Stand-in for com.ortiz.touchview's TouchImageView (not served by any registry here): an
 * ImageView; pinch zoom and panning are left out.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
