/*
 * Stores one bill as a Sugar ORM record and converts it to and from the server's JSON. fromJSON
 * requires BillID and BillTitle and falls back to the field defaults for the three flags. toJSON
 * writes the same five keys back. The static parseJSON overloads build records from a single
 * object or from a whole array.
 */
package com.belritro.mobilebargh.Models;

import android.util.Log;

import com.orm.SugarRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillRecord extends SugarRecord{
    public static final String TAG_BILL = "ACUserBillTblList";
    public static final String TAG_BILL_ID = "BillID";
    public static final String TAG_BILL_TITLE = "BillTitle";
    public static final String TAG_BILL_SHOULD_PRINT = "ShouldPrint";
    public static final String TAG_BILL_SHOULD_PUSH = "ShouldPush";
    public static final String TAG_BILL_SHOULD_SMS = "ShouldSMS";
    public static final String LABEL_BILL_ID = "m_bill_id";

    public enum State {
        Created,
        Edited,
        Deleted
    }
    public String mBillId = "";
    public String mFabrikNo;
    public String mFirstName;
    public String mLastName;
    public String mBillTitle = "";
    public boolean mShouldPrint = true;
    public boolean mShouldPush = true;
    public boolean mShouldSMS = false;

    public String mImageUri;

    public BillRecord(){
    }
    /**
     * this() runs the empty constructor, which Sugar ORM also uses to build records when it loads
     * rows.
     */
    public BillRecord(String p_bill_id) {
        this();
        mBillId = p_bill_id;
    }
    public BillRecord(String p_bill_id, String p_title) {
        this();
        mBillId = p_bill_id;
        mBillTitle = p_title;
    }

    public BillRecord fromJSON(JSONObject jObject) throws JSONException {
        mBillId = jObject.getString(TAG_BILL_ID);
        mBillTitle = jObject.getString(TAG_BILL_TITLE);
        // These fallbacks match the field initializers, so a missing flag gives the same value as
        // a freshly built record.
        mShouldPrint = jObject.optBoolean(TAG_BILL_SHOULD_PRINT, true);
        mShouldPush = jObject.optBoolean(TAG_BILL_SHOULD_PUSH, true);
        mShouldSMS = jObject.optBoolean(TAG_BILL_SHOULD_SMS, false);
        return this;
    }

    /**
     * mFabrikNo, mFirstName, mLastName and mImageUri are not written, so they are lost in a toJSON
     * then fromJSON round trip; a put failure is logged and the partly filled object is still
     * returned.
     */
    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put(TAG_BILL_ID, mBillId);
            json.put(TAG_BILL_TITLE, mBillTitle);
            json.put(TAG_BILL_SHOULD_PRINT, mShouldPrint);
            json.put(TAG_BILL_SHOULD_PUSH, mShouldPush);
            json.put(TAG_BILL_SHOULD_SMS, mShouldSMS);
         } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSONParser", e.getMessage(), e);
        }

        return json;
    }
    public static BillRecord parseJSON(JSONObject jObject) throws JSONException {
        BillRecord billRecord = new BillRecord();
        billRecord.fromJSON(jObject);
        return billRecord;
    }
    public static ArrayList<BillRecord> parseJSON(JSONArray jarray) {
        ArrayList<BillRecord> list = new ArrayList<BillRecord>();

        // An entry that fails to parse is logged and skipped, so the list can be shorter than the
        // array: three entries where the second lacks BillTitle give two records.
        for (int i = 0; i < jarray.length(); i++) {
            try {
                BillRecord branchInfo = new BillRecord();
                branchInfo.fromJSON(jarray.getJSONObject(i));
                list.add(branchInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSONParser", e.getMessage(), e);
            }
        }
        return  list;
    }
}
