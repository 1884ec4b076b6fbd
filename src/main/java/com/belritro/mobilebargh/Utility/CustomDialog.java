/*
 * Shows an AlertDialog and then switches its title view to right-to-left layout.
 */
package com.belritro.mobilebargh.Utility;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.belritro.mobilebargh.Controllers.ApplicationController;

public class CustomDialog {
    /**
     * setLayoutDirection needs API 17. The annotation only affects lint and adds no runtime
     * version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void show(AlertDialog alertDialog) {
        // The dialog is shown first so that its views exist for findViewById.
        alertDialog.show();
        // If the framework id is not found, or the dialog has no title, alertTitle is null and the
        // next line throws.
        int alertTitleId = ApplicationController.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        TextView alertTitle = (TextView) alertDialog.findViewById(alertTitleId);
        alertTitle.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
