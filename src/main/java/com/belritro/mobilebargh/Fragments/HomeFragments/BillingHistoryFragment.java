/*
 * Shows the payment history of one bill identifier in a sortable list, refreshing it from a remote
 * payment-data endpoint and caching the rows in the local record store. A spinner filled from
 * BillRepository picks the bill. Each selection saves the identifier to shared preferences and
 * calls callService, which posts the identifier and phone number with OkHttp. The response handler
 * replaces the stored rows for that bill, then on the UI thread calls onRefreshFragment, which
 * re-reads the rows through fetchSortedBillingRecords into the adapter. Sort column and direction
 * live in sortBasedOn and sortIsDesc; header clicks change them, and the saved-instance bundle
 * keeps them across recreation.
 */
package com.belritro.mobilebargh.Fragments.HomeFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Adapter.BillingHistoryAdapter;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillingHistoryRecord;
import com.belritro.mobilebargh.Models.BillingHistoryRecordModel;
import com.belritro.mobilebargh.Models.UsageHistoryRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Components.HeaderFragment;
import com.belritro.mobilebargh.model_.BillRepository;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.view.adapter.MyCustomArrayAdapter;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class BillingHistoryFragment extends HeaderFragment {


    /**
     * Bundle keys under which onSaveInstanceState stores the sort direction and column; onCreate
     * reads them back.
     */
    public static final String SORT_DESC_VALUE_KEY = "sort_desc";
    public static final String SORT_BASE_VALUE_KEY = "sort_base";
    /**
     * Also the name of the shared preferences file that keeps the last selected bill.
     */
    public static final String TAG_BILL_ID = "bill_id";
    public static final int mTitle = R.string.tabs_billing_history;
    /**
     * Column names of the stored record table, spliced into the ORDER BY clause by
     * fetchSortedBillingRecords. PAY_DATE and RECEIVED_DATE hold the same text, so both date
     * headers sort on one column. Because equal literals are interned, a click on either one
     * counts as the column already in use.
     */
    private static final String PAY_DATE = "PAYMENTDATE";
    private static final String BANK_NAME = "BANKCODE";
    private static final String PAY_AMOUNT = "PAYMENTAMT";
    private static final String RECEIVED_DATE = "PAYMENTDATE";

    /**
     * Current sort column and direction; onCreate defaults them to descending by payment date.
     */
    String sortBasedOn;
    boolean sortIsDesc;
    Spinner spinnerBillId;
    ImageButton img_refresh_bill;
    /**
     * Preferences file that remembers the last selected bill under the key bill_idspin; savee is
     * its editor, kept for the spinner listener.
     */
    SharedPreferences load;
    SharedPreferences.Editor savee;
    /**
     * Created in onCreateView before setupList installs any listener that can reach callService.
     */
    OkHttpClient client;
    static String URLGETPAYMENTDATA = "https://api.example/api/ebills/getpaymentdata";
    /**
     * Created on the first callService and reused by later calls; both network callbacks close it.
     */
    ProgressDialog progressDialog;
    private LinearLayout mListHeader;
    private ListView mListView;
    private BillingHistoryAdapter mListAdapter;
    private ArrayList<BillingHistoryRecord> mBillingRecords;
    /**
     * Bill identifier currently shown. It stays null until preferences or the spinner supply one,
     * and the refresh button and fetchSortedBillingRecords both allow for that.
     */
    private String mBillId;


    @Override
    protected View getFragmentHeader() {
        // The column header row found in setupList is what this fragment exposes as its header.
        return mListHeader;
    }


    /**
     * Re-reads only the locally stored rows for the given bill with the current sort and does not
     * contact the server; the parent calls it on refresh, and each network reply calls it too.
     */
    @Override
    public boolean onRefreshFragment(String billId) {
        mBillId = billId;
        fetchSortedBillingRecords(mBillId, sortIsDesc, sortBasedOn);
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Restores sort state from the bundle when recreated, otherwise starts descending by payment
     * date, then picks up the last selected bill from preferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            sortIsDesc = savedInstanceState.getBoolean(SORT_DESC_VALUE_KEY);
            sortBasedOn = savedInstanceState.getString(SORT_BASE_VALUE_KEY);
        } else {
            sortIsDesc = true;
            sortBasedOn = RECEIVED_DATE;
        }
        // getActivity is available here because onCreate runs after the fragment is attached. The
        // empty-string default means no bill was saved, and mBillId then stays null.
        load = getActivity().getSharedPreferences(TAG_BILL_ID, Context.MODE_PRIVATE);
        savee = load.edit();
        if (!load.getString("bill_idspin", "").equalsIgnoreCase("")){
            mBillId = load.getString("bill_idspin", "");
        }


    }

    /**
     * Creates the HTTP client and wires the list before observing the bill list, since the
     * observer uses spinnerBillId from setupList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_billing_history, container, false);
        client = new OkHttpClient();
        setupList(root);

        // Runs each time the repository publishes a bill list while this fragment is at least
        // started. The spinner adapter is rebuilt each time, and a remembered bill is selected at
        // the position getsetid reports. That selection reaches onItemSelected, which saves the
        // bill and calls the service.
        BillRepository.getInstance().getBillIdList().observe(this , bills -> {
            MyCustomArrayAdapter myCustomArrayAdapter = new MyCustomArrayAdapter( getContext() , bills );
            spinnerBillId.setAdapter(myCustomArrayAdapter);
            if ( mBillId != null && ! mBillId.equalsIgnoreCase("")){
                spinnerBillId.setSelection(myCustomArrayAdapter.getsetid(mBillId));
            }

        });



        return root;
    }


    /**
     * Finds the header row, spinner, refresh button and list, and attaches their listeners; the
     * list starts empty and fetchSortedBillingRecords fills it later.
     */
    private void setupList(View root) {

        mListHeader = (LinearLayout) root.findViewById(R.id.billing_list_header);

        setupListHeader(mListHeader);

        spinnerBillId = root.findViewById(R.id.spinner_bill_identifier);
        img_refresh_bill = root.findViewById(R.id.img_refresh_bill);

        img_refresh_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button does nothing until a bill is known.
                if ( mBillId != null && !mBillId.equalsIgnoreCase("")) {
                    callService();
                }
            }
        });

        spinnerBillId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each adapter item is a BillData. Its bill_identifier becomes the current bill
                // and is committed synchronously, so onCreate can restore it next time.
                mBillId = ((BillData) spinnerBillId.getAdapter().getItem(position)).bill_identifier;
                savee.putString("bill_idspin", mBillId).commit();
                UsageHistoryRecord.find(UsageHistoryRecord.class,"BILLIDENTIFIER =? ", mBillId);
                // Every selection, including the one made by the bill-list observer, starts a
                // network refresh.
                callService();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // initialize bill entries list and its adapter
        mBillingRecords = new ArrayList<>();
        // The adapter keeps this list only until fetchSortedBillingRecords hands it a new one
        // through setItems.
        mListAdapter = new BillingHistoryAdapter(getActivity(), mBillingRecords);
        mListView = (ListView) root.findViewById(R.id.list);
        mListView.setAdapter(mListAdapter);

    }

    /**
     * Builds the body {BILL_IDENTIFIER, MobileNo} from the current bill and the stored phone
     * number, shows the blocking progress dialog, then starts the async request with the current
     * token.
     */
    private void callService() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BILL_IDENTIFIER", mBillId);
            jsonObject.put("MobileNo",  PreferencesHelper.load("cellphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = jsonObject.toString();

        // One non-cancelable dialog instance is reused across calls, and each network callback
        // closes it through cancelDialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.newInstance();
            progressDialog.setCancelable(false);
        }
        progressDialog.show(getFragmentManager(), "progressDialog");

        String token = SecurityHelper.getToken();
        GetPaymentData(URLGETPAYMENTDATA , token, jsonString );

    }

    /**
     * Posts the JSON body with a bearer token and handles the reply on OkHttp's background thread,
     * so every UI change is posted to the main thread.
     */
    private void GetPaymentData(String url, String token , String jsonString) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "bearer " + token)
                .build();

        // enqueue returns at once. onFailure or onResponse runs later, possibly after the fragment
        // has been detached, which is why both check getActivity.
        client.newCall(request).enqueue(new Callback() {
            // On a transport error the cached rows are shown again, the dialog is closed and a
            // connection toast appears; any exception from these UI steps is swallowed.
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.d("GetPaymentData", e.toString());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onRefreshFragment(mBillId);
                                progressDialog.cancelDialog();
                                Toast.makeText(ApplicationController.getContext(), R.string.error_async_connection_failed, Toast.LENGTH_SHORT).show();
                            } catch (Exception e1) {
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body can be read only once. An empty or non-JSON body makes the JSONObject
                // constructor throw and leads to the unreadable-data toast.
                String json = response.body().string();
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray jsonArray = object.getJSONArray("data");
                    // Stored rows for this bill are deleted only after the data array is found, so
                    // a reply without one keeps the old cache. Once they are deleted, a failure
                    // inside the loop leaves only the rows saved so far.
                    BillingHistoryRecord.deleteAll(BillingHistoryRecord.class, "BILLIDENTIFIER = ?", mBillId);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Gson maps each array element to the model, whose fields are copied into
                        // a new stored record tagged with the current bill.
                        BillingHistoryRecordModel model = new Gson().fromJson(jsonArray.get(i).toString(), BillingHistoryRecordModel.class);
                        BillingHistoryRecord record = new BillingHistoryRecord();
                        // Dates are stored already converted to formatted Persian text, so this
                        // column holds text rather than a timestamp.
                        record.payment_date = convertDate(model.payment_date);
                        record.payment_amt = model.payment_amt;
                        record.bank_code = model.bank_code;
                        record.ref_code = model.ref_code;
                        record.chanel_type = model.chanel_type;
                        record.bill_identifier = mBillId;
                        record.save();
                    }

                    // Rows are saved before the status is checked, so a non-200 reply that carries
                    // a data array still replaces the cache. A missing status reads as 0 and
                    // counts as an error, and the first element of the error array supplies the
                    // toast text.
                    if (object.optInt("status") != 200 && getActivity() != null) {

                        Log.d("GetPaymentData", "Error Code : " + object.optInt("status"));
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    JSONArray jsonObjError = object.getJSONArray("error");
                                    JSONObject jsonObject1 = new JSONObject(String.valueOf(jsonObjError.get(0)));
                                    Toast.makeText(getActivity(), jsonObject1.optString("ErrorMsg"), Toast.LENGTH_LONG).show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // this callback runs off the main thread, so the toast is posted to it
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ApplicationController.getContext(), R.string.error_async_data_unreadable, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Runs whether or not parsing succeeded: the list is reloaded from the store and
                // the dialog closed.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onRefreshFragment(mBillId);
                                progressDialog.cancelDialog();
                            } catch (Exception e1) {
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the part of a timestamp before T, sets its year, month and day as a Gregorian date on
     * PersianDate, then formats it as Y/m/d. For example, 2020-05-17T08:30:00 gives year 2020,
     * month 5, day 17 before conversion. Null yields a single space. Text without two dashes, or
     * with non-numeric parts, throws an unchecked exception that the JSONException handler in
     * onResponse does not catch.
     */
    private String convertDate(String date) {
        if (date != null) {
            date = date.split("T")[0];
            int Y = Integer.parseInt(date.split("-")[0]);
            int m = Integer.parseInt(date.split("-")[1]);
            int d = Integer.parseInt(date.split("-")[2]);
            PersianDate persianDate = new PersianDate();
            persianDate.setGrgYear(Y);
            persianDate.setGrgMonth(m);
            persianDate.setGrgDay(d);
            PersianDateFormat persianFormat = new PersianDateFormat("Y/m/d");
            return persianFormat.format(persianDate);
        }

        return " ";
    }

    /**
     * Each header label sorts by its own column. Clicking the column already in use flips the
     * direction; clicking another one switches column but keeps the direction. Example: while
     * descending by PAYMENTDATE, a tap on amount gives descending by PAYMENTAMT, and a second tap
     * gives ascending.
     */
    public void setupListHeader(LinearLayout header) {

        TextView billNameHeader = (TextView) header.findViewById(R.id.billing_bank_name);
        billNameHeader.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortBasedOn == BANK_NAME) {
                    sortIsDesc = !sortIsDesc;
                } else {
                    sortBasedOn = BANK_NAME;
                }
                fetchSortedBillingRecords(mBillId, sortIsDesc, sortBasedOn);
            }
        });

        TextView prodDateHeader = (TextView) header.findViewById(R.id.billing_pay_date);
        prodDateHeader.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortBasedOn == PAY_DATE) {
                    sortIsDesc = !sortIsDesc;
                } else {
                    sortBasedOn = PAY_DATE;
                }
                fetchSortedBillingRecords(mBillId, sortIsDesc, sortBasedOn);
            }
        });

        TextView saveDateHeader = (TextView) header.findViewById(R.id.billing_receive_date);
        saveDateHeader.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortBasedOn == RECEIVED_DATE) {
                    sortIsDesc = !sortIsDesc;
                } else {
                    sortBasedOn = RECEIVED_DATE;
                }
                fetchSortedBillingRecords(mBillId, sortIsDesc, sortBasedOn);
            }
        });

        TextView payAmountHeader = (TextView) header.findViewById(R.id.billing_pay_amount);
        payAmountHeader.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortBasedOn == PAY_AMOUNT) {
                    sortIsDesc = !sortIsDesc;
                } else {
                    sortBasedOn = PAY_AMOUNT;
                }
                fetchSortedBillingRecords(mBillId, sortIsDesc, sortBasedOn);
            }
        });

    }


    private void setSearchIndicator(LinearLayout header, boolean desc, String sortBasedOn) {

        Drawable upDrawable, empDrawable, downDrawable;
        empDrawable = (Drawable) getResources().getDrawable(R.drawable.empty_drawable);
        upDrawable = (Drawable) getResources().getDrawable(R.drawable.ic_new_chevron_disable_white_24dp);
        downDrawable = getResources().getDrawable(R.drawable.ic_new_chevron_down_white_24dp);
        Drawable mDrawable = getResources().getDrawable(R.drawable.ic_new_chevron_up_white_24dp);

        Drawable selDrawable = null;
        if (desc)
            selDrawable = downDrawable;
        else
            selDrawable = mDrawable;

        for (int i = 0; i < header.getChildCount(); i++) {
            try {
                ((TextView) header.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(upDrawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        switch (sortBasedOn) {
            case PAY_DATE:
                ((TextView) header.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;
            case BANK_NAME:
                ((TextView) header.getChildAt(3)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;
            case PAY_AMOUNT:
                ((TextView) header.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;

            case "saleprd":
                ((TextView) header.getChildAt(6)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;
            case "saleyear":
                ((TextView) header.getChildAt(7)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;
            case "F_curr_rdg_date":
                ((TextView) header.getChildAt(4)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;
            case "F_prev_rdg_date":
                ((TextView) header.getChildAt(5)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;
            case "F_pay_date":
                ((TextView) header.getChildAt(2)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;
            default:
                ((TextView) header.getChildAt(2)).setCompoundDrawablesWithIntrinsicBounds(selDrawable, null, null, null);
                break;

        }

    }

    /**
     * Loads the stored rows for one bill, pushes them into the adapter and returns them. A null
     * bill becomes an empty string, so only rows with an empty identifier match. sortBasedOn is
     * appended to the query text as a column name and must name a record column. Only the
     * descending branch uses it; the ascending branch adds no ORDER BY and keeps the store's
     * default order.
     */
    public ArrayList<BillingHistoryRecord> fetchSortedBillingRecords(String billId, boolean desc, String sortBasedOn) {

        if (billId == null) {
            billId = "";
        }
        ArrayList<BillingHistoryRecord> records;
        if (desc) {
            records = (ArrayList<BillingHistoryRecord>) BillingHistoryRecord.find(BillingHistoryRecord.class, "BILLIDENTIFIER = ?  ORDER BY " + sortBasedOn + " DESC ", billId);
        } else {
            records = (ArrayList<BillingHistoryRecord>) BillingHistoryRecord.find(BillingHistoryRecord.class, "BILLIDENTIFIER = ?  ", billId);
        }

        // Adapter errors are printed, and the records are still returned.
        try {
            if (mListAdapter != null) {
                mListAdapter.setItems(records);
                mListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return records;

    }

    /**
     * Pairs with onCreate, which reads these two keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SORT_DESC_VALUE_KEY, sortIsDesc);
        outState.putString(SORT_BASE_VALUE_KEY, sortBasedOn);

    }


}
