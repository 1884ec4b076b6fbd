/*
 * Lists follow-up requests and opens the details of the one the user taps. onCreateView inflates
 * the view with the loading flag on and an empty adapter. The view model is created and observed
 * only in onActivityCreated, so list results and errors arrive after the view exists. A tap shows
 * the shared progress dialog and requests details with a body built from the record. When the
 * details arrive they go to the host activity and the progress dialog closes; an error closes it
 * and shows an ErrorDialog instead.
 */
package com.belritro.mobilebargh.view_.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.Activities.FragmentActivity;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Models.FollowUpRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.FragmentFollowUpRequestBinding;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.model_.FollowUp;
import com.belritro.mobilebargh.service.model.FollowupDetails;
import com.belritro.mobilebargh.view_.adapter.FollowUpRequestRecyclerAdapter;
import com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack;
import com.belritro.mobilebargh.viewmodel_.FollowUpRequestViewModel;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * FollowUpRequestFragment
 * this class will handle and manage followup request tab
 * this class controlls Followup request tab performence
 */

public class FollowUpRequestFragment extends Fragment {


    private FragmentFollowUpRequestBinding binding;
    private FollowUpRequestRecyclerAdapter mAdapter;
    private FollowUpRequestViewModel viewModel;
    /**
     * One progress dialog instance, made in onCreateView, is shown for every detail request and
     * closed by either the detail observer or the error observer.
     */
    private ProgressDialog dialog;


    public static FollowUpRequestFragment newInstance() {

        FollowUpRequestFragment fragment = new FollowUpRequestFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_follow_up_request, container, false);
        setList();
        dialog = ProgressDialog.newInstance();
        // The loading flag stays on until the first list result reaches
        // onFetchFollowupListListener.
        binding.setIsLoading(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same view model and its live data are kept across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProviders.of(FollowUpRequestFragment.this).get(FollowUpRequestViewModel.class);
        // The service api comes from the app-wide component held by ApplicationController.
        viewModel.init(ApplicationController.get(getActivity()).getAppComponent().getMobileBarghRetServiceApi());
        setUpViewModelListener();
    }


    private void setList() {
        mAdapter = new FollowUpRequestRecyclerAdapter(mCallback);
        binding.recyclerViewFollowUp.setAdapter(mAdapter);

    }

    private void setUpViewModelListener(){
        viewModel.getFollowUpList().observe(this , records -> onFetchFollowupListListener(records));
        viewModel.getError().observe(this , errorHandler -> onErrorListener(errorHandler));
    }

    /**
     * catch error from request that will handle from view model
     *
     * @param errorHandler
     */
    private void onErrorListener(ErrorHandler errorHandler) {
        // Closing the progress dialog first keeps it from sitting under the error dialog;
        // cancelDialog ignores a dialog that was never shown.
        if(dialog != null){
            dialog.cancelDialog();
        }
        ErrorDialog.newInstance(errorHandler).show(getFragmentManager().beginTransaction(), ErrorDialog.TAG_DIALOG_ERROR_HANDLER);
    }

    /**
     * this method will call to catch result for followup request list
     *
     * @param result will return List of followup from service
     */
    private void onFetchFollowupListListener(List<FollowUpRecord> result){
        binding.setIsLoading(false);
        mAdapter.setFollowUpList(result);
    }

    /**
     * Each tap adds a new observer, tied to this fragment's lifecycle, on the live data returned
     * for that request.
     */
    private FollowUpClickCallBack mCallback = new FollowUpClickCallBack() {
        @Override
        public void onClick(FollowUp record) {
            dialog.show(getFragmentManager().beginTransaction() , ProgressDialog.TAG_PRGRESS_DOALOG);
            viewModel.getFollowUpDetails(getFollowupDetailBody(record)).observe(FollowUpRequestFragment.this , followupDetails -> onFetchFollowupDetailListener(followupDetails));
        }
    };

    /**
     * generate detail number send request body
     *
     * @param record is an object of request Model to generate followup detail request body
     * @return will return a JsonObject for followup detail request api
     */
    private JsonObject getFollowupDetailBody(FollowUp record){
        JsonObject object = new JsonObject();
        // The property names are sent exactly as written, spelling included; the request type is
        // read as a field, while both codes come through getters.
        object.addProperty("RequestType" , record.requestType);
        object.addProperty("TrackingCoode" , record.getTraceNo());
        object.addProperty("RemoteTrackingCode" , record.getRemoteTraceNo());
        return object;

    }

    /**
     * catch followup detail from service
     *
     * @param response followup detail result
     */
    private void onFetchFollowupDetailListener(FollowupDetails response){
        ((FragmentActivity)getActivity()).showFollowUpContent(response.data);
        // The details have already gone to the host, cast to FragmentActivity, before the progress
        // dialog is closed.
        if(dialog != null){
            dialog.cancelDialog();
        }
    }

}
