package com.belritro.mobilebargh.view_.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

/**
 * FollowupDialog
 * This class is responsible to show dialog of follow up
 */

public class FollowupDialog extends DialogFragment {
    private static final String KEY_FOLLOWUPMESSAGE = "follow_up_message";
    private static final String KEY_FOLLOwUPCODE = "follow_up_code";

    private View rootView;
    private String mFollowUpMessage;
    private String mFollowUpCode;
    private followUpCallback mListener;

    /**
     * The host implements this to react to the exit button.
     */
    public interface followUpCallback {
        void onConfirmClickListener();
    }

    /**
     * Message and code are kept in the arguments so they survive recreation; the listener is held
     * only in a field, so it is set only when the dialog is built through this factory.
     */
    public static FollowupDialog newInstance(followUpCallback mListener , String message, String code) {
        FollowupDialog dialog = new FollowupDialog();
        Bundle args = new Bundle();
        args.putString(KEY_FOLLOWUPMESSAGE, message);
        args.putString(KEY_FOLLOwUPCODE, code);
        dialog.setArguments(args);
        dialog.mListener = mListener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mFollowUpMessage = args.getString(KEY_FOLLOWUPMESSAGE);
            mFollowUpCode = args.getString(KEY_FOLLOwUPCODE);
        }
        initViews();
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(rootView).setCancelable(false).create();
        // Back and outside touches are disabled; the exit button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_followup_result, null, false);

        TextView tvFollowUpMessage = (TextView) rootView.findViewById(R.id.tx_followup_message);
        TextView tvFollowUpCode = (TextView) rootView.findViewById(R.id.tx_followup_code);
        tvFollowUpMessage.setText(mFollowUpMessage);
        tvFollowUpCode.setText(mFollowUpCode);
        // The click does not dismiss the dialog itself when a listener is set; closing it is left to the listener.
        // A recreated dialog has lost its listener, so it closes the screen as the listeners do.
        rootView.findViewById(R.id.btn_exit).setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onConfirmClickListener();
            } else {
                getActivity().finish();
            }
        });
    }
}
