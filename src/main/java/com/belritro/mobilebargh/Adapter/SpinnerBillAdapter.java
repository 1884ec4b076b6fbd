/*
 * Feeds a list of bill titles to a spinner through ArrayAdapter, which shows each string as it is,
 * using the given item layout.
 */
package com.belritro.mobilebargh.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SpinnerBillAdapter extends ArrayAdapter<String> {

    public SpinnerBillAdapter(Context context, int spinner_item, ArrayList<String> mBillTitles) {
        super(context, spinner_item, mBillTitles);
    }

}
