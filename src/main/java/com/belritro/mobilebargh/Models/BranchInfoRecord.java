package com.belritro.mobilebargh.Models;

import com.orm.SugarRecord;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stored branch data of one bill, as the web service sends it under "branchData" (compare
 * CurrentBranch). Every value is kept as the raw string; the JSON keys are the field names.
 */
public class BranchInfoRecord extends SugarRecord {
    public static final String TAG_BillId = "BillId";
    public static final String TAG_OwnerName = "OwnerName";
    public static final String TAG_Adress = "Adress";
    public static final String TAG_FabrikNumber = "FabrikNumber";
    public static final String TAG_Amp = "Amp";
    public static final String TAG_Phs = "Phs";
    public static final String TAG_PwrCnt = "PwrCnt";
    public static final String TAG_TrfHCode = "TrfHCode";
    public static final String TAG_CrDbTot = "CrDbTot";
    public static final String TAG_LstPayLimitDate = "LstPayLimitDate";

    /**
     * Distribution companies by the provider code in characters 8..10 of a 13-digit bill id.
     */
    public static final HashMap<String, String> mProviders = new HashMap<>();
    public static final HashMap<String, String> mProvidersWebsite = new HashMap<>();

    static {
        mProviders.put("101", "شرکت توزیع برق شهر");
        mProvidersWebsite.put("101", "https://portal.example");
        mProviders.put("102", "شرکت توزیع برق استان");
        mProvidersWebsite.put("102", "");
    }

    public String BillId;
    public String OwnerName;
    public String Adress;
    public String FabrikNumber;
    public String Amp;
    public String Phs;
    public String PwrCnt;
    public String TrfHCode;
    public String CrDbTot;
    public String LstPayLimitDate;

    /**
     * A missing key becomes an empty string.
     */
    public BranchInfoRecord fromJSON(JSONObject jObject) {
        BillId = jObject.optString(TAG_BillId);
        OwnerName = jObject.optString(TAG_OwnerName);
        Adress = jObject.optString(TAG_Adress);
        FabrikNumber = jObject.optString(TAG_FabrikNumber);
        Amp = jObject.optString(TAG_Amp);
        Phs = jObject.optString(TAG_Phs);
        PwrCnt = jObject.optString(TAG_PwrCnt);
        TrfHCode = jObject.optString(TAG_TrfHCode);
        CrDbTot = jObject.optString(TAG_CrDbTot);
        LstPayLimitDate = jObject.optString(TAG_LstPayLimitDate);
        return this;
    }
}
