/*
 * Stand-in for com.github.aakira.expandablelayout's ExpandableLayout (not served by any registry
 * here): a LinearLayout that is expanded (visible) or collapsed (gone); it starts as its layout's
 * android:visibility says, and toggle() switches between the two.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
