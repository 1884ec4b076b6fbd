/*
 * Stores one payment as a Sugar ORM row and turns it into JSON. Callers fill it in two steps:
 * setBillInfo for the ids and setPaymentInfo for the result. toJSON then writes the fields under
 * the TAG keys.
 */
package com.belritro.mobilebargh.Models;

import android.util.Log;

import com.orm.SugarRecord;

import org.json.JSONObject;

public class PaymentRecord extends SugarRecord {

    public final static String EXTRA_BANK_CODE = "54";
    public final static String EXTRA_RECEIPT_DATE = "1500/12/30"; // Initial invalid date

    // JSON
    public final static String TAG_PAYMENT_Payment_Id = "PaymentID";
    public final static String TAG_PAYMENT_Bill_Id = "BillID";
    public final static String TAG_PAYMENT_Status = "Status";
    public final static String TAG_PAYMENT_Invoice_Number = "InvoiceNumber";
    public final static String TAG_PAYMENT_Trace_Number = "TraceNo";
    public final static String TAG_PAYMENT_Date = "ReceiptDate";
    public final static String TAG_PAYMENT_Score = "Score";

    // Database
    public static final String LABEL_PAYMENT_Bill_Id = "m_bill_id";

    public String mBillId;
    public String mPaymentId;
    public byte mStatus;
    public long mInvoiceNumber;
    public int mTraceNo;
    public String mPayDate;
    public int mScore;

    /**
     * Starts false and is not written by toJSON.
     */
    public boolean isRegistered = false;

    public void setBillInfo(String billId, String paymentId) {
        mBillId = billId;
        mPaymentId = paymentId;
    }

    public void setPaymentInfo(byte status, long invoiceNumber, int traceNo, int score, String date) {
        mStatus = status;
        mInvoiceNumber = invoiceNumber;
        mTraceNo = traceNo;
        mScore = score;
        mPayDate = date;
    }

    /**
     * Builds a new object on each call. The byte status is written as an int and the invoice
     * number as a long, e.g. status 3 appears as 3. A null mBillId, mPaymentId or mPayDate leaves
     * that key out, because put with a null value removes the mapping.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(LABEL_PAYMENT_Bill_Id, mBillId);
            jsonObject.put(TAG_PAYMENT_Payment_Id, mPaymentId);
            jsonObject.put(TAG_PAYMENT_Status, mStatus);
            jsonObject.put(TAG_PAYMENT_Invoice_Number, mInvoiceNumber);
            jsonObject.put(TAG_PAYMENT_Trace_Number, mTraceNo);
            jsonObject.put(TAG_PAYMENT_Score, mScore);
            jsonObject.put(TAG_PAYMENT_Date, mPayDate);
            return jsonObject;
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage(), e);
            return null;
        }
    }
}
