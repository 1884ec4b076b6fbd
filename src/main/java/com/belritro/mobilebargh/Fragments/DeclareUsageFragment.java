/*
 * Lets the user declare a meter usage reading for one of their bills. onCreateView wires the form
 * and fills the date field with today's Persian short date. onActivityCreated loads the bill id
 * list through BillViewModel into the spinner. On send, the usage field must be non-empty and
 * checkDateRange must accept the date against the bill's last stored reading; only then does a
 * DeclareUsage task run. Its asyncResponse callback either closes the host activity or shows the
 * first error.
 */
package com.belritro.mobilebargh.Fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.BillCollection;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Models.UsageHistoryRecord;
import com.belritro.mobilebargh.Networking.Tasks.DeclareUsage;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Listeners.DatePicker;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.view.adapter.MyCustomArrayAdapter;
import com.belritro.mobilebargh.viewmodel_.BillViewModel;

import ir.garlavia.persindatepicker.util.PersianCalendar;

import java.util.ArrayList;

/**
 * Receives the DeclareUsage task result through asyncResponse because it implements that task's
 * completion interface.
 */
public class DeclareUsageFragment extends Fragment implements
        DeclareUsage.OnAsyncRequestComplete {

    private static final String EXTRA_BILL_ID = "extra_bill_id";
    private String mBillId;
    private LinearLayout mFridayContainer;
    private LinearLayout mReactiveContainer;
    private TextView mSendUsage;
    private Spinner mBillIdSpinner;
    private TextView mDeclareDate;
    /**
     * Holds the reading date of the newest stored history record for the bill last checked, or
     * null when that bill has none.
     */
    private String mLastRead;
    private View rootView;

    @Override
    public void asyncResponse(ArrayList<CustomError> errors) {
        if (getActivity() == null) //detached
            return;

        // Only the first error entry decides the outcome; code 200 counts as success and ends the
        // whole host activity, not just this fragment.
        if (errors.get(0).mCode == 200)
            getActivity().finish();
        else
            ErrorHandler.showError(rootView,errors.get(0));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // The bill id argument is optional. Without it, the list observer leaves the spinner at
            // its default selection.
            mBillId = getArguments().getString(EXTRA_BILL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not resolved against the
        // fragment container.
        rootView = inflater.inflate(R.layout.fragment_declare_usage, null);
        setupView(rootView);
        // Must run after setupView, since it uses mDeclareDate.
        setupData();
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the same BillViewModel instance survives configuration
        // changes while the fragment lives.
        BillViewModel viewModel = ViewModelProviders.of(this).get(BillViewModel.class);
        viewModel.init(ApplicationController.get(getActivity()).getAppComponent().getMobileBarghRetServiceApi());

        observeViewModel(viewModel);
    }

    private void observeViewModel(BillViewModel viewModel) {
        // Tied to the fragment lifecycle; each new list emission builds a fresh adapter and
        // reapplies the preselection.
        viewModel.getBillIdList().observe(this, items->
        {
            MyCustomArrayAdapter adapter = new MyCustomArrayAdapter(getContext(), items);
            mBillIdSpinner.setAdapter(adapter);
            // Preselects the bill passed in; with none or no match the first bill stays selected.
            mBillIdSpinner.setSelection(adapter.getsetid(mBillId));
        });
    }
    public void setupExtraFields() {

    }

    public void setupView(View view) {
        mFridayContainer = (LinearLayout) view.findViewById(R.id.declare_usage_friday_container);
        mReactiveContainer = (LinearLayout) view.findViewById(R.id.declare_usage_reactive_container);
        mBillIdSpinner = (Spinner) view.findViewById(R.id.declare_usage_bill_id);
        // Both callbacks are empty; the chosen bill is read only when send is pressed, through
        // getSelectedItemPosition.
        mBillIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mDeclareDate = (EditText) view.findViewById(R.id.declare_usage_to_date);
        // The calendar icon and the date field each open a DatePicker that writes its result back
        // into mDeclareDate.
        view.findViewById(R.id.image_to_date).setOnClickListener(new DatePicker(mDeclareDate));
        mDeclareDate.setOnClickListener(new DatePicker(mDeclareDate));
        // Focus also opens the picker, so moving into the field by keyboard shows the dialog
        // rather than allowing typing.
        mDeclareDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DatePicker dp = new DatePicker(mDeclareDate);
                    dp.pickDate(mDeclareDate);
                }
            }
        });
        mSendUsage = (TextView) view.findViewById(R.id.declare_usage_send);
        mSendUsage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Usage is the only field checked for content; the other readings below are
                    // sent as they are, possibly as empty strings.
                    String usage = ((EditText) view.findViewById(R.id.declare_usage_to_input)).getText().toString();
                    if (TextUtils.isEmpty(usage)) {
                        ErrorHandler.showError(view,"\u0645\u0634\u062a\u0631\u06a9 \u06af\u0631\u0627\u0645\u06cc \u0645\u0635\u0631\u0641 \u0645\u06cc\u0627\u0646 \u0628\u0627\u0631\u06cc \u0634\u0645\u0627 \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f.");
                        return;
                    }
                    String friday = null;
                    String reactive = null;
                    String peak = null;
                    String low = null;

                    String date = mDeclareDate.getText().toString();
                    friday = ((EditText) view.findViewById(R.id.declare_usage_friday_input)).getText().toString();
                    reactive = ((EditText) view.findViewById(R.id.declare_usage_reactive_input)).getText().toString();
                    peak = ((EditText) view.findViewById(R.id.declare_usage_high_input)).getText().toString();
                    low = ((EditText) view.findViewById(2131362120)).getText().toString();

                    // The bill comes from BillCollection at the spinner's selected index, so that
                    // list and the spinner items are expected to line up index for index.
                    String billid = BillCollection.get(getActivity()).getBills().get(mBillIdSpinner.getSelectedItemPosition()).mBillId;
                    // checkDateRange shows its own snackbar on rejection, so a failed check just
                    // returns without a request.
                    if(checkDateRange(billid,date))
                        new DeclareUsage(DeclareUsageFragment.this, billid, usage,peak,low,friday,reactive,date).execute();
                }

        });
    }

    public void setupData() {
        mDeclareDate.setText(new PersianCalendar().getPersianShortDate());

    }

    /**
     * Returns true only if the date is not after today and falls strictly after the bill's last
     * stored reading. Dates are compared as strings, so the order is right only when both use the
     * same fixed-width layout; written unpadded, a month 9 would sort after 10.
     */
    public boolean checkDateRange(String BillId,String today)
    {
        String lastDate;
        // A date later than today's short date is rejected first, before any database lookup.
        if(today.compareTo(new PersianCalendar().getPersianShortDate())>0)
        {
            Snackbar.make(rootView, "\u062a\u0627\u0631\u06cc\u062e \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc \u0628\u0627\u0634\u062f!",Snackbar.LENGTH_SHORT).show();
            return false;
        }

        // Loads this bill's stored usage history sorted descending, so element 0 is taken as the
        // latest reading.
        ArrayList<UsageHistoryRecord> hisotryVector = (ArrayList) UsageHistoryRecord.find(UsageHistoryRecord.class, "BILLIDENTIFIER = ?  ORDER BY #code983181627493 DESC",BillId);
        // Reset on every call so a reading from a previously checked bill can't leak into this
        // check.
        mLastRead = null;
        if (hisotryVector.size() > 0) {
            mLastRead = hisotryVector.get(0).reading_date;
        }
        lastDate = mLastRead;
        // A bill with no history, or whose newest record has an empty reading date, can't be
        // declared against.
        if (TextUtils.isEmpty(lastDate)) {
            Snackbar.make(rootView, "\u062a\u0627\u0631\u06cc\u062e \u0642\u0631\u0627\u0626\u062a \u0642\u0628\u0644\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0627\u0646\u0634\u0639\u0627\u0628 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        else if(today.compareTo(lastDate)<=0)
        {
            // Equal dates fail too: the new date must be strictly later than the last reading.
            Snackbar.make(rootView, "\u06a9\u0646\u062a\u0648\u0631 \u0634\u0645\u0627 \u067e\u0633 \u0627\u0632 \u0627\u06cc\u0646 \u062a\u0627\u0631\u06cc\u062e \u0642\u0631\u0627\u0626\u062a \u0634\u062f\u0647 \u0627\u0633\u062a.", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Passes the bill id through arguments so it survives fragment re-creation; a null id just
     * leaves the spinner at its first item.
     */
    public static DeclareUsageFragment newInstance(String billId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_BILL_ID, billId);
        DeclareUsageFragment declareUsageFragment = new DeclareUsageFragment();
        declareUsageFragment.setArguments(args);
        return declareUsageFragment;
    }
}
