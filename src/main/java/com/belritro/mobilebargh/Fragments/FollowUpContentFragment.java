/*
 * Shows the details of one follow-up through data binding. newInstance stores the given Data
 * object as a Serializable argument, and onCreate reads it back. onCreateView inflates the
 * binding, gets a FollowUpDetailsVM scoped to this fragment, hands it the data and binds it as the
 * layout's model.
 */
package com.belritro.mobilebargh.Fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.FragmentFollowupDetailBinding;
import com.belritro.mobilebargh.service.model.FollowupDetails;
import com.belritro.mobilebargh.viewmodel_.FollowUpDetailsVM;

public class FollowUpContentFragment extends Fragment {

    public static final String KEY_FOLLOWUP_DETAILS = "followupDetails";
    private FragmentFollowupDetailBinding binding;
    private FollowupDetails.Data mFollowupDetails;
    private FollowUpDetailsVM viewModel;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; data arrives
     * through newInstance arguments instead.
     */
    public FollowUpContentFragment() {
    }

    public static FollowUpContentFragment newInstance(FollowupDetails.Data followupDetails) {
        Bundle args = new Bundle();
        FollowUpContentFragment fragment = new FollowUpContentFragment();
        args.putSerializable(KEY_FOLLOWUP_DETAILS, followupDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment was created without arguments, and that null is then
            // passed on to the view model.
            mFollowupDetails = (FollowupDetails.Data) getArguments().getSerializable(KEY_FOLLOWUP_DETAILS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_followup_detail, container, false);
        viewModel = ViewModelProviders.of(this).get(FollowUpDetailsVM.class);
        // Set again on each view creation, since the view model outlives the view but the binding
        // is new each time.
        viewModel.setFollowupModel(mFollowupDetails);
        binding.setModel(viewModel);
        return binding.getRoot();
    }

}
