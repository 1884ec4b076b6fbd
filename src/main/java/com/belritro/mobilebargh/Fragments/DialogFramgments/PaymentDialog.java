/*
 * A payment form shown as a DialogFragment with its own layout. newInstance packs the bill id and
 * a lock flag into arguments. onCreateView fills and optionally locks the bill field and keeps an
 * amount label in step with the payment id as it is typed. pay checks that both fields are filled
 * before handing them to the host MainActivity and closing.
 */
package com.belritro.mobilebargh.Fragments.DialogFramgments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.BillAPI.Shenase;

/**
 * Asks for the payment id of a bill and pays it through MainActivity.payBill (the bank's billing
 * service).
 */
public class PaymentDialog extends DialogFragment {

    /**
     * Argument keys. Arguments are restored when the framework recreates the fragment, so these
     * values survive rotation.
     */
    private static final String ARG_BILL_ID = "bill_id";
    private static final String ARG_BILL_ID_FIXED = "bill_id_fixed";

    private EditText mBillId;
    private EditText mPayId;
    private TextView mAmount;

    /**
     * @param billId      the bill to pay
     * @param billIdFixed true to show the bill id read-only, false to let the user change it
     */
    public static PaymentDialog newInstance(String billId, boolean billIdFixed) {
        // Values travel in arguments rather than fields, because the framework recreates fragments
        // through the no-argument constructor and restores only the arguments.
        Bundle args = new Bundle();
        args.putString(ARG_BILL_ID, billId);
        args.putBoolean(ARG_BILL_ID_FIXED, billIdFixed);
        PaymentDialog dialog = new PaymentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_payment, container, false);
        mBillId = (EditText) rootView.findViewById(R.id.payment_bill_id);
        mPayId = (EditText) rootView.findViewById(R.id.payment_pay_id);
        mAmount = (TextView) rootView.findViewById(R.id.payment_amount);

        // This assumes the dialog was built by newInstance. A dialog constructed directly has null
        // arguments and fails here.
        mBillId.setText(getArguments().getString(ARG_BILL_ID));
        // billIdFixed true disables the field, so the user cannot change the bill id. false leaves
        // it editable.
        mBillId.setEnabled(!getArguments().getBoolean(ARG_BILL_ID_FIXED));

        // the amount the typed payment id stands for
        mPayId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The amount is recomputed from the whole text after every edit. Any result of 0
                // or less clears the label, so a partial or unreadable payment id shows nothing.
                long amount = Shenase.getAmount(s.toString());
                // A positive amount such as 50000 is placed between the label's prefix and unit
                // text.
                mAmount.setText(amount > 0 ? "مبلغ قابل پرداخت: " + amount + " ریال" : "");
            }
        });

        rootView.findViewById(R.id.payment_pay).setOnClickListener(v -> pay());
        rootView.findViewById(R.id.payment_cancel).setOnClickListener(v -> dismiss());
        return rootView;
    }

    private void pay() {
        String billId = mBillId.getText().toString().trim();
        String payId = mPayId.getText().toString().trim();
        // Both fields are trimmed first, so a field holding only spaces counts as empty and keeps
        // the dialog open with a toast.
        if (TextUtils.isEmpty(billId) || TextUtils.isEmpty(payId)) {
            Toast.makeText(getActivity(), "شناسه قبض و شناسه پرداخت را وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        ((MainActivity) getActivity()).payBill(billId, payId);
        // The dialog closes only after a valid hand-off. On a validation failure it stays open.
        dismiss();
    }
}
