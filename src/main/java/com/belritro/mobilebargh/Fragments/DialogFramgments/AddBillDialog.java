/*
 * A dialog that collects a bill id and routes it according to the host activity. onCreateDialog
 * validates the input before addBill runs. addBill either hands the id to NewMainActivity, or
 * creates a BillRecord, makes it the current bill and, for MainActivity, replays the add-bill
 * result. The optional ref callback fires after either path.
 */
package com.belritro.mobilebargh.Fragments.DialogFramgments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.Activities.NewMainActivity;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;

/**
 * Asks for a bill id and adds the bill: the home screen adds it through the web service
 * (NewMainActivity.addBillId); elsewhere it joins the local bills, which are then synced.
 */
public class AddBillDialog extends DialogFragment {

    /**
     * Callback run after a bill has been handed off, whichever branch added it.
     */
    public interface ref {
        void ok();
    }

    private ref mRef;

    public void setRef(ref ref) {
        mRef = ref;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The null root is fine, since the AlertDialog supplies the parent for this view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_bill, null);
        final EditText billIdInput = view.findViewById(R.id.add_bill_id);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.dialog_button_confirm, null)
                .setNegativeButton(R.string.dialog_button_return, null)
                .create();
        // The positive button is wired after show, so an empty id keeps the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String billId = billIdInput.getText().toString().trim();
            // Input of only spaces trims to an empty string, so the field shows the error and the
            // dialog stays open.
            if (TextUtils.isEmpty(billId)) {
                billIdInput.setError(getString(R.string.add_bill_empty_id));
                return;
            }
            // Dismissing only after addBill means the dialog closes only on a valid, handed-off
            // id.
            addBill(billId);
            dismiss();
        }));
        return dialog;
    }

    private void addBill(String billId) {
        Activity host = getActivity();
        if (host instanceof NewMainActivity) {
            ((NewMainActivity) host).addBillId(billId);
        } else {
            // The new record is added and then made current, so screens reading the current bill
            // see it at once.
            BillRecord bill = new BillRecord(billId);
            BillCollection.get(host).add(bill);
            BillCollection.get(host).setCurrentBill(bill);
            // Calls MainActivity's result handler directly with REQUEST_ADD_BILL and RESULT_OK and
            // no data, reusing its add-bill refresh. Hosts other than MainActivity and
            // NewMainActivity only see the collection change.
            if (host instanceof MainActivity)
                ((MainActivity) host).onActivityResult(MainActivity.REQUEST_ADD_BILL, Activity.RESULT_OK, null);
        }
        // mRef is optional, because setRef may never have been called.
        if (mRef != null)
            mRef.ok();
    }
}
