/*
 * Maps one bill's usage and charge figures from JSON into a Sugar ORM row. parseJSON walks a JSON
 * array, builds a fresh record for each element and fills it through fromJSON. It returns the
 * records in array order. Every field is read with the lenient opt getters under the key its TAG
 * constant names, so a missing key gives a neutral value rather than an error. The records exist
 * only in memory until a caller saves them.
 */
package com.belritro.mobilebargh.Models;

import com.orm.SugarRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageHistoryRecord extends SugarRecord {
    /**
     * JSON keys are case-sensitive and must match these strings exactly; a key spelled differently
     * is read as missing.
     */
    public static final String TAG_cold_normal_cons = "cold_normal_cons";
    public static final String TAG_cold_peak_cons = "cold_peak_cons";
    public static final String TAG_cold_low_cons = "cold_low_cons";
    public static final String TAG_warm_normal_cons = "warm_normal_cons";
    public static final String TAG_warm_peak_cons = "warm_peak_cons";
    public static final String TAG_warm_low_cons = "warm_low_cons";

    public static final String TAG_bill_identifier = "bill_identifier";
    public static final String TAG_bill_serial = "bill_serial";
    public static final String TAG_sale_year = "sale_year";
    public static final String TAG_sale_prd = "sale_prd";
    public static final String TAG_process_status = "process_status";

    public static final String TAG_issue_date = "issue_date";
    public static final String TAG_prev_reading_date = "prev_reading_date";
    public static final String TAG_reject_date = "reject_date";
    public static final String TAG_reading_date = "reading_date";

    public static final String TAG_normal_cons = "normal_cons";
    public static final String TAG_peak_cons = "peak_cons";
    public static final String TAG_low_cons = "low_cons";
    public static final String TAG_friday_cons = "friday_cons";
    public static final String TAG_react_cons = "react_cons";
    public static final String TAG_demand_read = "demand_read";
    public static final String TAG_avg_cost = "avg_cost";

    public static final String TAG_bill_amt = "bill_amt";
    public static final String TAG_gross_amt = "gross_amt";
    public static final String TAG_insurance_amt = "insurance_amt";
    public static final String TAG_tax_amt = "tax_amt";
    public static final String TAG_paytoll_amt = "paytoll_amt";
    public static final String TAG_power_paytoll_amt = "power_paytoll_amt";
    public static final String TAG_previous_energy_deb = "previous_energy_deb";
    public static final String TAG_energy_amt = "energy_amt";
    public static final String TAG_reactive_amt = "reactive_amt";
    public static final String TAG_demand_amt = "demand_amt";
    public static final String TAG_subsc_amt = "subsc_amt";
    public static final String TAG_season_amt = "season_amt";

    public static final String TAG_license_expire_amt = "license_expire_amt";
    public static final String TAG_free_amt = "free_amt";
    public static final String TAG_warm_normal_amt = "warm_normal_amt";
    public static final String TAG_warm_peak_amt = "warm_peak_amt";
    public static final String TAG_warm_low_amt = "warm_low_amt";
    public static final String TAG_cold_normal_amt = "cold_normal_amt";
    public static final String TAG_cold_peak_amt = "cold_peak_amt";
    public static final String TAG_cold_low_amt = "cold_low_amt";
    public static final String TAG_gas_discount_amt = "gas_discount_amt";
    public static final String TAG_discount_amt = "discount_amt";


    public static final String TAG_warm_days = "warm_days";
    public static final String TAG_cold_days = "cold_days";
    public static final String TAG_total_days = "total_days";



    public static final String LABEL_BILL_ID = "billid";

    /**
     * The presets equal what fromJSON gives for a missing key. A record therefore looks the same
     * whether it was built empty or parsed from an object lacking these keys.
     */
    public String cold_normal_cons = "";
    public String cold_peak_cons = "";
    public String cold_low_cons = "";
    public String warm_normal_cons = "";
    public String warm_peak_cons = "";
    public String warm_low_cons = "";

    /**
     * Boxed Long preset to 0L. fromJSON stores optLong's primitive result, so the field is never
     * null after parsing.
     */
    public Long bill_identifier = 0L;
    public int bill_serial = 0;
    public int sale_year = 0;
    public int sale_prd = 0;
    public int process_status = 0;

    /**
     * Dates are kept as the text received; nothing here parses or checks their format.
     */
    public String issue_date = "";
    public String prev_reading_date = "";
    public String reject_date = "";
    public String reading_date = "";

    public double normal_cons = 0.0;
    public double peak_cons = 0.0;
    public double low_cons = 0.0;
    public double friday_cons = 0.0;
    public double react_cons = 0.0;
    public double demand_read = 0.0;
    public double avg_cost = 0.0;

    public int bill_amt = 0;
    public int gross_amt = 0;
    public int insurance_amt = 0;
    public int tax_amt = 0;
    public int paytoll_amt = 0;
    public int power_paytoll_amt = 0;
    public int previous_energy_deb = 0;
    public int energy_amt = 0;
    public int reactive_amt = 0;
    public int demand_amt = 0;
    public int subsc_amt = 0;
    public int season_amt = 0;

    public int license_expire_amt = 0;
    public int free_amt = 0;
    public int warm_normal_amt = 0;
    public int warm_peak_amt = 0;
    public int warm_low_amt = 0;
    public int cold_normal_amt = 0;
    public int cold_peak_amt = 0;
    public int cold_low_amt = 0;
    public int gas_discount_amt = 0;
    public int discount_amt = 0;

    /**
     * The day counts are copied separately; nothing checks that warm_days plus cold_days equals
     * total_days.
     */
    public int warm_days = 0;
    public int cold_days = 0;
    public int total_days = 0;



    /**
     * Overwrites every field of this instance from the given object and returns this. The opt
     * getters do not throw, so this body never raises the declared JSONException.
     */
    public UsageHistoryRecord fromJSON(JSONObject usage) throws JSONException {
        // optString turns a missing key into "" and a number into its text, e.g. 120 becomes
        // "120". These per-period figures stay strings and need parsing before use.
        this.cold_normal_cons = usage.optString(TAG_cold_normal_cons);
        this.cold_peak_cons = usage.optString(TAG_cold_peak_cons);
        this.cold_low_cons =  usage.optString(TAG_cold_low_cons);
        this.warm_normal_cons = usage.optString(TAG_warm_normal_cons);
        this.warm_peak_cons =  usage.optString(TAG_warm_peak_cons);
        this.warm_low_cons =  usage.optString(TAG_warm_low_cons);

        // optLong returns 0 for a missing or non-numeric value, e.g. "abc" gives 0, which cannot
        // be told apart from a real 0.
        this.bill_identifier = usage.optLong(TAG_bill_identifier);
        // optInt yields 0 when the key is missing and drops any fraction, e.g. 7.9 becomes 7.
        this.bill_serial = usage.optInt(TAG_bill_serial);
        this.sale_year = usage.optInt(TAG_sale_year);
        this.sale_prd = usage.optInt(TAG_sale_prd);
        this.process_status = usage.optInt(TAG_process_status);

        this.issue_date = usage.optString(TAG_issue_date);
        this.prev_reading_date = usage.optString(TAG_prev_reading_date);
        this.reject_date = usage.optString(TAG_reject_date);
        this.reading_date = usage.optString(TAG_reading_date);

        // These double fields are read with optDouble, so fractions are kept. A missing key
        // gives 0.0, the same as the presets.
        this.normal_cons = usage.optDouble(TAG_normal_cons, 0.0);
        this.peak_cons = usage.optDouble(TAG_peak_cons, 0.0);
        this.low_cons = usage.optDouble(TAG_low_cons, 0.0);
        this.friday_cons = usage.optDouble(TAG_friday_cons, 0.0);
        this.react_cons =  usage.optDouble(TAG_react_cons, 0.0);
        this.demand_read =  usage.optDouble(TAG_demand_read, 0.0);
        this.avg_cost =  usage.optDouble(TAG_avg_cost, 0.0);

        // Amounts also go through optInt, so a value such as 15000.6 becomes 15000 and a missing
        // amount becomes 0. No total is checked against its parts.
        this.bill_amt = usage.optInt(TAG_bill_amt);
        this.gross_amt = usage.optInt(TAG_gross_amt);
        this.insurance_amt = usage.optInt(TAG_insurance_amt);
        this.tax_amt = usage.optInt(TAG_tax_amt);
        this.paytoll_amt = usage.optInt(TAG_paytoll_amt);
        this.power_paytoll_amt = usage.optInt(TAG_power_paytoll_amt);
        this.previous_energy_deb = usage.optInt(TAG_previous_energy_deb);
        this.energy_amt =  usage.optInt(TAG_energy_amt);
        this.reactive_amt =  usage.optInt(TAG_reactive_amt);
        this.demand_amt =  usage.optInt(TAG_demand_amt);
        this.subsc_amt =  usage.optInt(TAG_subsc_amt);
        this.season_amt = usage.optInt(TAG_season_amt);

        this.license_expire_amt = usage.optInt(TAG_license_expire_amt);
        this.free_amt = usage.optInt(TAG_free_amt);
        this.warm_normal_amt = usage.optInt(TAG_warm_normal_amt);
        this.warm_peak_amt = usage.optInt(TAG_warm_peak_amt);
        this.warm_low_amt = usage.optInt(TAG_warm_low_amt);
        this.cold_normal_amt = usage.optInt(TAG_cold_normal_amt);
        this.cold_peak_amt = usage.optInt(TAG_cold_peak_amt);
        this.cold_low_amt = usage.optInt(TAG_cold_low_amt);
        this.gas_discount_amt = usage.optInt(TAG_gas_discount_amt);
        this.discount_amt = usage.optInt(TAG_discount_amt);

        this.warm_days =  usage.optInt(TAG_warm_days);
        this.cold_days =  usage.optInt(TAG_cold_days);
        this.total_days =  usage.optInt(TAG_total_days);
        // Returns the same object it filled, not a copy.
        return this;
    }

    /**
     * Returns an empty list for an empty array; jsonArray must not be null. getJSONObject throws
     * JSONException if an element is not an object, and then no list is returned, even for
     * elements already parsed.
     */
    public static ArrayList<UsageHistoryRecord> parseJSON(JSONArray jsonArray) throws JSONException {
        ArrayList<UsageHistoryRecord> usageHistoryRecords = new ArrayList<>();
        UsageHistoryRecord model;
        for (int i = 0; i < jsonArray.length(); i++) {
            // A new record per element keeps entries separate. Reusing one instance would make
            // every list slot hold the last element's values.
            model = new UsageHistoryRecord();
            // fromJSON returns the same instance, so this reassignment leaves model unchanged.
            model = model.fromJSON(jsonArray.getJSONObject(i));
            usageHistoryRecords.add(model);
        }

        return usageHistoryRecords;
    }
}
