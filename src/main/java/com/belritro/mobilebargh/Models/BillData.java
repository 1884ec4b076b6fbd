/*
 * Groups one bill's branch info, usage history and billing history, and moves them between JSON,
 * the database and memory. fromJSON fills the branch info and usage list from a server response,
 * and save writes each record held in memory. load replaces the held records with rows queried by
 * bill id, and delete removes the held records. The static clear removes stored rows by query
 * without needing an instance. All three record kinds are matched by the same BillId string.
 */
package com.belritro.mobilebargh.Models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillData {

    public static final String TAG_BILL_DATA_BRANCH_INFO = "branchData";
    public static final String TAG_BILL_DATA_USAGE_HISTORY = "SaleList";
    public static final String TAG_BILL_DATA_BILLING_HISTORY = "ReceiptList";
    public BranchInfoRecord mBranchInfo = new BranchInfoRecord();
    public ArrayList<UsageHistoryRecord> mUsageHistory = new ArrayList<>();
    public ArrayList<BillingHistoryRecord> mBillingHistory = new ArrayList<>();

    public void save() {
        mBranchInfo.save();
        for (UsageHistoryRecord uh : mUsageHistory)
            uh.save();
        for (BillingHistoryRecord bh : mBillingHistory)
            bh.save();
    }
    public void load(String BillId) {

        // If no branch row matches, mBranchInfo keeps whatever it held before, while both history
        // lists below are always replaced by the query results.
        ArrayList<BranchInfoRecord> lst = (ArrayList<BranchInfoRecord>) BranchInfoRecord.find(BranchInfoRecord.class, "Bill_id = ?"
                , BillId);
        if(lst!=null && lst.size()>0)
          mBranchInfo = lst.get(0);

        mUsageHistory  = (ArrayList<UsageHistoryRecord>)UsageHistoryRecord.find(UsageHistoryRecord.class, "BILLIDENTIFIER = ?"
                                                , BillId);
        mBillingHistory  = (ArrayList<BillingHistoryRecord>)BillingHistoryRecord.find(BillingHistoryRecord.class, "BILLIDENTIFIER = ?"
                ,BillId);
    }

    public void delete(){
        // The null checks cover fields that load assigns straight from query results.
        if(mBranchInfo != null)
            mBranchInfo.delete();
        if(mUsageHistory != null) {
            for (UsageHistoryRecord uh : mUsageHistory)
                uh.delete();
        }
        if(mBillingHistory != null) {
            for (BillingHistoryRecord bh : mBillingHistory)
                bh.delete();
        }
    }
    /**
     * Works on stored rows, not on this object's fields, so records held in memory are left as
     * they are.
     */
    public static void clear(String BillId){
        ArrayList<BranchInfoRecord> lst = (ArrayList<BranchInfoRecord>) BranchInfoRecord.find(BranchInfoRecord.class, "Bill_id = ?"
                , BillId);

            if (lst != null && lst.size() > 0) {
                for(BranchInfoRecord r : lst)
                    r.delete();
            }

        ArrayList<UsageHistoryRecord> lst2 = (ArrayList<UsageHistoryRecord>) UsageHistoryRecord.find(UsageHistoryRecord.class, "BILLIDENTIFIER = ?"
                , BillId);

            if (lst2 != null && lst2.size() > 0) {
                for(UsageHistoryRecord r : lst2)
                    r.delete();
            }


        ArrayList<BillingHistoryRecord> lst3 = (ArrayList<BillingHistoryRecord>) BillingHistoryRecord.find(BillingHistoryRecord.class, "BILLIDENTIFIER = ?"
                , BillId);

            if (lst3 != null && lst3.size() > 0) {
                for(BillingHistoryRecord r : lst3)
                    r.delete();
            }


    }


    public JSONObject convertStringtoJson(String strResponse) throws JSONException {
        JSONObject response = new JSONObject(strResponse);
        return response;
    }
    public BillData fromJSON(JSONObject jObject) throws JSONException {
        // All three keys are read before any field changes, so a missing key throws JSONException
        // and leaves this object as it was; mBillingHistory is never assigned here.
        JSONObject json_branchinfo = jObject.getJSONObject(TAG_BILL_DATA_BRANCH_INFO);
        JSONArray json_usage_history = jObject.getJSONArray(TAG_BILL_DATA_USAGE_HISTORY);
        // the receipt list must be present, but it is not parsed here
        jObject.getJSONArray(TAG_BILL_DATA_BILLING_HISTORY);

        mBranchInfo.fromJSON(json_branchinfo);
        mUsageHistory = UsageHistoryRecord.parseJSON(json_usage_history);
        return this;

    }

    /**
     * Reads branch info from jObject itself rather than from a branchData sub-object, and leaves
     * both history lists as they were.
     */
    public BillData parsCurrentBranch(JSONObject jObject) throws JSONException {

        mBranchInfo.fromJSON(jObject);

        return this;
    }

}
