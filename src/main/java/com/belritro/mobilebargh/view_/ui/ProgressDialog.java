/*
 * Shows a non-cancelable progress spinner over a transparent window until a caller closes it with
 * cancelDialog. onCreateDialog inflates the layout and keeps the built AlertDialog in a field,
 * which cancelDialog later cancels.
 */
package com.belritro.mobilebargh.view_.ui;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.DialogProgressBinding;

/**
 * ProgressDialog
 * This class is responsible to show dialog progress until a progress is running
 */

public class ProgressDialog extends DialogFragment {

    public static final String TAG_PRGRESS_DOALOG = "progressDialog";

    private DialogProgressBinding binding;
    private AlertDialog dialog;

    public static ProgressDialog newInstance(){
        return new ProgressDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initViews();
        // Back presses and outside touches are blocked, so only cancelDialog closes it.
        dialog = new AlertDialog.Builder(getContext())
                .setView(binding.getRoot()).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In a DialogFragment onCreateView runs after onCreateDialog, so getDialog() already has a
        // window here; clearing its background leaves only the layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * init progress dialog
     */
    private void initViews(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_progress,null,false);
    }

    /**
     * close dialog
     */
    public void cancelDialog() {
        // Any exception is dropped, for example the NullPointerException thrown when dialog is
        // null because this instance was never shown.
        try {
           dialog.cancel();
        }catch (Exception e){

        }

    }

    /**
     * show dialog progress
     *
     * @param fragmentManager
     */
    public static void showProgressDialog(FragmentManager fragmentManager) {
        // Each call makes a new instance and returns nothing; the instance can be found later
        // through the manager by this tag.
        ProgressDialog
                .newInstance()
                .show(fragmentManager, ProgressDialog.TAG_PRGRESS_DOALOG);
    }
}
