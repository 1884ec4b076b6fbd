/*
 * Spinner adapter that shows each bill as a row with its identifier and title in a custom font.
 * The closed spinner and its drop-down list use the same row layout. The list passed in is kept by
 * reference and read by position. getsetid maps an identifier back to a position so a caller can
 * preselect a bill.
 */
package com.belritro.mobilebargh.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.service.model.BillData;

import java.util.List;

public class MyCustomArrayAdapter extends ArrayAdapter<BillData> {
    private Context mContext;
    @LayoutRes
    private int mRes;
    private LayoutInflater mLayoutInflater;
    private List<BillData> mData;
    /**
     * Loaded once in the constructor and applied to both text views of every row, rather than
     * loaded per row.
     */
    private Typeface externalFont;

    public MyCustomArrayAdapter(@NonNull Context context, @NonNull List<BillData> objects) {
        // Resource id 0 goes to the superclass because both view methods are overridden to inflate
        // mRes themselves.
        super(context, 0, objects);
        mContext = context;
        mRes = R.layout.spinner_custom_adapter;
        // reference to externalFont in asset folder
        externalFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/IRANSans(FaNum).ttf");
        mLayoutInflater = LayoutInflater.from(context);
        // Kept by reference: createCustomView and getsetid read this same list object.
        mData = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createCustomView(position, convertView, parent);
    }

    // Index of the bill with the given identifier, or 0 when none matches
    public int getsetid(String billIdentifier) {

        for (int i = 0; i < mData.size(); i++) {

            // Matching ignores case, and a null argument never matches. Because 0 is also the
            // no-match result, a miss looks like a match on the first row. An empty list also
            // yields 0.
            if (mData.get(i).bill_identifier.equalsIgnoreCase(billIdentifier)) return i;
        }
        return 0;
    }

    private View createCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no recycled view is
        // reused.
        View view = mLayoutInflater.inflate(mRes, parent, false);

        BillData item = mData.get(position);

        TextView spinnerTxtIdBill = (TextView) view.findViewById(R.id.spinner_bill_text);
        TextView spinnerTxtTitle = (TextView) view.findViewById(R.id.spinner_title_text);

        spinnerTxtIdBill.setTypeface(externalFont);
        spinnerTxtTitle.setTypeface(externalFont);

        spinnerTxtIdBill.setText(item.bill_identifier);
        spinnerTxtTitle.setText(item.billtitle);

        return view;
    }
}
