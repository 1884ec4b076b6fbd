/*
 * Builds the sale document screen by inflating its layout, then opens the app-private "bill_id"
 * preferences and checks the stored bill identifier. The inflated view is kept in rootView and
 * also returned to the framework as the fragment's content.
 */
package com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;

/**
 * Preferences are read from the "bill_id" file under the key "bill_identifier", the key
 * FragmentGetBillIdDataKazemi writes the fetched bill id under.
 */
public class FragmentSaleDocument extends Fragment {
    /**
     * Holds the view inflated in onCreateView and is reassigned on each view creation, so it
     * points at the most recent one.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_saled_ocument,null);
        // getActivity() is attached during onCreateView, so it is non-null here; MODE_PRIVATE
        // limits the file to this app.
        SharedPreferences pref =getActivity().getSharedPreferences("bill_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A missing key yields the default "1", so this condition holds only when an empty string
        // was actually stored.
        if(pref.getString("bill_identifier","1").equals(""))
        {

        }

        return rootView;
    }
}
