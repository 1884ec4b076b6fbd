package com.belritro.mobilebargh.Fragments.DialogFramgments;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.General;

/**
 * Tells the user how a request to the server ended. The request screens create one with their
 * activity when the view model reports an error and call showFail().
 */
public class ResponseStatusDialog {

    private final Context mContext;

    public ResponseStatusDialog(Context context) {
        mContext = context;
    }

    /**
     * Shows that the request failed; the user closes the dialog and may send again.
     */
    public void showFail() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.response_status_fail_title)
                .setMessage(R.string.response_status_fail_body)
                .setPositiveButton(R.string.dialog_button_confirm, null)
                .setCancelable(true)
                .create();
        dialog.show();
        // right-to-left and the app font, like the other dialogs of these screens
        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            General.FontSize(mContext, message, "IRANSans(FaNum)_Medium.ttf");
        }
    }
}
