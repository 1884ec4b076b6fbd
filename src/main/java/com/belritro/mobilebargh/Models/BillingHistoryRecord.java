/*
 * Stores one payment on a bill as a Sugar ORM record, with a static table that maps code strings
 * to fixed text labels. Its fields are filled by callers and start at empty strings, -1 or false
 * rather than null. The class holds no logic beyond the table setup, so reading, parsing and
 * saving records happen outside it. The TAG constants hold key strings, and LABEL_BILL_ID holds
 * the name bill_identifier.
 */
package com.belritro.mobilebargh.Models;

import com.orm.SugarRecord;

import java.util.HashMap;

public class BillingHistoryRecord extends SugarRecord {

    /**
     * Filled once by the static block when the class loads, with 25 distinct keys: 11 to 22, 51,
     * 53 to 63, and 101; get returns null for any other code.
     */
    public static final HashMap<String, String> mBanks = new HashMap<String, String>();

    /**
     * TAG_billid and LABEL_BILL_ID hold the same string.
     */
    public static final  String TAG_billid = "bill_identifier";
    public static final  String TAG_FPayDate = "FPayDate";
    public static final  String TAG_FrcptDate  = "FrcptDate";
    public static final  String TAG_rcptamt = "rcptamt";
    public static final  String TAG_bankcode = "bankcode";
    public static final  String TAG_traceNo = "refCode";
    public static final  String TAG_rcptdatetime = "rcptdatetime";

    public static final String LABEL_BILL_ID = "bill_identifier";

    static {

        mBanks.put("11","\u0628\u0627\u0646\u06a9 \u0635\u0646\u0639\u062a \u0648 \u0645\u0639\u062f\u0646");
        mBanks.put("12", "\u0628\u0627\u0646\u06a9 \u0645\u0644\u062a");
        mBanks.put("13", "\u0628\u0627\u0646\u06a9 \u0631\u0641\u0627\u0647");
        mBanks.put("14","\u0628\u0627\u0646\u06a9 \u0645\u0633\u06a9\u0646");
        mBanks.put("15","\u0628\u0627\u0646\u06a9 \u0633\u067e\u0647");
        mBanks.put("16","\u0628\u0627\u0646\u06a9 \u06a9\u0634\u0627\u0648\u0631\u0632\u06cc");
        mBanks.put("17","\u0628\u0627\u0646\u06a9 \u0645\u0644\u06cc");
        mBanks.put("18","\u0628\u0627\u0646\u06a9 \u062a\u062c\u0627\u0631\u062a");
        mBanks.put("19","\u0628\u0627\u0646\u06a9 \u0635\u0627\u062f\u0631\u0627\u062a");
        mBanks.put("20","\u062a\u0648\u0633\u0639\u0647 \u0635\u0627\u062f\u0631\u0627\u062a");
        mBanks.put("21","\u067e\u0633\u062a \u0628\u0627\u0646\u06a9");
        mBanks.put("22", "\u062a\u0648\u0633\u0639\u0647 \u062a\u0639\u0627\u0648\u0646");
        mBanks.put("51", "\u0645\u0648\u0633\u0633\u0647 \u062a\u0648\u0633\u0639\u0647 \u0627\u0639\u062a\u0628\u0627\u0631\u06cc");
        mBanks.put("53","\u0628\u0627\u0646\u06a9 \u06a9\u0627\u0631 \u0622\u0641\u0631\u06cc\u0646");
        mBanks.put("54","\u0628\u0627\u0646\u06a9 \u067e\u0627\u0631\u0633\u06cc\u0627\u0646");
        mBanks.put("55","\u0628\u0627\u0646\u06a9 \u0627\u0642\u062a\u0635\u0627\u062f \u0646\u0648\u06cc\u0646");
        mBanks.put("56","\u0628\u0627\u0646\u06a9 \u0633\u0627\u0645\u0627\u0646");
        mBanks.put("57", "\u0628\u0627\u0646\u06a9 \u067e\u0627\u0633\u0627\u0631\u06af\u0627\u062f");
        mBanks.put("58","\u0628\u0627\u0646\u06a9 \u0633\u0631\u0645\u0627\u06cc\u0647");
        mBanks.put("59","\u0628\u0627\u0646\u06a9 \u0633\u064a\u0646\u0627");
        mBanks.put("60","\u0628\u0627\u0646\u06a9 \u0642\u0631\u0636 \u0627\u0644\u062d\u0633\u0646\u0647 \u0645\u0647\u0631");
        mBanks.put("61","\u0628\u0627\u0646\u06a9 \u0634\u0647\u0631");
        mBanks.put("62","\u0628\u0627\u0646\u0643 \u062a\u0627\u062a");
        mBanks.put("63","\u0628\u0627\u0646\u06a9 \u0627\u0646\u0635\u0627\u0631");
        mBanks.put("101","\u0627\u0646\u0635\u0627\u0631 \u0627\u0644\u0645\u062c\u0627\u0647\u062f\u064a\u0646");
    }

    public String bill_identifier ="";
    public  String payment_date = "";
    /**
     * Starts at -1 rather than null, so unboxing payment_amt or ref_code on a record that was
     * never filled does not throw.
     */
    public  Long payment_amt = Long.valueOf(-1);
    public  String bank_code = "";
    public  Long ref_code = Long.valueOf(-1);
    public  String chanel_type = "";
    public boolean isTemporary = false;

}
