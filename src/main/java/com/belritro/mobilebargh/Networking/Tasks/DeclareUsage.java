/*
 * Posts a meter-reading declaration for one bill to the web service as a multipart form and
 * returns the service's error list to a caller. The constructor normalises missing average, high
 * and low readings to the string -1, so those three fields are always sent. The Friday and
 * reactive readings are sent only when present. doInBackground executes the request synchronously
 * with the token from SecurityHelper and parses the 'error' array of a successful reply.
 * onPostExecute replaces a null or empty result with one ConnectionFailed error before calling
 * back.
 */
package com.belritro.mobilebargh.Networking.Tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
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
 * Async task that declares meter usage to the web service
 */
public class DeclareUsage extends AsyncTask<Void, Void, ArrayList<CustomError>>
{

    /**
     * Null when the caller does not implement the callback; the error list is then discarded.
     */
    private OnAsyncRequestComplete mCaller;

    // Data to Declare
    private String mBillId;
    /**
     * Readings are kept as the strings the user entered, because they are posted as form text.
     */
    private String mAvgUsage;
    private String mHighUsage;
    private String mLowUsage;
    private String mFridayUsage;
    private String mReactiveUsage;
    private String mDeclareDate;


    /**
     * These keys are shared by the JSON object and both form builders, so renaming one key changes
     * it in all of them.
     */
    public static final String TAG_DECLARE_USAGE_BILL_ID = "BillId";
    public static final String TAG_DECLARE_USAGE_AVG = "AvgAct";
    public static final String TAG_DECLARE_USAGE_HIGH = "HighAct";
    public static final String TAG_DECLARE_USAGE_LOW = "LowAct";
    public static final String TAG_DECLARE_USAGE_FRIDAY = "FridayAct";
    public static final String TAG_DECLARE_USAGE_REACTIVE = "ReactiveAct";
    public static final String TAG_DECLARE_USAGE_DATE = "DeclareDate";


    public DeclareUsage(Object caller, String mBillId, String mAvgUsage, String mHighUsage, String mLowUsage, String mFridayUsage, String mReactiveUsage, String mDeclareDate) {
        if (caller instanceof OnAsyncRequestComplete)
            mCaller = (OnAsyncRequestComplete) caller;

        else {
            mCaller = null;
            Log.d("ASyncTask", "Caller must Implement Task Interface");
        }

        this.mBillId = mBillId;
        this.mAvgUsage = mAvgUsage;
        this.mHighUsage = mHighUsage;
        this.mLowUsage = mLowUsage;
        this.mFridayUsage = mFridayUsage;
        this.mReactiveUsage = mReactiveUsage;
        this.mDeclareDate = mDeclareDate;

        // A null or empty reading becomes -1; for example, an untouched high-usage field is posted
        // as HighAct=-1. Friday and reactive readings get no default and are left out instead.
        if( this.mAvgUsage == null || this.mAvgUsage.isEmpty() )
            this.mAvgUsage = "-1";
        if( this.mHighUsage == null || this.mHighUsage.isEmpty() )
            this.mHighUsage = "-1";
        if( this.mLowUsage == null || this.mLowUsage.isEmpty() )
            this.mLowUsage = "-1";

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
            jo.put(TAG_DECLARE_USAGE_BILL_ID, mBillId)
                    .put(TAG_DECLARE_USAGE_DATE, mDeclareDate)
                    .put(TAG_DECLARE_USAGE_AVG, Integer.parseInt(mAvgUsage))
                    .put(TAG_DECLARE_USAGE_HIGH, Integer.parseInt(mHighUsage))
                    .put(TAG_DECLARE_USAGE_LOW, Integer.parseInt(mLowUsage));

            if (!TextUtils.isEmpty(mFridayUsage))
                jo.put(TAG_DECLARE_USAGE_FRIDAY, Integer.parseInt(mFridayUsage));

            if (!TextUtils.isEmpty(mReactiveUsage))
                jo.put(TAG_DECLARE_USAGE_REACTIVE, Integer.parseInt(mReactiveUsage));

        }catch ( JSONException | NumberFormatException e ){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jo.toString());

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add(TAG_DECLARE_USAGE_BILL_ID, mBillId)
                .add(TAG_DECLARE_USAGE_AVG, mAvgUsage)
                .add(TAG_DECLARE_USAGE_HIGH, mHighUsage)
                .add(TAG_DECLARE_USAGE_LOW, mLowUsage)
                .add(TAG_DECLARE_USAGE_DATE, mDeclareDate);

        if (!TextUtils.isEmpty(mFridayUsage))
            formBuilder.add(TAG_DECLARE_USAGE_FRIDAY, mFridayUsage);

        if (!TextUtils.isEmpty(mReactiveUsage ))
            formBuilder.add(TAG_DECLARE_USAGE_REACTIVE, mReactiveUsage);


        // This multipart form is the body the request posts; the readings go as their original
        // strings, with no numeric check.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(TAG_DECLARE_USAGE_BILL_ID, mBillId)
                .addFormDataPart(TAG_DECLARE_USAGE_AVG, mAvgUsage)
                .addFormDataPart(TAG_DECLARE_USAGE_HIGH, mHighUsage)
                .addFormDataPart(TAG_DECLARE_USAGE_LOW, mLowUsage)
                .addFormDataPart(TAG_DECLARE_USAGE_DATE, mDeclareDate);


        // TextUtils.isEmpty is true for both null and "", so an unset Friday or reactive reading
        // adds no part at all.
        if (!TextUtils.isEmpty(mFridayUsage))
            bodyBuilder.addFormDataPart(TAG_DECLARE_USAGE_FRIDAY, mFridayUsage);

        if (!TextUtils.isEmpty(mReactiveUsage ))
            bodyBuilder.addFormDataPart(TAG_DECLARE_USAGE_REACTIVE, mReactiveUsage);


        // The Token header carries the value from SecurityHelper, and the execute() call below
        // blocks this worker thread until the service answers.
        Request request = new Request.Builder()
                .url("https://service.example/adpmobile/api/CustomService/DeclareUsage/")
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
        // An empty list counts as a failure just like null; both become one ConnectionFailed error
        // whose code is the enum's ordinal.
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
