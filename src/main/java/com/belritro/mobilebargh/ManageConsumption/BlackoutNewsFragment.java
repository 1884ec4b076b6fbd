/*
 * Shows a fixed list of two text items in a vertical list. onCreateView inflates the layout,
 * initView looks up the RecyclerView, and setUpRecycler attaches a linear layout manager and a
 * BlackoutNewsAdapter built from a hard-coded string array. No data comes from outside the
 * fragment, and the array is rebuilt each time the view is created.
 */
package com.belritro.mobilebargh.ManageConsumption;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;

public class BlackoutNewsFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    public BlackoutNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments bundle, so the fragment carries no state for the system to restore.
     */
    public static BlackoutNewsFragment newInstance() {
        BlackoutNewsFragment fragment = new BlackoutNewsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_black_out_news, container, false);
        // initView must run first, because setUpRecycler dereferences recyclerView, which stays
        // null until the lookup assigns it.
        initView(view);
        setUpRecycler();
        return view;
    }

    private void setUpRecycler() {
        // Tells the RecyclerView that adapter changes do not alter its own size, so item updates
        // need no full relayout of the list.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        String[] myDataset = {"\u0642\u0637\u0639\u06cc \u0628\u0631\u0642        \u0628\u0647 \u0639\u0644\u062a \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a  \u0628\u0647 \u0645\u062f\u062a 2 \u0633\u0627\u0639\u062a   \u0631\u0648\u0632 \u062f\u0648\u0634\u0646\u0628\u0647 10 \u0627\u0633\u0641\u0646\u062f 1397",
                "\u0642\u0637\u0639\u06cc \u0628\u0631\u0642        \u0628\u0647 \u0639\u0644\u062a \u0633\u06cc\u0644  \u0628\u0647 \u0645\u062f\u062a 3 \u0633\u0627\u0639\u062a   \u0631\u0648\u0632 \u0634\u0646\u0628\u0647 4 \u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a 1398"};
        mAdapter = new BlackoutNewsAdapter(myDataset);
        recyclerView.setAdapter(mAdapter);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_blackout_news);
    }
}
