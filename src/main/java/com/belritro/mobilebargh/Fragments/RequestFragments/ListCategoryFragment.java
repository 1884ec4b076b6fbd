/*
 * Shows a grid of request categories filled by MainGridAdpater and, when a cell is tapped, opens
 * RequestSubCategoryFragment as a dialog whose fragment tag is a category code picked from the
 * tapped position. The fragment is its own grid click listener, so onCreateView must have run
 * before any tap reaches onItemClick.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belritro.mobilebargh.Adapter.MainGridAdpater;
import com.belritro.mobilebargh.Fragments.DialogFramgments.RequestSubCategoryFragment;
import com.belritro.mobilebargh.R;

public class ListCategoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView mItems;
    private MainGridAdpater mAdapter;

    /**
     * Category codes as strings; onItemClick passes the same literal values as dialog tags rather
     * than naming these constants.
     */
    public static final String SALE_SERVICE_CATEGORY_TAG = "1";
    public static final String CORRECTION_INFO_CATEGORY_TAG = "2";
    public static final String BIILING_CATEGORY_TAG = "3";
    public static final String SALE_CATEGORY_TAG = "4";
    public static final String SILENCE_CATEGORY_TAG = "5";
    public static final String REPORT_CATEGORY_TAG = "6";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_request_grid_main, container, false);
        mItems = (GridView) rootView.findViewById(R.id.request_grid_view);
        // The adapter is built from the host activity, so the fragment must already be attached
        // here.
        mAdapter = new MainGridAdpater(getActivity());
        mItems.setAdapter(mAdapter);
        mItems.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A new dialog instance is made on every tap, so each tap shows its own dialog.
        RequestSubCategoryFragment subListRequestFragment = new RequestSubCategoryFragment();
        // Positions do not map to codes in numeric order: position 0 passes "4", the value of
        // SALE_CATEGORY_TAG, and position 1 passes "1". Positions above 5 reach the empty default
        // and show nothing.
        switch (position) {

            case 0:
                subListRequestFragment.show(getFragmentManager(), "4");
                break;
            case 1:
                subListRequestFragment.show(getFragmentManager(), "1");
                break;
            case 2:
                subListRequestFragment.show(getFragmentManager(), "3");
                break;
            case 3:
                subListRequestFragment.show(getFragmentManager(), "5");
                break;
            case 4:
                subListRequestFragment.show(getFragmentManager(), "6");
                break;
            case 5:
                subListRequestFragment.show(getFragmentManager(), "6");
                break;
            default:
        }
    }


    public void Onclick(int xx) {

    }
}
