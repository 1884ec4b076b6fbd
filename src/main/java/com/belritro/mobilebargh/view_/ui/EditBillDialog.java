package com.belritro.mobilebargh.view_.ui;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.belritro.mobilebargh.Fragments.ManageBillsFragment;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.DialogEditBillBinding;
import com.belritro.mobilebargh.service.model.BillData;
import com.google.gson.Gson;

/**
 * EditBillDialog
 * This class is responsible to manage the dialog to edit the bill -> bill title
 */

public class EditBillDialog extends DialogFragment{

    public final static String TAG_EDIT_BILL = "editBill";

    private BillData mBillData;
    private View rootView;
    private DialogEditBillBinding binding;


    /**
     * The bill is held in a field, not in the arguments Bundle. A dialog rebuilt after a turn takes
     * it back from its saved state.
     */
    public static EditBillDialog newInstance(BillData billData){
        EditBillDialog dialog = new EditBillDialog();
        dialog.mBillData = billData;
        return dialog;
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null)
            mBillData = new Gson().fromJson(savedInstanceState.getString(TAG_EDIT_BILL), BillData.class);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TAG_EDIT_BILL, new Gson().toJson(mBillData));
    }

    /**
     * init layout views
     */
    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_edit_bill, null, false);
        binding.setBillModel(mBillData);
        binding.etBillTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.btnSendUpdateBill.setOnClickListener(view -> {
            // A title that is empty or only whitespace is never sent; the alarm text is shown
            // instead.
            if (!binding.etBillTitle.getText().toString().trim().equals("")) {
                binding.txAlarmTitle.setVisibility(View.GONE);
                // Nothing is sent, and the dialog stays open, when no target fragment was set. A
                // target of any other type fails this cast.
                ManageBillsFragment fragment = (ManageBillsFragment) getTargetFragment();
                if(fragment != null) {
                    // The dialog is closed before the update is handed to the fragment.
                    getDialog().cancel();
                    fragment.sendUpdateBill(setUpBillData());
                }
            } else {
                binding.txAlarmTitle.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * set up data model for being sent
     *
     * @return Bill Data Model
     */
    private BillData setUpBillData(){
        // This is the same object as mBillData, not a copy, so the new title is visible to every
        // holder of that object (after a turn, only the restored copy). The title is stored
        // untrimmed.
        BillData data = mBillData;
        data.billtitle = binding.etBillTitle.getText().toString();
        return data;
    }
}
