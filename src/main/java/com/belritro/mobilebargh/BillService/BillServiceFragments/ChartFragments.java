/*
 * Shows a bar chart of one bill's consumption per billing period, grouped by sale year. The user's
 * bills arrive as LiveData from the repository and fill a spinner. Choosing a bill, or tapping
 * refresh, posts the bill identifier and stored mobile number with a bearer token to the
 * energy-sale endpoint. A successful reply replaces the locally saved UsageHistoryRecord rows for
 * that bill. Whatever rows are then stored are read back to draw the chart, so it also shows
 * earlier data when the request fails. The network callback runs off the main thread and posts all
 * dialog, toast and chart work back to the UI thread.
 */
package com.belritro.mobilebargh.BillService.BillServiceFragments;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.UsageHistoryModel;
import com.belritro.mobilebargh.Models.UsageHistoryRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.model_.BillRepository;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.view.adapter.MyCustomArrayAdapter;
import com.belritro.mobilebargh.view_.ui.ProgressDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;

import ir.garlavia.persindatepicker.util.PersianCalendar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

/**
 * The spinner listener, the network callback and the chart builder share state through the fields
 * below. init must run before any of them is used, because it binds the views and creates the HTTP
 * client.
 */
public class ChartFragments extends Fragment{

    /**
     * Endpoint that callService posts to; its reply carries a status field and either a data array
     * or an error array.
     */
    static String URLGETENERGYSALEDATA = "https://api.ebills.example/api/ebills/GetEnergySaleData";
    static String URLGETPAYMENTDATA = "https://api.ebills.example/api/ebills/getpaymentdata";


    /**
     * Created on the first callService and reused by later requests.
     */
    ProgressDialog progressDialog;
    BarChart barChart;
    Spinner spinnerBillId;
    ImageButton button_refresh;
    TextView title_1,title_2;

    int positionChart = 0;

    View rootView;
    /**
     * Holds only the list from the latest chart build, because it is cleared before each add.
     */
    ArrayList<List<UsageHistoryRecord>> UsagePrdList= new ArrayList<>();
    List<UsageHistoryRecord> historyRecordList;
    String[] lables;
    /**
     * Chooses the bar value in saleYearChartData: true sums the five consumption fields, false
     * uses gross_amt.
     */
    boolean status = true;
    int billIdPosition = 0;

    /**
     * Bill picked in the spinner; sent in the request body and used to query stored rows for the
     * chart. It stays null until the first selection.
     */
    private String billIdentifier;
    /**
     * Same identifier, persisted under bill_idspin so the spinner can reselect the last bill on
     * the next visit; also the key used when old rows are deleted.
     */
    String billId;

    String[] billStrings;
    /**
     * Created in init and shared by every request.
     */
    OkHttpClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init binds the views and creates the HTTP client, so it must run before any listener
        // below can fire.
        rootView = inflater.inflate(R.layout.fragment_chart_layout,null);
        init(rootView);


        // The bill_id preferences file keeps the last chosen bill between visits.
        SharedPreferences sp=getActivity().getSharedPreferences("bill_id",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();

        // An absent or empty saved value leaves billId null, so the observer below does not
        // reselect anything.
        if(!sp.getString("bill_idspin","").equalsIgnoreCase(""))
        {
            billId=sp.getString("bill_idspin","");
        }

        // Refresh resends the request for whatever bill billIdentifier currently holds.
        button_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callService();
            }
        });

        // The observer is tied to this fragment's lifecycle and runs each time the repository
        // publishes a bill list, rebuilding the adapter each time.
        getBillIdList().observe(this, list -> {
            MyCustomArrayAdapter adapter = new MyCustomArrayAdapter(getContext(), list);
            spinnerBillId.setAdapter(adapter);
            // Restores the saved bill at the position the adapter returns for billId; a changed
            // selection reaches the item-selected listener, which loads that bill.
            if(billId!=null && !billId.equalsIgnoreCase(""))
                spinnerBillId.setSelection(adapter.getsetid(billId));

        });

        spinnerBillId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are BillData; the chosen item's bill_identifier becomes the active
                // bill for requests and chart queries.
                billIdentifier = ( (BillData) spinnerBillId.getAdapter().getItem(position)).bill_identifier;
                billId = billIdentifier;
                // commit writes the choice synchronously before the request is started.
                editor.putString("bill_idspin",billId).commit();
                callService();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    /**
     * Builds the request body, shows the progress dialog and starts the asynchronous request; the
     * dialog is dismissed later from the response or failure callback.
     */
    private void callService() {

        JSONObject postdata = new JSONObject();
        try {
            // With a null billIdentifier, as on a refresh before any selection, put drops the key
            // and the body carries only MobileNo.
            postdata.put("BILL_IDENTIFIER",billIdentifier);
            postdata.put("MobileNo",PreferencesHelper.load("cellphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postData=postdata.toString();

        if (progressDialog == null){
            progressDialog = ProgressDialog.newInstance();
            // Not cancelable, so the user cannot dismiss it while a request is in flight.
            progressDialog.setCancelable(false);
        }
        progressDialog.show(getFragmentManager(), "progressDialog");

        // The token goes out as a bearer Authorization header.
        String token = SecurityHelper.getToken();
        GetEnergySaleData(URLGETENERGYSALEDATA,token,postData);
    }

    public LiveData<ArrayList<BillData>> getBillIdList(){
        BillRepository bill = BillRepository.getInstance();
        LiveData<ArrayList<BillData>> billlst = bill.getBillIdList();

        return billlst;
   }

    /**
     * Posts postData as JSON. Both the failure and the response path end by redrawing the chart on
     * the UI thread from the stored rows of billIdentifier, so a failed or rejected request still
     * shows previously saved history.
     */
    private void GetEnergySaleData(String url, String token, String postData) {

        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, postData);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "bearer " + token)
                .build();

        // enqueue returns at once and the callbacks run on a worker thread, which is why every
        // view and toast step is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GetEnergySaleData", e.toString());
                // getActivity is null once the fragment is detached, so a late reply then shows
                // nothing.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Draws from rows saved by an earlier successful request.
                                saleYearChartData(billIdentifier);
                                progressDialog.cancelDialog();
                                Toast.makeText(ApplicationController.getContext(), R.string.error_async_connection_failed, Toast.LENGTH_SHORT).show();

                            } catch (Exception ex) { //ignore
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read only once; its full text is kept for parsing and for the
                // error branch.
                final String myResponse = response.body().string();
                final JSONObject json;
                try {
                    json = new JSONObject(myResponse);
                    // Success is judged by the status field inside the JSON body, not by the HTTP
                    // status code.
                    if (json.optInt("status") == 200) {

                        try {
                            // Old rows for this bill are removed first, so the stored history is
                            // replaced rather than appended to.
                            UsageHistoryRecord.deleteAll(UsageHistoryRecord.class , "BILLIDENTIFIER = ?",  billId);
                            PersianCalendar calendar = new PersianCalendar();

                            JSONArray jsonArray = json.getJSONArray("data");
                            int step;
                            int[] portions = new int[1];
                            step = jsonArray.length() / 100;

                            UsageHistoryModel usageHistoryModel;
                            UsageHistoryRecord usageHistoryRecord;
                            for (int j = 0; j < jsonArray.length(); j++) {

                                Gson gson = new Gson();
                                // Each array element is mapped to UsageHistoryModel by Gson, then
                                // copied field by field into a new persistent record.
                                usageHistoryModel = gson.fromJson(jsonArray.get(j).toString(), UsageHistoryModel.class);
                                usageHistoryRecord = new UsageHistoryRecord();

                                convertDate(usageHistoryModel.issue_date);

                                usageHistoryRecord.cold_normal_cons = usageHistoryModel.cold_normal_cons;
                                usageHistoryRecord.cold_peak_cons = usageHistoryModel.cold_peak_cons;
                                usageHistoryRecord.cold_low_cons = usageHistoryModel.cold_low_cons;
                                usageHistoryRecord.warm_normal_cons = usageHistoryModel.warm_normal_cons;
                                usageHistoryRecord.warm_peak_cons = usageHistoryModel.warm_peak_cons;
                                usageHistoryRecord.warm_low_cons = usageHistoryModel.warm_low_cons;

                                usageHistoryRecord.bill_identifier = usageHistoryModel.bill_identifier;
                                usageHistoryRecord.bill_serial = usageHistoryModel.bill_serial;
                                usageHistoryRecord.sale_year = usageHistoryModel.sale_year;
                                usageHistoryRecord.sale_prd = usageHistoryModel.sale_prd;
                                usageHistoryRecord.process_status = usageHistoryModel.process_status;
                                // Dates are stored as Persian Y/m/d strings; a null date becomes a
                                // single space.
                                usageHistoryRecord.issue_date = convertDate(usageHistoryModel.issue_date);
                                usageHistoryRecord.prev_reading_date = convertDate(usageHistoryModel.prev_reading_date);
                                usageHistoryRecord.reject_date = convertDate(usageHistoryModel.reject_date);
                                usageHistoryRecord.reading_date = convertDate(usageHistoryModel.reading_date);
                                usageHistoryRecord.normal_cons = usageHistoryModel.normal_cons;
                                usageHistoryRecord.peak_cons = usageHistoryModel.peak_cons;
                                usageHistoryRecord.low_cons = usageHistoryModel.low_cons;
                                usageHistoryRecord.friday_cons = usageHistoryModel.friday_cons;
                                usageHistoryRecord.react_cons = usageHistoryModel.react_cons;
                                usageHistoryRecord.demand_read = usageHistoryModel.demand_read;
                                usageHistoryRecord.avg_cost = usageHistoryModel.avg_cost;
                                usageHistoryRecord.bill_amt = usageHistoryModel.bill_amt;
                                usageHistoryRecord.gross_amt = usageHistoryModel.gross_amt;
                                usageHistoryRecord.insurance_amt = usageHistoryModel.insurance_amt;
                                usageHistoryRecord.tax_amt = usageHistoryModel.tax_amt;
                                usageHistoryRecord.paytoll_amt = usageHistoryModel.paytoll_amt;
                                usageHistoryRecord.power_paytoll_amt = usageHistoryModel.power_paytoll_amt;
                                usageHistoryRecord.previous_energy_deb = usageHistoryModel.previous_energy_deb;
                                usageHistoryRecord.energy_amt = usageHistoryModel.energy_amt;
                                usageHistoryRecord.reactive_amt = usageHistoryModel.reactive_amt;
                                usageHistoryRecord.demand_amt = usageHistoryModel.demand_amt;
                                usageHistoryRecord.subsc_amt = usageHistoryModel.subsc_amt;
                                usageHistoryRecord.season_amt = usageHistoryModel.season_amt;
                                usageHistoryRecord.license_expire_amt = usageHistoryModel.license_expire_amt;
                                usageHistoryRecord.free_amt = usageHistoryModel.free_amt;

                                usageHistoryRecord.warm_normal_amt = usageHistoryModel.warm_normal_amt;
                                usageHistoryRecord.warm_peak_amt = usageHistoryModel.warm_peak_amt;
                                usageHistoryRecord.warm_low_amt = usageHistoryModel.warm_low_amt;
                                usageHistoryRecord.cold_normal_amt = usageHistoryModel.cold_normal_amt;
                                usageHistoryRecord.cold_peak_amt = usageHistoryModel.cold_peak_amt;
                                usageHistoryRecord.cold_low_amt = usageHistoryModel.cold_low_amt;

                                usageHistoryRecord.gas_discount_amt = usageHistoryModel.gas_discount_amt;
                                usageHistoryRecord.discount_amt = usageHistoryModel.discount_amt;

                                usageHistoryRecord.warm_days = usageHistoryModel.warm_days;
                                usageHistoryRecord.cold_days = usageHistoryModel.cold_days;
                                usageHistoryRecord.total_days = usageHistoryModel.total_days;

                                // Each record is written as soon as it is built.
                                usageHistoryRecord.save();
                            }

                        } catch (Exception ex) {
                            // A parse or save failure stops the loop and shows the unreadable-data
                            // message; rows already saved stay stored.
                            Log.e("main", ex.getMessage());
                            if (getActivity() != null)
                                getActivity().runOnUiThread(() -> Toast.makeText(ApplicationController.getContext(),
                                        R.string.error_async_data_unreadable, Toast.LENGTH_SHORT).show());
                        }
                    } else {
                        // For any other status, the first element of the error array supplies the
                        // message shown to the user.
                        Log.d("GetEnergySaleData", "Error Code : " + json.optInt("status"));
                        if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray jsonArray = json.getJSONArray("error");
                                    // The element is turned back into text and reparsed, so it may
                                    // be an object or a string holding a JSON object.
                                    JSONObject jsonObjerror = new JSONObject(String.valueOf(jsonArray.get(0)));
                                    Toast.makeText(ApplicationController.getContext(), jsonObjerror.optString("ErrorMsg"), Toast.LENGTH_LONG).show();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the chart is still redrawn
                    // below.
                    e.printStackTrace();
                }

                // Runs after either branch, dismissing the dialog and drawing from whatever is now
                // stored.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.cancelDialog();
                                saleYearChartData(billIdentifier);

                            } catch (Exception ex) { //ignore
                            }
                        }
                    });
                }
            }
        });
    }

    // Converts a Gregorian "yyyy-MM-ddT..." date into a Persian "Y/m/d" date
    private String convertDate(String date) {
        // Only the part before T is used and split on dashes. For example, 2020-03-21T00:00:00
        // gives year 2020, month 3, day 21, which are set as Gregorian fields and formatted in the
        // Persian calendar. Input without three dash-separated numbers throws.
        if (date != null) {
            String[] token = date.split("T");
            String date1 = token[0];

            int year, month, day;
            year = Integer.parseInt(date1.split("-")[0]);
            month = Integer.parseInt(date1.split("-")[1]);
            day = Integer.parseInt(date1.split("-")[2]);

            PersianDate myCalender = new PersianDate();
            myCalender.setGrgYear(year);
            myCalender.setGrgMonth(month);
            myCalender.setGrgDay(day);

            PersianDateFormat clanderFormat = new PersianDateFormat("Y/m/d");
            return clanderFormat.format(myCalender);
        } else
            return " ";

    }

    /**
     * Rebuilds the chart from the stored rows of billId. Rows are grouped by sale year and at most
     * three years are kept. Each year's values are ordered by period and drawn as one colored data
     * set, with one numbered label per bar position.
     */
    private void saleYearChartData(String billId) {

        barChart.clear();
        barChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);

        ArrayList<YearsEntry> YearList = new ArrayList<>();

        ArrayList<Integer> colorList = new ArrayList<>();

        colorList.add(Color.RED);
        colorList.add(Color.BLUE);
        colorList.add(Color.CYAN);
        colorList.add(Color.DKGRAY);
        colorList.add(Color.GREEN);
        colorList.add(Color.MAGENTA);
        colorList.add(Color.YELLOW);
        colorList.add(Color.GRAY);
        colorList.add(Color.BLACK);
        colorList.add(Color.LTGRAY);

        // Rows come newest sale year first, so the first three distinct years met below are the
        // three most recent and rows of older years are skipped.
        List<UsageHistoryRecord> Prdlist = UsageHistoryRecord.find(UsageHistoryRecord.class , "BILLIDENTIFIER =? ORDER BY saleyear DESC" , billId);

        UsagePrdList.clear();
        UsagePrdList.add(Prdlist);

        // With no stored rows the chart stays cleared and only the styling at the end is applied.
        if(!Prdlist.isEmpty()) {
            for (int i = 0; i < Prdlist.size(); i++) {
                int yVal;
                // For example, normal 100, peak 20, low 30, friday 0 and react 5 give a bar of
                // 155; the sum is truncated to int.
                if (status) {
                    yVal = (int) (Prdlist.get(i).normal_cons +
                            Prdlist.get(i).peak_cons + Prdlist.get(i).low_cons + Prdlist.get(i).friday_cons + Prdlist.get(i).react_cons);
                } else {
                    yVal = Prdlist.get(i).gross_amt;
                }
                try {
                    // A row joins its year's list if that year was already seen; otherwise it
                    // starts a new year only while fewer than three exist.
                    boolean Isasaleyear = false;
                    int saleyear = Prdlist.get(i).sale_year;
                    for (int j = 0; j < YearList.size(); j++) {
                        if (saleyear == YearList.get(j).Year) {
                            // This Entry keeps the bar value as x and the period number as y; the
                            // pair is swapped back when the bars are built.
                            YearList.get(j).yVals.add(new Entry(yVal, Prdlist.get(i).sale_prd));
                            Isasaleyear = true;
                        }
                    }

                    // Bars are placed by their position in yVals, which is sorted by sale_prd
                    // below.
                    if (!Isasaleyear && YearList.size() < 3)
                        YearList.add(new YearsEntry(saleyear, new Entry(yVal, Prdlist.get(i).sale_prd)));

                } catch (Exception ex){

                }
            }

            // Sorting by getY orders each year by period, so position 0 holds the earliest period
            // present, which is not always period 1.
            for (YearsEntry yearsEntry : YearList)
                Collections.sort(yearsEntry.yVals, (a, b) -> Float.compare(a.getY(), b.getY()));

            float groupSpace = 0.2f;
            float barSpace = 0.01f;
            // YearList holds at least one year here, since the first row always starts one. For
            // three years the width is 0.8/3 - 0.03, about 0.237; for one year it is 0.79.
            float barWidth = (0.8f / YearList.size())-(float)((YearList.size()*0.01));

            int maxx = 0 ;
            List<IBarDataSet> dataSets;

            ArrayList<ArrayList<BarEntry>> listVals = new ArrayList<>();
            for (int i = 0; i < YearList.size(); i++) {
                ArrayList<BarEntry> temp = new ArrayList<>();
                listVals.add(temp);
            }

            // At most 12 periods per year are drawn. maxx ends at the largest i that is less
            // than some year's entry count, capped at 11. For example, 6 entries give bars at x 0
            // to 5 and maxx 5.
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < YearList.size(); j++) {
                    if (YearList.get(j).yVals.size() <= i)
                        continue;
                    if (YearList.get(j).yVals.size() > i) {
                        // The bar's x is its position in the sorted list and its y is the value
                        // that was kept in the Entry's x.
                        listVals.get(j).add(new BarEntry(i, YearList.get(j).yVals.get(i).getX()));
                    }
                    if (i > maxx)
                        maxx = i;
                }
            }

            ArrayList<String> labels = new ArrayList<String>();

            // One label for each x position from 0 to maxx, numbered from 1, so a label names a
            // position rather than the record's own sale_prd.
            for (int i = 1; i <= maxx + 1; i++)
                labels.add("دوره " + i);

            dataSets = new ArrayList<>();

            for (int i = 0; i < YearList.size(); i++) {

                // Data sets are named by year and colored by index; at most three years means the
                // ten colors always suffice.
                BarDataSet set = new BarDataSet(listVals.get(i), "سال " + YearList.get(i).Year);
                set.setColor(colorList.get(i));
                dataSets.add(set);
            }

            BarData data = new BarData(dataSets);
            // LargeValueFormatter shortens large bar values with suffixes such as k.
            data.setValueFormatter(new LargeValueFormatter());

            barChart.setData(data);
            barChart.getBarData().setBarWidth(barWidth);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setAxisMinimum(0);
            // The axis runs from 0 to maxx + 1 so the last position has room for its bars.
            xAxis.setAxisMaximum(maxx + 1);

            // The chart library rejects grouping with fewer than two data sets, so a single year
            // is drawn ungrouped at x 0 to maxx.
            if (YearList.size() > 1)
                barChart.groupBars(0, groupSpace, barSpace);

            xAxis.setEnabled(true);
            // IndexAxisValueFormatter maps x 0 to the first label, x 1 to the second, and so on.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
            barChart.invalidate();
            barChart.setDescription(null);
            barChart.setDrawGridBackground(false);
            barChart.setTouchEnabled(true);
            barChart.setDragEnabled(true);
            barChart.setScaleEnabled(true);
            barChart.setPinchZoom(false);
            barChart.getAxisRight().setEnabled(false);
            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.getXAxis().setDrawGridLines(false);
        }
        // Styling is applied even when there were no rows.
        setYearBarChartData();

    }


    /**
     * Applies axis, animation and legend styling; it needs an attached activity to load the font
     * asset.
     */
    private void setYearBarChartData() {

        barChart.setDragEnabled(true);
        Typeface iRANSansFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans(FaNum)_Light.ttf");
        barChart.getAxisLeft().setTypeface(iRANSansFont);
        barChart.invalidate();

        barChart.getAxisRight().setEnabled(false);

        // Animates for 500 ms along x and 1200 ms along y.
        barChart.animateXY(500, 1200);

        YAxis leftAxis = barChart.getAxisLeft();
        // Granularity keeps left-axis steps from falling below one unit, in line with the integer
        // labels below.
        leftAxis.setGranularityEnabled(true);

        ValueFormatter vf = new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {

                // Fractions are truncated, so 12.7 is shown as 12.
                return String.valueOf(((int) value));
            }
        };
        leftAxis.setValueFormatter(vf);

        //the legend object contains all data associated with the legend
        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(12f);


    }

    /**
     * Called once from onCreateView; the HTTP client made here serves every later request.
     */
    private void init(View view) {

        barChart = view.findViewById(R.id.barchart_Consumption);
        spinnerBillId = view.findViewById(R.id.spinner_bill_identifier);
        button_refresh=view.findViewById(R.id.img_refresh_bill);
        title_1 = view.findViewById(R.id.textView58);
        client= new OkHttpClient();
    }

    /**
     * Holds one sale year and its values, which are later sorted by period. The constructor adds the
     * first value.
     */
    private class YearsEntry{

        /**
         * Sale year that this group collects.
         */
        public int Year;
        /**
         * In insertion order until saleYearChartData sorts it by period.
         */
        public ArrayList<Entry> yVals = new ArrayList<>();

        public YearsEntry(int year , Entry Val){
            this.Year = year;
            yVals.add(Val);
        }
    }

}
