package com.belritro.mobilebargh.Utility.Components;

import android.content.res.Resources;
import android.widget.LinearLayout;

/**
 * Layout params for views added in code. Sizes are in dp; MATCH_PARENT and WRAP_CONTENT (negative)
 * pass through unchanged.
 */
public class LayoutHelper {

    public static LinearLayout.LayoutParams createLinear(int width, int height) {
        return new LinearLayout.LayoutParams(getSize(width), getSize(height));
    }

    private static int getSize(int size) {
        if (size < 0) {
            return size;
        }
        return (int) Math.ceil(size * Resources.getSystem().getDisplayMetrics().density);
    }
}
