/*
 * Declares a power outage for one bill to the web service and reports the service's error list
 * back to a caller. The constructor captures the caller and the declaration fields. doInBackground
 * then builds a multipart form, attaches the token from SecurityHelper, executes the POST
 * synchronously on the worker thread and parses the 'error' array of a successful reply.
 * onPostExecute turns a null or empty result into a single ConnectionFailed error, so a registered
 * caller always receives at least one entry.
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
 * Async task that declares a blackout to the web service
 */
public class DeclareBlackout extends AsyncTask<Void, Void, ArrayList<CustomError>>
{

    /**
     * Null when the constructor's caller does not implement the callback; in that case the outcome
     * is dropped.
     */
    private OnAsyncRequestComplete mCaller;

    // Data to Declare
    private String mBillId;
    private String mTime;
    private String mDate;
    private  String mAddress;
    /**
     * Coordinates; if either one is zero, both are left out of the posted form.
     */
    private Double mLat;
    private Double mLng;
    private String mDetail;


    public DeclareBlackout(Object caller, String mBillId, String mTime, String mDate, String mAddress, Double mLat, Double mLng, String mDetail) {
        if (caller instanceof OnAsyncRequestComplete)
            mCaller = (OnAsyncRequestComplete) caller;

        else {
            mCaller = null;
            Log.d("ASyncTask", "Caller must Implement Task Interface");
        }

        this.mBillId = mBillId;
        this.mTime = mTime;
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
            jo.put("BillId", mBillId)
                    .put("Time", mTime)
                    .put("Date", mDate)
                    .put("Address", mAddress)
                    .put("Detail", mDetail)
                    .put("Lat", mLat.toString())
                    .put("Lng", mLng.toString());
        }catch ( JSONException e ){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jo.toString());

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("BillId", mBillId)
                .add("Time", mTime)
                .add("Date", mDate)
                .add("Address", mAddress)
                .add("Detail", mDetail);

        if(mLat != 0 && mLng != 0)
            formBuilder.add("Lat", mLat.toString()).add("Lng", mLng.toString());


        // This multipart form is the body the request posts, with each text field as its own
        // form-data part.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("BillId", mBillId)
                .addFormDataPart("Time", mTime)
                .addFormDataPart("Date", mDate)
                .addFormDataPart("Address", mAddress)
                .addFormDataPart("Detail", mDetail);

        // The coordinates are sent only when both are non-zero; for example, lat 35.7 with lng 0
        // sends neither Lat nor Lng.
        if(mLat != 0 && mLng != 0)
            bodyBuilder.addFormDataPart("Lat", mLat.toString()).addFormDataPart("Lng", mLng.toString());


        // The Token header carries the value from SecurityHelper, and the execute() call below
        // blocks this worker thread until the service answers.
        Request request = new Request.Builder()
                .url("https://service.example/adpmobile/api/CustomService/DeclareBlackout/")
                .addHeader("Token", SecurityHelper.getToken())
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
        // An empty list is treated the same as a failure. Both become one ConnectionFailed error
        // whose code is the enum's ordinal, so the caller cannot tell an empty reply from a
        // dropped connection.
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
     * final, never-empty error list.
     */
    public interface OnAsyncRequestComplete {
        void asyncResponse(ArrayList<CustomError> result);
    }
}
