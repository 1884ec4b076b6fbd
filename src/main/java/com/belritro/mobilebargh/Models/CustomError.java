package com.belritro.mobilebargh.Models;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One entry of the "error" array the web service sends with every answer; code 200 means success.
 */
public class CustomError {
    public static final String TAG_ERROR_CODE = "ErrorCode";
    public static final String TAG_ERROR_MSG = "ErrorMsg";

    public int mCode;
    public String mMsg;

    /**
     * An entry that fails to parse is logged and skipped.
     */
    public static ArrayList<CustomError> parseJSON(JSONArray jarray) {
        ArrayList<CustomError> list = new ArrayList<>();
        for (int i = 0; i < jarray.length(); i++) {
            try {
                JSONObject jObject = jarray.getJSONObject(i);
                CustomError error = new CustomError();
                error.mCode = jObject.getInt(TAG_ERROR_CODE);
                error.mMsg = jObject.optString(TAG_ERROR_MSG);
                list.add(error);
            } catch (JSONException e) {
                Log.e("JSONParser", e.getMessage(), e);
            }
        }
        return list;
    }
}
