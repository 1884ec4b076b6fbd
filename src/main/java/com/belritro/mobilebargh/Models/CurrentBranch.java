/*
 * Holds one branch record as plain text fields and builds it from a JSON object. parseJson reads
 * each field from the key given by its matching TAG constant, so those constants fix the JSON
 * layout. A field whose key is absent ends up as an empty string. An instance made with the
 * constructor instead has every field null until set.
 */
package com.belritro.mobilebargh.Models;

import org.json.JSONObject;

public class CurrentBranch {


    /**
     * Every field is a String, even counts, amounts and coordinates, so callers must parse them
     * before doing arithmetic. A non-numeric or empty value fails at that later step, not during
     * parsing.
     */
    public String DistributorName;
    public String RegionName; // ناحیه
    public String BranchTypeCode; // نوع مشترک
    public String OwnerName; // مالک
    public String OwnerType;
    public String CompanyName; // نام صنعت یا واحد
    public String HomeAdderss; // آدرس
    public String HomePoNum; // شماره شناسنامه
    /**
     * The coordinates stay as the text the JSON held, e.g. a numeric 35.7 arrives as "35.7".
     */
    public String LatitueX; // نقصه مکانی
    public String LongitudeY;
    public String Phs; // فاز
    public String Amp; // آمپراژ قراردادی
    public String PwrCnt; //توان قراردادی

    public String voltcode;//کد ولتاژ
    public String TrfHCode; // کد وضعیت انشعاب
    public String TrfHCodeName; // نوع وضعیت انشعاب
    public String BranchKindCode; // کد گروه شغلی
    public String BranchKindCodeName; // گروه شغلی
    public String BranchStatCode;//وضعیت کنتور
    public String BranchSrl; // شماره سریال کنتور
    public String BranchCode; // شماره قبض
    /**
     * The CrDb fields are copied as text one by one; nothing here checks that the parts add up to
     * CrDbTot.
     */
    public String CrDbTot;
    public String CrDBBranchSale; // فروش برق
    public String CrDbOtherService;
    public String IdentityCode; // کد شناسایی

    /**
     * JSON keys are case-sensitive and must match these strings exactly. All but the first equal
     * their field names; the distributor key starts with an underscore.
     */
    private static final String TAG_DistributorName= "_DistributorName";
    private static final String TAG_RegionName = "RegionName";
    private static final String TAG_BranchTypeCode = "BranchTypeCode";
    private static final String TAG_OwnerName = "OwnerName";
    private static final String TAG_OwnerType = "OwnerType";
    private static final String TAG_CompanyName = "CompanyName";
    private static final String TAG_HomeAdderss = "HomeAdderss";
    private static final String TAG_HomePoNum = "HomePoNum";
    private static final String TAG_LatitueX = "LatitueX";
    private static final String TAG_LongitudeY = "LongitudeY";
    private static final String TAG_Phs = "Phs";
    private static final String TAG_Amp ="Amp";
    private static final String TAG_PwrCnt ="PwrCnt";
    private static final String TAG_voltcode = "voltcode";
    private static final String TAG_TrfHCode = "TrfHCode";
    private static final String TAG_TrfHCodeName = "TrfHCodeName";
    private static final String TAG_BranchKindCode = "BranchKindCode";
    private static final String TAG_BranchKindCodeName = "BranchKindCodeName";
    private static final String TAG_BranchStatCode = "BranchStatCode";
    private static final String TAG_BranchSrl = "BranchSrl";
    private static final String TAG_BranchCode = "BranchCode";
    private static final String TAG_IdentityCode= "IdentityCode";
    private static final String TAG_CrDbTot = "CrDbTot";
    private static final String TAG_CrDBBranchSale = "CrDBBranchSale";
    private static final String TAG_CrDbOtherService = "CrDbOtherService";

    /**
     * Returns null for a null input, otherwise a new instance with all 25 fields filled. optString
     * never throws, so a missing key yields "" and a number yields its text, e.g. {"Amp":25} gives
     * Amp = "25" and "" for every other field.
     */
    public static CurrentBranch parseJson(JSONObject jsonObject) {
        if(jsonObject == null)
            return null;
        CurrentBranch model = new CurrentBranch();
        model.DistributorName = jsonObject.optString(TAG_DistributorName);
        model.RegionName    = jsonObject.optString(TAG_RegionName);
        model.BranchTypeCode = jsonObject.optString(TAG_BranchTypeCode);
        model.OwnerName    = jsonObject.optString(TAG_OwnerName);
        model.OwnerType = jsonObject.optString(TAG_OwnerType);
        model.CompanyName = jsonObject.optString(TAG_CompanyName);
        model.HomeAdderss = jsonObject.optString(TAG_HomeAdderss);
        model.HomePoNum    = jsonObject.optString(TAG_HomePoNum);
        model.LatitueX = jsonObject.optString(TAG_LatitueX);
        model.LongitudeY    = jsonObject.optString(TAG_LongitudeY);
        model.Phs    = jsonObject.optString(TAG_Phs);
        model.Amp    = jsonObject.optString(TAG_Amp);
        model.PwrCnt    = jsonObject.optString(TAG_PwrCnt);
        model.voltcode    = jsonObject.optString(TAG_voltcode);
        model.TrfHCode = jsonObject.optString(TAG_TrfHCode);
        model.TrfHCodeName    = jsonObject.optString(TAG_TrfHCodeName);
        model.BranchKindCode = jsonObject.optString(TAG_BranchKindCode);
        model.BranchKindCodeName    = jsonObject.optString(TAG_BranchKindCodeName);
        model.BranchStatCode    = jsonObject.optString(TAG_BranchStatCode);
        model.BranchSrl    = jsonObject.optString(TAG_BranchSrl);
        model.BranchCode    = jsonObject.optString(TAG_BranchCode);
        model.IdentityCode    = jsonObject.optString(TAG_IdentityCode);
        model.CrDbTot    = jsonObject.optString(TAG_CrDbTot);
        model.CrDBBranchSale    = jsonObject.optString(TAG_CrDBBranchSale);
        model.CrDbOtherService    = jsonObject.optString(TAG_CrDbOtherService);
        return model;
    }

}
