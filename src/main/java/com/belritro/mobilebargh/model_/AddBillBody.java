/*
 * Request body model that pairs a mobile number, national code and email with a list of BillData
 * entries; every constructor starts billids as an empty list, so addBillData can append without a
 * null check.
 */
package com.belritro.mobilebargh.model_;

import java.util.ArrayList;
import java.util.List;

public class AddBillBody {

    public String MobileNo;
    public String NationalCode;
    public String Email;
    public List<BillData> billids;

    public AddBillBody() {
        this.billids = new ArrayList<>();
    }

    public AddBillBody(String mobileNo) {
        this.MobileNo = mobileNo;
        this.billids = new ArrayList<>();
    }

    public AddBillBody(String mobileNo,String nationalCode, String email) {
        this.MobileNo = mobileNo;
        this.NationalCode = nationalCode;
        this.Email = email;
        this.billids = new ArrayList<>();
    }

    public void addBillData(BillData data){
        this.billids.add(data);
    }

}
