/*
 * Inflates fragment_other and returns it, with no further view setup or state; newInstance sets no
 * arguments, and the empty constructor lets the system re-create the fragment.
 */
package com.belritro.mobilebargh.ManageConsumption;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;

public class OtherFragment extends Fragment {

    public OtherFragment() {
        // Required empty public constructor
    }

    public static OtherFragment newInstance() {
        OtherFragment fragment = new OtherFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other, container, false);
    }
}
