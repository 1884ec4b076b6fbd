/*
 * Builds the message box screen: it inflates the layout, looks up the search button, the search
 * spinner and the message list, then attaches a click listener to the button. newInstance creates
 * it with no arguments.
 */
package com.belritro.mobilebargh.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.belritro.mobilebargh.Adapter.BlackoutMessageBoxRecyclerAdapter;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.view.adapter.MyCustomArrayAdapter;

public class MessageBoxFragment extends Fragment {
    private MyCustomArrayAdapter adapter;
    private BlackoutMessageBoxRecyclerAdapter recyclerAdapter;

    private Spinner spMessageSerach;
    private Button btnSearchMessage;
    private RecyclerView recyclerView;
    /**
     * Public no-argument constructor lets the framework re-create the fragment.
     */
    public MessageBoxFragment() {

    }
    public static MessageBoxFragment newInstance() {
        return new MessageBoxFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message_box, container, false);
        // initView must run before listener, which uses the button initView finds; reversed,
        // btnSearchMessage would still be null.
        initView(view);
        listener();

        return view;
    }
    private void listener(){
        // The search click handler currently does nothing when pressed.
        btnSearchMessage.setOnClickListener(view -> {
        });
    }

    private void initView(View view) {
        btnSearchMessage=(Button)view.findViewById(R.id.btn_search_messages);
        spMessageSerach=(Spinner)view.findViewById(R.id.spinner_message_search);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView_message_box);


    }
}
