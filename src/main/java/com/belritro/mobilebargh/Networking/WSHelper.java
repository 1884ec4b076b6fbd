package com.belritro.mobilebargh.Networking;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillData;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.Models.UpdateFile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls to the customer-service web service for the AsyncTasks of Networking.Tasks. The
 * server address is the one the last update check handed out, else the service host.
 */
public class WSHelper {
    public static final String DEFAULT_BASE_URL = "https://service.example/adpmobile";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public static String getBaseUrl() {
        String serverAddress = PreferencesHelper.load("ServerAddress");
        return TextUtils.isEmpty(serverAddress) ? DEFAULT_BASE_URL : serverAddress;
    }

    /**
     * The raw answer a subclass has read; none here.
     */
    public String getJsonString() {
        return null;
    }

    /**
     * Null when the service cannot be reached or answers with an error.
     */
    public static UpdateFile getCurrentVersion() {
        JSONObject answer = call(new Request.Builder()
                .url(getBaseUrl() + "/api/CustomService/GetCurrentVersion").get());
        return answer == null || !answer.has(UpdateFile.TAG_UPDATE_VERSION_CODE) ? null : UpdateFile.parseJSON(answer);
    }

    /**
     * The service's errors (code 200 on success) and, on success, the bill's branch data, usage and
     * payment history; null when the service cannot be reached.
     */
    public static Pair<ArrayList<CustomError>, BillData> fetchBill(String billId) {
        JSONObject answer = call(new Request.Builder()
                .url(getBaseUrl() + "/api/CustomService/GetBillData/" + billId).get());
        if (answer == null)
            return null;
        ArrayList<CustomError> errors = errorsOf(answer);
        BillData bill = null;
        if (errors.size() > 0 && errors.get(0).mCode == 200) {
            try {
                bill = new BillData().fromJSON(answer);
            } catch (Exception e) {
                Log.e("JSONParser", e.getMessage(), e);
            }
        }
        return new Pair<>(errors, bill);
    }

    public static boolean registerPayment(PaymentRecord payment) {
        JSONObject body = payment.toJSON();
        if (body == null)
            return false;
        JSONObject answer = call(new Request.Builder()
                .url(getBaseUrl() + "/api/CustomService/RegisterPayment")
                .post(RequestBody.create(JSON, body.toString())));
        ArrayList<CustomError> errors = answer == null ? new ArrayList<CustomError>() : errorsOf(answer);
        return errors.size() > 0 && errors.get(0).mCode == 200;
    }

    /**
     * Hands the whole local bill list, with each bill's print and push choices, to the service.
     */
    public static ArrayList<CustomError> syncBills(ArrayList<BillRecord> bills) {
        JSONArray list = new JSONArray();
        for (BillRecord bill : bills)
            list.put(bill.toJSON());
        JSONObject body = new JSONObject();
        try {
            body.put(BillRecord.TAG_BILL, list);
        } catch (Exception e) {
            return null;
        }
        JSONObject answer = call(new Request.Builder()
                .url(getBaseUrl() + "/api/CustomService/SyncBills")
                .post(RequestBody.create(JSON, body.toString())));
        return answer == null ? null : errorsOf(answer);
    }

    private static ArrayList<CustomError> errorsOf(JSONObject answer) {
        JSONArray errors = answer.optJSONArray("error");
        return errors == null ? new ArrayList<CustomError>() : CustomError.parseJSON(errors);
    }

    /**
     * The answer's JSON, error answers included; null when there is none to read.
     */
    private static JSONObject call(Request.Builder request) {
        try (Response response = client.newCall(request.addHeader("Token", SecurityHelper.getToken()).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            Log.e("WSHelper", String.valueOf(e.getMessage()), e);
            return null;
        }
    }
}
