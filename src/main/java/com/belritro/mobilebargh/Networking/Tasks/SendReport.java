/*
 * Sends a user report about a bill to the web service and passes the service's error list back to
 * a caller. The constructor keeps the caller and the report fields, including optional
 * coordinates. doInBackground posts them as a multipart form with the token from SecurityHelper,
 * blocking on the call, and parses the 'error' array of a successful reply. onPostExecute turns a
 * null or empty result into one ConnectionFailed error, so a registered caller always gets at
 * least one entry.
 */
package com.belritro.mobilebargh.Networking.Tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task that sends a report to the web service
 */
public class SendReport extends AsyncTask<Void, Void, ArrayList<CustomError>>
{
    /**
     * Null when the constructor's caller does not implement the callback, in which case the result
     * is dropped.
     */
    private OnAsyncRequestComplete mCaller;

    // Data to Declare
    private String mBillId;
    private String mTitle;
    private String mDate;
    private  String mAddress;
    /**
     * Coordinates; a zero in either one keeps both out of the posted form.
     */
    private Double mLat;
    private Double mLng;
    private String mDetail;


    /**
     * These keys name the fields in the JSON object and both form builders, so each field has one
     * spelling throughout.
     */
    public static final String TAG_REPORT_TITLE = "Title";
    public static final String TAG_REPORT_BILL_ID = "BillId";
    public static final String TAG_REPORT_DATE = "Date";
    public static final String TAG_REPORT_TIME = "Time";
    public static final String TAG_REPORT_ADDRESS = "Address";
    public static final String TAG_REPORT_DETAIL = "Detail";
    public static final String TAG_REPORT_LAT = "Lat";
    public static final String TAG_REPORT_LNG = "Lng";

    public SendReport(Object caller, String mBillId, String mTitle, String mDate, String mAddress, Double mLat, Double mLng, String mDetail) {
        if (caller instanceof OnAsyncRequestComplete)
            mCaller = (OnAsyncRequestComplete) caller;

        else {
            mCaller = null;
            Log.d("ASyncTask", "Caller must Implement Task Interface");
        }


        this.mBillId = mBillId;
        this.mTitle = mTitle;
        this.mDate = mDate;
        this.mAddress = mAddress;
        this.mLat = mLat;
        this.mLng = mLng;
        this.mDetail = mDetail;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected ArrayList<CustomError> doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject jo = new JSONObject();
        try {
            jo.put(TAG_REPORT_BILL_ID, mBillId)
                    .put(TAG_REPORT_TITLE, mTitle)
                    .put(TAG_REPORT_DATE, mDate)
                    .put(TAG_REPORT_ADDRESS, mAddress)
                    .put(TAG_REPORT_DETAIL, mDetail)
                    .put(TAG_REPORT_LAT, mLat.toString())
                    .put(TAG_REPORT_LNG, mLng.toString());
        }catch ( JSONException e ){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jo.toString());

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add(TAG_REPORT_BILL_ID, mBillId)
                .add(TAG_REPORT_TITLE, mTitle)
                .add(TAG_REPORT_DATE, mDate)
                .add(TAG_REPORT_ADDRESS, mAddress)
                .add(TAG_REPORT_DETAIL, mDetail);

        if(mLat != 0 && mLng != 0)
            formBuilder.add(TAG_REPORT_LAT, mLat.toString()).add(TAG_REPORT_LNG, mLng.toString());


        // This multipart form is the body the request posts, with the title, bill id, date,
        // address and detail always included.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(TAG_REPORT_BILL_ID, mBillId)
                .addFormDataPart(TAG_REPORT_TITLE, mTitle)
                .addFormDataPart(TAG_REPORT_DATE, mDate)
                .addFormDataPart(TAG_REPORT_ADDRESS, mAddress)
                .addFormDataPart(TAG_REPORT_DETAIL, mDetail);

        // The coordinates are added only when both are non-zero; for example, lat 0 with lng 51.4
        // sends neither.
        if(mLat != 0 && mLng != 0)
            bodyBuilder.addFormDataPart(TAG_REPORT_LAT, mLat.toString()).addFormDataPart(TAG_REPORT_LNG, mLng.toString());


        // Besides the Token header, the request sets a form-urlencoded Content-Type header while
        // posting a multipart body.
        Request request = new Request.Builder()
                .url("https://service.example/adpmobile/api/CustomService/DeclareReport/")
                .addHeader("Token", SecurityHelper.getToken())
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(bodyBuilder.build())
                .build();

        // Stays null on a non-2xx reply, a network error, or a body that is not JSON with an
        // 'error' array; every exception is caught and printed.
        ArrayList<CustomError> errors = null;
        try {
            Response response = client.newCall(request).execute();
            // A failed HTTP status closes the response without reading its body.
            if(response.isSuccessful())
            {
                String responseTxt = null;
                if (response != null)
                    responseTxt = response.body().string();
                JSONObject jobj = new JSONObject(responseTxt);
                errors = CustomError.parseJSON(jobj.getJSONArray("error"));
            }
            else
                response.close();
        } catch ( Exception e ){
            e.printStackTrace();
        }

        return errors;
    }

    @Override
    protected void onPostExecute(ArrayList<CustomError> customErrors) {
        // An empty list and null are handled the same way: both become a single ConnectionFailed
        // error with the enum's ordinal as its code.
        if (customErrors == null || customErrors.size() == 0){
            CustomError connectionFailed = new CustomError();
            connectionFailed.mCode = ErrorHandlerOLD.ErrorState.ConnectionFailed.ordinal();
            connectionFailed.mMsg = ErrorHandlerOLD.ErrorState.ConnectionFailed.getMessage();

            customErrors = new ArrayList<>();
            customErrors.add(connectionFailed);
        }

        if(mCaller != null)
            mCaller.asyncResponse(customErrors);
    }

    /**
     * Implemented by the object passed as caller; asyncResponse runs on the main thread with the
     * final error list.
     */
    public interface OnAsyncRequestComplete {
        void asyncResponse(ArrayList<CustomError> result);
    }
}
