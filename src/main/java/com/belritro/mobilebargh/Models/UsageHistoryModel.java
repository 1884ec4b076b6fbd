/*
 * Holds one bill's usage and charges as plain public fields, with no parsing or persistence. It
 * declares the same field names and types as UsageHistoryRecord but without that class's presets.
 * A new instance therefore has null strings, a null bill_identifier and zero numbers.
 */
package com.belritro.mobilebargh.Models;

public class UsageHistoryModel {

    public String cold_normal_cons;
    public String cold_peak_cons;
    public String cold_low_cons;
    public String warm_normal_cons;
    public String warm_peak_cons;
    public String warm_low_cons;

    /**
     * A boxed Long, so it can be null here, unlike in UsageHistoryRecord, which presets 0L.
     */
    public Long bill_identifier;
    public int bill_serial;
    public int sale_year;
    public int sale_prd;
    public int process_status;

    public String issue_date;
    public String prev_reading_date;
    public String reject_date;
    public String reading_date;

    public double normal_cons;
    public double peak_cons;
    public double low_cons;
    public double friday_cons;
    public double react_cons;
    public double demand_read;
    public double avg_cost;

    public int bill_amt;
    public int gross_amt;
    public int insurance_amt;
    public int tax_amt;
    public int paytoll_amt;
    public int power_paytoll_amt;
    public int previous_energy_deb;
    public int energy_amt;
    public int reactive_amt;
    public int demand_amt;
    public int subsc_amt;
    public int season_amt;

    public int license_expire_amt;
    public int free_amt;
    public int warm_normal_amt;
    public int warm_peak_amt;
    public int warm_low_amt;
    public int cold_normal_amt;
    public int cold_peak_amt;
    public int cold_low_amt;
    public int gas_discount_amt;
    public int discount_amt;

    public int warm_days;
    public int cold_days;
    public int total_days;
}
