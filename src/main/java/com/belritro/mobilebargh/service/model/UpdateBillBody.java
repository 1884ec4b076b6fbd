/*
 * Request body for the updatebill call. Gson writes the three user fields and the accumulated bill
 * list under the keys given by the annotations.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateBillBody {

    public UpdateBillBody(String mobileNo, String nationalCode, String email) {
        this.mobileNo = mobileNo;
        this.nationalCode = nationalCode;
        this.email = email;
        // Starting with an empty list lets addBillData append without a null check. A body sent
        // with no additions still carries an empty billids array.
        this.billData = new ArrayList<>();
    }

    @SerializedName("MobileNo")
    public String mobileNo;

    @SerializedName("NationalCode")
    public String nationalCode;

    @SerializedName("Email")
    public String email;

    @SerializedName("billids")
    public List<BillData> billData;

    public void addBillData(BillData mbillData){
        billData.add(mbillData);
    }
}
