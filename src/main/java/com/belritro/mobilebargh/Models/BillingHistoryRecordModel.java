/*
 * Plain holder of the same payment fields as BillingHistoryRecord, without persistence or
 * defaults, so every field starts null.
 */
package com.belritro.mobilebargh.Models;

public class BillingHistoryRecordModel {
    public String bill_identifier;
    public String payment_date;
    public Long payment_amt;
    public String bank_code;
    public Long ref_code;
    public String chanel_type;

}
