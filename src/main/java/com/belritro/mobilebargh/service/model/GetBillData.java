/*
 * Gson model holding an email, a national code and a list of BillData entries.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBillData {


    @SerializedName("email")
    public String email;
    @SerializedName("nationalcode")
    public String nationalCode;
    @SerializedName("billdata")
    public List<BillData> billData;


}
