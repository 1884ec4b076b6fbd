/*
 * Shows a blocking dialog whose message is chosen from an ErrorHandler, and only its confirm
 * button closes it. The factory puts the handler in a field. onCreateDialog builds the binding
 * through initViews, which picks the message. onSaveInstanceState stores the shown text, so a
 * dialog rebuilt without its handler can show the same text.
 */
package com.belritro.mobilebargh.view_.ui;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.DialogErrorHandlerBinding;
import com.belritro.mobilebargh.model_.ErrorHandler;

/**
 * ErrorDialog
 * This class is responsible to generate error dialogs when an error occurs
 */

public class ErrorDialog extends DialogFragment{

    public final static String TAG_DIALOG_ERROR_HANDLER = "dialogErrorHandler";

    private static final String KEY_MESSAGE = "message";

    /**
     * Set only by newInstance, so it is null in a dialog the system rebuilds; in that case the
     * saved message is shown instead.
     */
    private ErrorHandler errorHandler;
    private String savedMessage;
    private DialogErrorHandlerBinding binding;
    private AlertDialog dialog;

    public static ErrorDialog newInstance(ErrorHandler error){
        ErrorDialog dialog = new ErrorDialog();
        dialog.errorHandler = error;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedMessage = savedInstanceState.getString(KEY_MESSAGE);
        }
        initViews();
        dialog = new AlertDialog.Builder(getContext())
                .setView(binding.getRoot()).setCancelable(false).create();
        // Cancel is blocked on outside touch and on back, so the confirm button is the only way to
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards the case where state is saved before onCreateDialog has inflated the binding.
        if (binding != null) {
            outState.putString(KEY_MESSAGE, binding.getMessage());
        }
    }

    /**
     * init error dialog
     */
    private void initViews(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_error_handler,null,false);
        // Two raw messages, a timeout and one unresolved-host text, are replaced by localized
        // strings; any other message goes through showError().
        if(errorHandler == null){
            binding.setMessage(savedMessage);
        }else if(errorHandler.getMessage().equals("timeout")){
            binding.setMessage(getString(R.string.error_async_no_response));
        }else if(errorHandler.getMessage().equals("Unable to resolve host \"mbapi.example\": No address associated with hostname")){
            binding.setMessage(getString(R.string.error_async_internet_connection_failed));
        }else{
            binding.setMessage(errorHandler.showError());
        }

        binding.btnCofirm.setOnClickListener(view -> onClickConfirm(view));
    }

    private void onClickConfirm(View view){
        dialog.cancel();
    }

}
