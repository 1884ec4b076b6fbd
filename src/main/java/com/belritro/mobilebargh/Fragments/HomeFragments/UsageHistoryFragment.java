/*
 * Shows a bill identifier's usage history as a horizontally scrollable table that can be sorted by
 * any of eight header columns. Picking a bill in the spinner does three things: it saves the
 * identifier in preferences, posts it with the stored mobile number to the energy-sale endpoint,
 * and on a status-200 reply replaces that bill's rows in the local store. Every handled reply or
 * failure ends by re-reading the rows from the store in the current sort order and pushing them
 * into the list adapter. Sort column, direction and chart mode survive recreation through the
 * saved-instance Bundle, while the chosen bill survives through preferences. When the host
 * activity accepts the column header, the header and the table are kept scrolled together.
 */
package com.belritro.mobilebargh.Fragments.HomeFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Adapter.UsageHistoryAdapter;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillingHistoryRecord;
import com.belritro.mobilebargh.Models.BillingHistoryRecordModel;
import com.belritro.mobilebargh.Models.UsageHistoryModel;
import com.belritro.mobilebargh.Models.UsageHistoryRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Components.HeaderFragment;
import com.belritro.mobilebargh.Utility.Components.ObservableHorizontalScrollView;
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

public class UsageHistoryFragment extends HeaderFragment {

    /**
     * Bundle key for isChartMode, written in onSaveInstanceState and read back in onCreate; the
     * two sort keys below work the same way for the direction and the column.
     */
    public static final String CHART_MODE_VALUE_KEY = "chart_mode";

    /**
     * Used as the name of the SharedPreferences file that keeps the last chosen bill under the key
     * bill_idspin.
     */
    public static final String TAG_BILL_ID = "bill_id";

    public static final String SORT_DESC_VALUE_KEY = "sort_desc";
    public static final String SORT_BASE_VALUE_KEY = "sort_base";

    /**
     * Column names of the local usage table. They are pasted unquoted into the ORDER BY clause in
     * fetchSortedUsageRecords and matched in setSearchIndicator, so each must stay a real column
     * name.
     */
    private static final String Sort_Usage_saleyear="saleyear";
    private static final String Sort_Usage_saleprd="saleprd";
    private static final String Sort_Usage_FPrevRdgDate="prevreadingdate";
    private static final String Sort_Usage_FCurrRdgDate="readingdate";
    private static final String Sort_Usage_useact="avgcost";
    private static final String Sort_Usage_prdamt="grossamt";
    private static final String Sort_Usage_crdbtot="previousenergydeb";
    private static final String Sort_Usage_bilamt="billamt";

    private ObservableHorizontalScrollView mHeaderContainer;
    /**
     * Endpoint that callService posts to through GetEnergySaleData; the payment URL below is used
     * only by GetPaymentData.
     */
    static String URLGETENERGYSALEDATA ="https://billing-api.example/api/ebills/GetEnergySaleData";
    static String URLGETPAYMENTDATA ="https://billing-api.example/api/ebills/getpaymentdata";
    /**
     * Created on the first callService and reused afterwards; shown before each request and
     * cancelled on the UI thread once the reply has been handled.
     */
    ProgressDialog progressDialog;
    Spinner spinnerBillId;
    ImageButton img_refresh_bill;
    /**
     * Preferences file named TAG_BILL_ID and its editor, both opened in onCreate.
     */
    SharedPreferences load;
    SharedPreferences.Editor savee;
    /**
     * One client per created view, shared by both request methods.
     */
    OkHttpClient client;


    private View rootView;

    private LinearLayout mListHeader;

    private ListView mListView;
    private UsageHistoryAdapter mListAdapter;
    /**
     * The same list instance is handed to the adapter in setupList; later loads reach the adapter
     * through setItems rather than through this list.
     */
    private ArrayList<UsageHistoryRecord> mUsageRecords;

    private ObservableHorizontalScrollView mUsageTable;
    private FrameLayout mChartContainer;

    private boolean isChartMode;
    private boolean sortIsDesc;
    /**
     * Holds one of the Sort_Usage_ constants; on a fresh start it is reading date, descending.
     */
    private String sortBasedOn;

    private ArrayAdapter<String> mUnitSpinnerAdapter;
    private Spinner mChartUnitSpinner;
    private int mChartType;
    /**
     * Index of the chosen entry of the chart_units array, kept up to date by the unit spinner
     * listener.
     */
    private int mUnitType;

    /**
     * Set to true once the header has been handed to the activity.
     */
    private boolean isHeaderDetached;
    /**
     * Last horizontal offset of the table, written by the table's scroll listener and restored to
     * the header on later layouts.
     */
    private int listScrollPosition;
    /**
     * listWidth is the list's width after its first layout and is the start offset used when the
     * moved header is first laid out.
     */
    private int screenWidth,listWidth,headerWidth;
    /**
     * Lets only the first header layout jump to listWidth; it is never set back to true for this
     * instance.
     */
    private boolean isFirstTime=true;
    /**
     * Current bill identifier, set from preferences in onCreate, by the spinner, or by
     * onRefreshFragment, and read when results are stored or deleted.
     */
    private String mBillId;

    public static final int mTitle = R.string.tabs_usage_history;

    @Override
    public boolean moveFragmentHeaderToActivity() {

        // Without a handler the header stays inside the fragment and false is returned.
        if(actionBarHandlerInterface == null)
            return false;

        // A new header is inflated on each call, so its sort click listeners have to be attached
        // again below.
        mHeaderContainer = (ObservableHorizontalScrollView)getFragmentHeader();
        // On success the in-page header is hidden and mListHeader is pointed at the moved copy, so
        // the later setSearchIndicator calls from clicks act on the visible header.
        if(actionBarHandlerInterface.moveHeaderToActivity(mHeaderContainer)) {
            mListHeader.setVisibility(View.GONE);
            mListHeader = (LinearLayout) mHeaderContainer.findViewById(R.id.usage_list_header);
            setupListHeader(mListHeader);
            isHeaderDetached = true;
            // The two listeners mirror horizontal scrolling in both directions so the columns stay
            // lined up with the rows; only the table's listener records listScrollPosition.
            mHeaderContainer.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                    mUsageTable.scrollTo(x,y);
                }
            });
            mUsageTable.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                    mHeaderContainer.scrollTo(x,y);
                    listScrollPosition = x;

                }
            });

            // Runs on the next layout and then removes itself. The first time, both views start at
            // listWidth; on later calls only the header is put back at the saved table offset.
            mHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (isFirstTime) {
                                mUsageTable.scrollTo(listWidth,0);
                                mHeaderContainer.scrollTo(listWidth,0);
                                listScrollPosition = listWidth;
                                isFirstTime =false;

                            }
                            else {
                                mHeaderContainer.scrollTo(listScrollPosition,0);

                            }
                            mHeaderContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
            );
            return true;
        }
        else return false;
    }

    @Override
    protected View getFragmentHeader() {
        // Inflated with no parent, so the root's layout parameters are not applied until the
        // activity adds the view somewhere.
        return ((LayoutInflater.from(getActivity())).inflate(R.layout.list_header_usage, null));
    }

    @Override
    public boolean onRefreshFragment(String customerId) {
        // Reads only the local store: the id is remembered, its rows are fetched with the current
        // sort and set on the adapter. Nothing is requested from the server, and false is always
        // returned.
        mBillId = customerId;
        fetchSortedUsageRecords(customerId, sortIsDesc, sortBasedOn);
        // The adapter is null until setupList has run; after setItems this redraws the list.
        if(mListAdapter!=null)mListAdapter.notifyDataSetChanged();


        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // A saved state restores the mode and the sort; otherwise sorting starts descending by
        // reading date and isChartMode keeps its default false.
        if (savedInstanceState != null) {
            isChartMode = savedInstanceState.getBoolean(CHART_MODE_VALUE_KEY);
            sortIsDesc = savedInstanceState.getBoolean(SORT_DESC_VALUE_KEY);
            sortBasedOn = savedInstanceState.getString(SORT_BASE_VALUE_KEY);
        } else {
            sortIsDesc = true;
            sortBasedOn = Sort_Usage_FCurrRdgDate;
        }
        // Reads back the bill chosen earlier, even in a past session; an empty stored value leaves
        // mBillId unchanged.
        load=getActivity().getSharedPreferences(TAG_BILL_ID, Context.MODE_PRIVATE);
        savee=load.edit();
        if(!load.getString("bill_idspin","").equalsIgnoreCase("")) {
            mBillId=load.getString("bill_idspin", "");


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_usage_history, container, false);
        client = new OkHttpClient();
        // Each delivered bill list rebuilds the spinner adapter. When a bill is already known, its
        // position is selected, which lets the spinner listener from setupList save the id and
        // call the service. The callback uses spinnerBillId, which setupList assigns below.
        BillRepository.getInstance().getBillIdList().observe(this, arrayData -> {
            MyCustomArrayAdapter adapter = new MyCustomArrayAdapter(getContext(), arrayData);
            spinnerBillId.setAdapter(adapter);
            if (mBillId != null && !mBillId.equalsIgnoreCase("")) {
                spinnerBillId.setSelection(adapter.getsetid(mBillId));
            }
        });
        // setupView needs mUsageTable before setViewMode runs, and setupPageWidth uses mListView
        // and mUsageTable, which the first two calls look up.
        setupView(rootView);
        setupList(rootView);
        setupPageWidth();
        return rootView;
    }

    private void setupView(View rootView) {
        mUsageTable = (ObservableHorizontalScrollView)rootView.findViewById(R.id.usage_table);
        // Applies the restored chart mode before anything is shown.
        setViewMode(isChartMode);

        // Units come from the chart_units array; mUnitType starts from whatever position the
        // spinner reports first.
        mUnitSpinnerAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item_dark,getResources().getStringArray(R.array.chart_units));
        mUnitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mChartUnitSpinner = (Spinner)rootView.findViewById(R.id.charts_unit_spinner);
        mChartUnitSpinner.setAdapter(mUnitSpinnerAdapter);
        mChartUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mUnitType = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupList(View rootView) {
        // The adapter starts with this empty list, so the table stays empty until the first
        // fetchSortedUsageRecords.
        mUsageRecords= new ArrayList<>();

        spinnerBillId = ((Spinner)rootView.findViewById(R.id.spinner_bill_identifier));

        mListHeader = (LinearLayout)rootView.findViewById(R.id.usage_list_header);
        // The layout may lack an in-page header; then sort clicks work only after
        // moveFragmentHeaderToActivity attaches them to the moved header.
        if(mListHeader!=null) setupListHeader(mListHeader);
        mListAdapter = new UsageHistoryAdapter(getActivity(),mUsageRecords);

        mListView = (ListView)rootView.findViewById(R.id.list);
        mListView.setAdapter(mListAdapter);
        img_refresh_bill=(ImageButton) rootView.findViewById(R.id.img_refresh_bill);
        img_refresh_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh button does nothing until a bill is known.
                if(mBillId!=null && !mBillId.equalsIgnoreCase("")) {
                    callService();
                }
            }
        });
        spinnerBillId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner holds BillData items. The chosen identifier is written with commit,
                // a synchronous write, before the request, so onCreate can restore it next time.
                mBillId = ((BillData) spinnerBillId.getAdapter().getItem(position)).bill_identifier;
                savee.putString("bill_idspin", mBillId).commit();
                callService();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void callService() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON body carries the bill and the mobile number kept in preferences. A
            // JSONException is only printed, and the request still goes out with whatever was put.
            jsonObject.put("BILL_IDENTIFIER", mBillId);
            jsonObject.put("MobileNo", PreferencesHelper.load("cellphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // Made once and kept non-cancelable, so the dialog stays up until a callback in
        // GetEnergySaleData calls cancelDialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.newInstance();
            progressDialog.setCancelable(false);
        }
        progressDialog.show(getFragmentManager(), "progressDialog");
        // The token is sent as a bearer Authorization header.
        String token = SecurityHelper.getToken();
        GetEnergySaleData(URLGETENERGYSALEDATA, token, json);
    }

    /**
     * Gives each of the eight column titles the same rule. If sortBasedOn already holds that
     * column's constant, the click flips sortIsDesc; otherwise that column becomes the sort key
     * and the direction is kept. Example: sorted descending by readingdate, a click on the avgcost
     * title sorts by avgcost descending, and a second click sorts it ascending.
     */
    private void setupListHeader(LinearLayout mListHeader) {
        ((TextView)mListHeader.findViewById(R.id.USAGE_saleyear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_saleyear) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_saleyear;
                applySort(mListHeader);
            }
        });

        ((TextView)mListHeader.findViewById(R.id.USAGE_saleprd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_saleprd) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_saleprd;
                applySort(mListHeader);
            }
        });

        ((TextView)mListHeader.findViewById(R.id.USAGE_FPrevRdgDate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_FPrevRdgDate) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_FPrevRdgDate;
                applySort(mListHeader);
            }
        });

        ((TextView)mListHeader.findViewById(R.id.USAGE_FCurrRdgDate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_FCurrRdgDate) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_FCurrRdgDate;
                applySort(mListHeader);
            }
        });

        ((TextView)mListHeader.findViewById(R.id.USAGE_useact)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_useact) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_useact;
                applySort(mListHeader);
            }
        });

        ((TextView)mListHeader.findViewById(R.id.USAGE_prdamt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_prdamt) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_prdamt;
                applySort(mListHeader);
            }
        });

        ((TextView)mListHeader.findViewById(R.id.USAGE_crdbtot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_crdbtot) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_crdbtot;
                applySort(mListHeader);
            }
        });

        ((TextView)mListHeader.findViewById(R.id.USAGE_bilamt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBasedOn == Sort_Usage_bilamt) sortIsDesc = !sortIsDesc;
                else sortBasedOn = Sort_Usage_bilamt;
                applySort(mListHeader);
            }
        });

    }

    /**
     * Rows are re-read first, using the new sort fields, and then the arrows are redrawn on the
     * given header.
     */
    private void applySort(LinearLayout header) {
        onRefreshFragment(mBillId);
        setSearchIndicator(header, sortIsDesc, sortBasedOn);
    }

    /**
     * screenWidth comes from the display size. listWidth is known only after layout, so it is read
     * in a global-layout callback.
     */
    private void setupPageWidth() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        mListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listWidth = mListView.getWidth();
                        mUsageTable.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );
    }

    /**
     * Reads the bill's rows from the local store sorted by the given key, with sale year and sale
     * period as tie-breakers.
     */
    public ArrayList<UsageHistoryRecord> fetchSortedUsageRecords(String customerId, boolean sortIsDesc, String sortBasedOn) {
        // A null id becomes the empty string, so the bound argument is never null.
        if(customerId == null)
            customerId = "";
        ArrayList<UsageHistoryRecord> records;
        // Rows are ordered by the chosen column, then by sale year and sale period, all
        // descending or all ascending.
        if(sortIsDesc) {
            // Example: sortBasedOn readingdate, descending, gives BILLIDENTIFIER = ?  ORDER BY
            // readingdate DESC,saleyear DESC,saleprd DESC, with customerId bound to the
            // placeholder.
            records= (ArrayList<UsageHistoryRecord>) UsageHistoryRecord
                    .find(UsageHistoryRecord.class, "BILLIDENTIFIER = ?  ORDER BY "+sortBasedOn+" DESC,"+Sort_Usage_saleyear+" DESC,"+Sort_Usage_saleprd+" DESC", customerId);
        }
        else{
            // No ASC is written, so this branch relies on the default ascending order.
            records=(ArrayList<UsageHistoryRecord>)
                    UsageHistoryRecord
                            .find(UsageHistoryRecord.class, "BILLIDENTIFIER = ?  ORDER BY "+sortBasedOn+","+Sort_Usage_saleyear+","+Sort_Usage_saleprd, customerId);
        }

        // The adapter exists only after setupList; before that the rows are just returned.
        if(mListAdapter != null) mListAdapter.setItems(records);
        return records;
    }

    /**
     * Every header child must be a TextView, and there must be at least eight of them. All
     * children get the disabled chevron first; then only the sort column's child gets the down
     * arrow for descending or the up arrow for ascending.
     */
    private void setSearchIndicator(LinearLayout mListHeader,boolean sortIsDesc, String sortBasedOn) {
        Drawable dr_dis=getResources().getDrawable(R.drawable.empty_drawable);

        Drawable dr_c =getResources().getDrawable(R.drawable.ic_new_chevron_disable_white_24dp);
        Drawable dr_down=getResources().getDrawable(R.drawable.ic_new_chevron_down_white_24dp);
        Drawable dr_up=getResources().getDrawable(R.drawable.ic_new_chevron_up_white_24dp);
        Drawable focused_state = sortIsDesc ? dr_down : dr_up;

        // ICON REST :
        for(int i = (mListHeader.getChildCount()- 1); i >= 0 ; i--) {
            TextView currentChild = ((TextView) mListHeader
                    .getChildAt(i));
            currentChild.setCompoundDrawablesWithIntrinsicBounds(dr_c, null, null, null);
        }

        // ICON :
        switch (sortBasedOn){
            // Indices run backwards from the column list: saleyear is child 7 and billamt is child
            // 0. The String switch compares contents, so for example grossamt descending puts the
            // down arrow on child 2.
            case Sort_Usage_saleyear:
                (((TextView) mListHeader.getChildAt(7)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            case Sort_Usage_saleprd:
                (((TextView) mListHeader.getChildAt(6)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            case Sort_Usage_FPrevRdgDate:
                (((TextView) mListHeader.getChildAt(5)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            case Sort_Usage_FCurrRdgDate:
                (((TextView) mListHeader.getChildAt(4)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            case Sort_Usage_useact:
                (((TextView) mListHeader.getChildAt(3)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            case Sort_Usage_prdamt:
                (((TextView) mListHeader.getChildAt(2)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            case Sort_Usage_crdbtot:
                (((TextView) mListHeader.getChildAt(1)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            case Sort_Usage_bilamt:
                (((TextView) mListHeader.getChildAt(0)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
                break;
            // Any other key marks child 4, the reading-date column, which is also the default
            // sort.
            default:
                (((TextView) mListHeader.getChildAt(4)))
                        .setCompoundDrawablesWithIntrinsicBounds(focused_state, null, null, null);
        }
    }

    /**
     * Chart mode only hides the table with INVISIBLE, so the table still takes up its space in the
     * layout.
     */
    public void setViewMode(boolean isChartMode) {
        if(isChartMode) {
            mUsageTable.setVisibility(View.INVISIBLE);
        }
        else {
            mUsageTable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The chart toggle is added in code and always shown in the action bar.
        MenuItem item = menu.add(Menu.NONE,R.id.show_charts, Menu.CATEGORY_SECONDARY, "نمودار");
        item.setIcon(R.drawable.ic_chart_histogram_white_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The item is looked up again by id, and its icon is set from the current mode: the list
        // icon in chart mode, the histogram icon otherwise.
        item = menu.findItem(R.id.show_charts);
        item.setIcon(isChartMode ? R.drawable.ic_view_list_white_24dp : R.drawable.ic_chart_histogram_white_24dp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.show_charts:
                // Flips the mode, updates the icon and the table's visibility, and returns true so
                // the selection is consumed; other items go to the superclass.
                isChartMode = !isChartMode;
                item.setIcon(isChartMode ? R.drawable.ic_view_list_white_24dp : R.drawable.ic_chart_histogram_white_24dp);
                setViewMode(isChartMode);
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are restored in onCreate. The bill id is not saved here because it
        // lives in preferences.
        outState.putBoolean(CHART_MODE_VALUE_KEY, isChartMode);
        outState.putBoolean(SORT_DESC_VALUE_KEY,sortIsDesc);
        outState.putString(SORT_BASE_VALUE_KEY,sortBasedOn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides this fragment's menu items once its view is gone.
        setMenuVisibility(false);
    }


    /**
     * Posts jsonData with a bearer token and handles the reply on the client's background thread.
     * Store writes happen on that thread; UI work is posted to the UI thread and skipped when the
     * fragment has no activity.
     */
    private void GetEnergySaleData(String url, String token, String jsonData) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData);

        Request request = new Request.Builder()
                .url(url).post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "bearer " + token)
                .build();
        // enqueue returns at once, so callService finishes before any reply arrives.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call,final IOException e) {
                Log.d("GetEnergySaleData", e.toString());
                // On a network failure the stored rows are shown again, the dialog is closed and
                // an error toast is shown; any exception inside this block is ignored.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onRefreshFragment(mBillId);
                                progressDialog.cancelDialog();
                                Toast.makeText(ApplicationController.getContext(), R.string.error_async_connection_failed, Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string.
                final String jsonStr = response.body().string();
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Only status 200 changes the store. All rows of the current mBillId are
                    // deleted first and each element of data is then added, so a good reply
                    // replaces the bill's rows instead of adding duplicates.
                    if (json.optInt("status") == 200) {

                        UsageHistoryRecord.deleteAll(UsageHistoryRecord.class, "BILLIDENTIFIER = ?" ,mBillId);
                        // A missing data array throws after the delete, which leaves the bill with
                        // no rows and shows the unreadable-data toast.
                        JSONArray jsonArray= json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                Gson gson = new Gson();
                                // Each element is parsed on its own. If parsing, a date conversion
                                // or the save fails, the exception is logged and only that element
                                // is skipped.
                                UsageHistoryModel UsageHistoryObj = gson.fromJson(jsonArray.get(i).toString(), UsageHistoryModel.class);
                                UsageHistoryRecord UsageHistoryRecordObj = new UsageHistoryRecord();

                                String datedd = convertDate(UsageHistoryObj.issue_date);

                                UsageHistoryRecordObj.cold_normal_cons = UsageHistoryObj.cold_normal_cons;
                                UsageHistoryRecordObj.cold_peak_cons = UsageHistoryObj.cold_peak_cons;

                                UsageHistoryRecordObj.cold_low_cons = UsageHistoryObj.cold_low_cons;
                                UsageHistoryRecordObj.warm_normal_cons = UsageHistoryObj.warm_normal_cons;
                                UsageHistoryRecordObj.warm_peak_cons = UsageHistoryObj.warm_peak_cons;
                                UsageHistoryRecordObj.warm_low_cons = UsageHistoryObj.warm_low_cons;
                                UsageHistoryRecordObj.bill_identifier = UsageHistoryObj.bill_identifier;
                                UsageHistoryRecordObj.bill_serial = UsageHistoryObj.bill_serial;
                                UsageHistoryRecordObj.sale_year = UsageHistoryObj.sale_year;
                                UsageHistoryRecordObj.sale_prd = UsageHistoryObj.sale_prd;
                                UsageHistoryRecordObj.process_status = UsageHistoryObj.process_status;
                                // Dates arrive as Gregorian strings and are stored in
                                // Persian-calendar form through convertDate; the other fields are
                                // copied across unchanged.
                                UsageHistoryRecordObj.issue_date = convertDate(UsageHistoryObj.issue_date);
                                UsageHistoryRecordObj.prev_reading_date = convertDate(UsageHistoryObj.prev_reading_date);
                                UsageHistoryRecordObj.reject_date = convertDate(UsageHistoryObj.reject_date);
                                UsageHistoryRecordObj.reading_date = convertDate(UsageHistoryObj.reading_date);
                                UsageHistoryRecordObj.normal_cons = UsageHistoryObj.normal_cons;
                                UsageHistoryRecordObj.peak_cons = UsageHistoryObj.peak_cons;
                                UsageHistoryRecordObj.low_cons = UsageHistoryObj.low_cons;
                                UsageHistoryRecordObj.friday_cons = UsageHistoryObj.friday_cons;
                                UsageHistoryRecordObj.react_cons = UsageHistoryObj.react_cons;
                                UsageHistoryRecordObj.demand_read = UsageHistoryObj.demand_read;
                                UsageHistoryRecordObj.avg_cost = UsageHistoryObj.avg_cost;
                                UsageHistoryRecordObj.bill_amt = UsageHistoryObj.bill_amt;
                                UsageHistoryRecordObj.gross_amt = UsageHistoryObj.gross_amt;
                                UsageHistoryRecordObj.insurance_amt = UsageHistoryObj.insurance_amt;
                                UsageHistoryRecordObj.tax_amt = UsageHistoryObj.tax_amt;
                                UsageHistoryRecordObj.paytoll_amt = UsageHistoryObj.paytoll_amt;
                                UsageHistoryRecordObj.power_paytoll_amt = UsageHistoryObj.power_paytoll_amt;
                                UsageHistoryRecordObj.previous_energy_deb = UsageHistoryObj.previous_energy_deb;
                                UsageHistoryRecordObj.energy_amt = UsageHistoryObj.energy_amt;
                                UsageHistoryRecordObj.reactive_amt = UsageHistoryObj.reactive_amt;
                                UsageHistoryRecordObj.demand_amt = UsageHistoryObj.demand_amt;
                                UsageHistoryRecordObj.subsc_amt = UsageHistoryObj.subsc_amt;
                                UsageHistoryRecordObj.season_amt = UsageHistoryObj.season_amt;
                                UsageHistoryRecordObj.license_expire_amt = UsageHistoryObj.license_expire_amt;
                                UsageHistoryRecordObj.free_amt = UsageHistoryObj.free_amt;
                                UsageHistoryRecordObj.warm_normal_amt = UsageHistoryObj.warm_normal_amt;
                                UsageHistoryRecordObj.warm_peak_amt = UsageHistoryObj.warm_peak_amt;
                                UsageHistoryRecordObj.warm_low_amt = UsageHistoryObj.warm_low_amt;
                                UsageHistoryRecordObj.cold_normal_amt = UsageHistoryObj.cold_normal_amt;
                                UsageHistoryRecordObj.cold_peak_amt = UsageHistoryObj.cold_peak_amt;
                                UsageHistoryRecordObj.cold_low_amt = UsageHistoryObj.cold_low_amt;
                                UsageHistoryRecordObj.gas_discount_amt = UsageHistoryObj.gas_discount_amt;
                                UsageHistoryRecordObj.discount_amt = UsageHistoryObj.discount_amt;
                                UsageHistoryRecordObj.warm_days = UsageHistoryObj.warm_days;
                                UsageHistoryRecordObj.cold_days = UsageHistoryObj.cold_days;
                                UsageHistoryRecordObj.total_days = UsageHistoryObj.total_days;

                                UsageHistoryRecordObj.save();

                            } catch (Exception ex) {
                                Log.e("main", ex.getMessage());
                            }
                        }
                    } else {
                        // For any other status, the first entry of the error array is parsed and
                        // its ErrorMsg is shown; a missing error array is only printed.
                        Log.d("GetEnergySaleData", "Error Code : " + json.optInt("status"));
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray jsonArrayError = json.getJSONArray("error");
                                    JSONObject object = new JSONObject(String.valueOf(jsonArrayError.get(0)));
                                    Toast.makeText(getActivity(), object.optString("ErrorMsg"), Toast.LENGTH_LONG).show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                } catch (JSONException e) {
                    // An unparseable body lands here and shows the unreadable-data toast.
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ApplicationController.getContext(), R.string.error_async_data_unreadable, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // Runs after every handled reply, good or bad: the list is reloaded from the store
                // and the dialog is closed, provided the fragment still has an activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onRefreshFragment(mBillId);
                                progressDialog.cancelDialog();
                            } catch (Exception ex) {

                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Uses the same request shape as GetEnergySaleData, but fills the payment history store, shows
     * no dialog and only logs failures.
     */
    private void GetPaymentData(String url, final String token, String jsonData) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData);
        Request request = new Request.Builder()
                .url(url).post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "bearer " + token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GetPaymentData", e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Unlike the energy call, a parse error here gets no UI-thread handling; it is
                // only printed.
                final String jsonStr = response.body().string();
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    JSONArray jsonArray = json.getJSONArray("data");

                    // Rows for mBillId are replaced as soon as the body has a data array, before
                    // the status is checked. Each saved record takes mBillId rather than an id
                    // from the reply.
                    BillingHistoryRecord.deleteAll(BillingHistoryRecord.class, "BILLIDENTIFIER = ?", mBillId);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Gson gson = new Gson();
                        BillingHistoryRecordModel model = gson.fromJson(jsonArray.get(i).toString(), BillingHistoryRecordModel.class);
                        BillingHistoryRecord record = new BillingHistoryRecord();
                        record.payment_date = convertDate(model.payment_date);
                        record.payment_amt = model.payment_amt;
                        record.bank_code = model.bank_code;
                        record.ref_code = model.ref_code;
                        record.chanel_type = model.chanel_type;
                        record.bill_identifier = mBillId;
                        record.save();

                    }
                    // A non-200 status shows the first ErrorMsg on the UI thread, after the store
                    // has already been updated.
                    if (json.optInt("status") != 200) {
                        Log.d("GetPaymentData", "Error Code : " + json.optInt("status"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray jsonArrayError = json.getJSONArray("error");
                                    JSONObject object = new JSONObject(String.valueOf(jsonArrayError.get(0)));
                                    Toast.makeText(getActivity(), object.optString("ErrorMsg"), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Converts a Gregorian date string to a Persian-calendar Y/m/d string. Only the part before T
     * is used, split on dashes: for example, 2021-03-21T10:00:00 hands year 2021, month 3, day 21
     * to PersianDate.
     */
    private String convertDate(String d) {
        // Null yields a single space, not an empty string. A string without three numeric
        // dash-separated parts throws, and the per-element catch in GetEnergySaleData then skips
        // that row.
        if (d!=null) {
            int year = Integer.parseInt(d.split("T")[0].split("-")[0]);
            int month = Integer.parseInt(d.split("T")[0].split("-")[1]);
            int day = Integer.parseInt(d.split("T")[0].split("-")[2]);

            PersianDate persianDate = new PersianDate();
            persianDate.setGrgYear(year);
            persianDate.setGrgMonth(month);
            persianDate.setGrgDay(day);

            PersianDateFormat pdformater = new PersianDateFormat("Y/m/d");
            return pdformater.format(persianDate);

        } else return " ";

    }
}
