/*
 * Lists the user's bills and lets them add, edit or remove one. onActivityCreated initialises
 * ManageBillVM with the service API, then observes the bill list, which fills the adapter, and
 * server errors, which close the progress dialog and show an error dialog. Removal is confirmed,
 * then the bill is kept in tmpBillData, its stored BillRecord is looked up, and a removal request
 * is sent; a 200 status removes it from the adapter and the database. Editing records the bill and
 * its adapter position in the view model before opening EditBillDialog, and sendUpdateBill's
 * response then refreshes the database title and that adapter row.
 */
package com.belritro.mobilebargh.Fragments;

import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.LayoutDirection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Activities.FragmentActivity;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Fragments.DialogFramgments.AddBillDialog;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.ListRecyclerSimpleBinding;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.service.model.StandardResponse;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.model.UpdateBillBody;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.belritro.mobilebargh.view_.adapter.ManageBillAdapter2;
import com.belritro.mobilebargh.view_.callBack.ManageBillCallBack;
import com.belritro.mobilebargh.view_.ui.EditBillDialog;
import com.belritro.mobilebargh.view_.ui.ErrorDialog;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.belritro.mobilebargh.viewmodel_.ManageBillVM;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ManageBillsFragment extends Fragment {

    private ListRecyclerSimpleBinding binding;
    private ManageBillAdapter2 mAdapter;
    private ManageBillVM manageBillVM;
    private ProgressDialog progressDialog;

    //temprory store bill for remove action
    private BillData tmpBillData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.list_recycler_simple, container, false);

        // mCallBack is a field initialiser, so it already exists when the view is built even
        // though it is declared further down.
        mAdapter = new ManageBillAdapter2(mCallBack);
        binding.recyclerView.setAdapter(mAdapter);
        // The loading state stays on until the first bill list arrives in onRetrieveBillData.
        binding.setIsLoading(true);

        // One progress dialog is shared by the remove and update flows; each response handler and
        // the error listener cancel it.
        progressDialog = ProgressDialog.newInstance();

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialog = new AddBillDialog();
                ((AddBillDialog) dialog).setRef(new AddBillDialog.ref() {
                    @Override
                    public void ok() {

                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "Add_Bill");
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must run before setUpViewModelListener, since the observed LiveData come from the
        // initialised view model.
        manageBillVM = ViewModelProviders.of(this).get(ManageBillVM.class);
        MobileBarghRetServiceApi mobileBarghRetServiceApi = ApplicationController.get(getActivity()).getAppComponent().getMobileBarghRetServiceApi();
        manageBillVM.init(mobileBarghRetServiceApi);

        setUpViewModelListener();
    }

    public void setUpViewModelListener() {
        manageBillVM.getBillDataList().observe(this, this::onRetrieveBillData);
        manageBillVM.getErrorFromServer().observe(this, this::onErrorListener);
    }

    // -----------------------------------------------------------------------
    // -------------------- error handler and loading const ------------------
    // -----------------------------------------------------------------------

    private void onErrorListener(ErrorHandler errorHandler) {

        // Any server error also dismisses a pending progress dialog, so a failed remove or update
        // doesn't leave it spinning.
        progressDialog.cancelDialog();
        ErrorDialog.newInstance(errorHandler).show(getFragmentManager(), "dialogErrorHandler");
    }

    // -----------------------------------------------------------------------
    // --------------------- list of bills and data --------------------------
    // -----------------------------------------------------------------------

    private void onRetrieveBillData(ArrayList<BillData> billDataList) {

        mAdapter.setList(billDataList);
        binding.setIsLoading(false);
    }

    private void onRetrieveCurrentBillListener(BillRecord currentBill) {
        // Runs when the locally stored record for the confirmed bill arrives; its mBillId is the
        // id placed in the removal body.
        manageBillVM.removeBillFromServer(getRemoveBillBody(currentBill.mBillId)).observe(this, this::onRemoveBillListener);
    }

    private void onRemoveBillListener(StandardResult standardResult) {
        // Only status 200 changes the list and the database, but the server message is shown in
        // both cases.
        if (standardResult.status == 200) {
            // Relies on tmpBillData set in the confirm handler, since the result itself doesn't
            // say which bill was removed.
            mAdapter.remove(tmpBillData);
            manageBillVM.removeBillFromDatabase(tmpBillData);
        }
        Toast.makeText(getActivity(), standardResult.message, Toast.LENGTH_SHORT).show();
        progressDialog.cancelDialog();
    }

    /**
     * Builds the removal body from the stored cellphone preference, a fixed national code and the
     * given bill identifier.
     */
    private JsonObject getRemoveBillBody(String bill_identifier) {
        JsonObject object = new JsonObject();
        object.addProperty("MobileNo", PreferencesHelper.load("cellphone"));
        object.addProperty("NationalCode", "1234567890");     //TODO BUG :SPECIAL TEST
        object.addProperty("BILL_IDENTIFIER", bill_identifier);
        return object;
    }


    // -----------------------------------------------------------------------
    // ----------- When a specific bill click and edit dialog ----------------
    // -----------------------------------------------------------------------

    public void sendUpdateBill(BillData data) {
        // Stored before the request so onUpdateBillListener can read the edited bill back from the
        // view model.
        manageBillVM.setCurrentBillData(data);
        progressDialog.show(getFragmentManager().beginTransaction(), "progressDialog");
        manageBillVM.updateBillFromServer(setUpBillBody(data)).observe(this, this::onUpdateBillListener);
    }

    private UpdateBillBody setUpBillBody(BillData data) {
        UpdateBillBody body = new UpdateBillBody(PreferencesHelper.load("cellphone"), "0987654321", "");
        body.addBillData(data);
        return body;
    }

    private void onUpdateBillListener(StandardResponse response) {
        // The response supplies only the message shown; the title and the row come from the bill
        // stored in sendUpdateBill.
        BillData currentBillData = manageBillVM.getCurrentBillData();
        manageBillVM.setUpDbBillTitle(currentBillData.bill_identifier, currentBillData.billtitle);

        // Casting requires the host to be the app's FragmentActivity, whose rootView anchors the
        // message.
        ErrorHandler.showError(((FragmentActivity) getActivity()).rootView, response.message);
        // Uses the position saved in onEditClick, so the row updated is the one that opened the
        // edit dialog.
        mAdapter.update(currentBillData, manageBillVM.getCurrentBillPosition());

        progressDialog.cancelDialog();
    }

    // -----------------------------------------------------------------------
    // ------------------------- user click in adapter -----------------------
    // -----------------------------------------------------------------------

    private ManageBillCallBack mCallBack = new ManageBillCallBack() {
        @Override
        public void onRemoveClick(BillData data) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.dialog_remove_bill_title))
                    .setMessage(getActivity().getString(R.string.dialog_remove_bill_body))
                    .setNegativeButton(getActivity().getString(R.string.dialog_button_return), null)
                    .setPositiveButton(getActivity().getString(R.string.dialog_button_confirm), (dialogInterface, i) -> {
                        // Set only on confirm, so cancelling leaves any earlier value untouched.
                        tmpBillData = data;

                        progressDialog.show(getFragmentManager().beginTransaction(), "progressDialog");
                        LiveData<BillRecord> specificBill = manageBillVM.getSpecificBill(data.bill_identifier);
                        specificBill.observe(ManageBillsFragment.this, ManageBillsFragment.this::onRetrieveCurrentBillListener);
                    })
                    .create();
            alertDialog.show();

            // The title view is found by the platform's internal alertTitle id and exists only
            // after show(), so this must follow it; the title is forced right to left.
            TextView titleTextView = (TextView) alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
            titleTextView.setLayoutDirection(LayoutDirection.RTL);
        }

        @Override
        public void onEditClick(BillData data) {
            manageBillVM.setCurrentBillData(data);
            // Position is saved now because onUpdateBillListener needs it after the dialog closes.
            manageBillVM.setCurrentBillPosition(mAdapter.getPosition(data));
            DialogFragment dialogFragment = EditBillDialog.newInstance(data);
            // Making this fragment the target lets EditBillDialog reach back to it; 1337 is the
            // request code.
            dialogFragment.setTargetFragment(ManageBillsFragment.this, 1337);
            dialogFragment.show(getFragmentManager().beginTransaction(), "editBill");
        }
    };
}
