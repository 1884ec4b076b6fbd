/*
 * Tints a view. Below Lollipop it sets a plain background color from a resource; from Lollipop on
 * it multiplies the existing background drawable by colorCode.
 */
package com.belritro.mobilebargh.Utility;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;

import com.belritro.mobilebargh.Controllers.ApplicationController;

public class ViewHelper {
    public static void colorView(View view, int colorCode, int colorResId) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            view.setBackgroundColor(ApplicationController.getContext().getResources().getColor(colorResId));
        }
        else {
            // This branch needs a non-null background drawable. MULTIPLY keeps the drawable's
            // shape, so a white background takes on colorCode.
            view.getBackground().setColorFilter(colorCode, PorterDuff.Mode.MULTIPLY);
        }
    }
}
