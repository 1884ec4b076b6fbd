/*
 * Holds one subscriber branch's billing record as fields named after the server's keys, and offers
 * two display helpers: a payment deadline converted to the Jalali calendar, and a label for the
 * tariff code.
 */
package com.belritro.mobilebargh.service.model;

import com.belritro.mobilebargh.Fragments.RequestFragmentsKazemi.SaleFragmentKazemi.FragmentGetBillIdDataKazemi;

public class BranchData {

    public String bill_identifier;
    public String payment_identifier;
    public String customer_name;
    public String customer_family;
    public String serial_number;
    public String last_read_date;
    public String payment_dead_line;
    public String total_bill_debt;
    public double other_account_debt;
    public double total_register_debt;
    public int company_code;
    public String company_name;
    public String service_add;
    public String service_post_code;
    public int tariff_type;
    public int customer_type;
    public String mobile_number;
    public String file_serial_number;
    public String national_code;
    public String tel_number;
    public double contract_demand;
    public double amper;
    public double voltage_type;
    public double phase;
    public int subscription_id;
    public String license_expire_date;
    public int location_status;
    public boolean ispaid;

    /**
     * Only serial_number starts as an empty string; every other String field starts null.
     */
    public BranchData() {
        this.serial_number="";
    }

    public BranchData(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * Takes the part before T, splits it on hyphens into year, month and day, and passes them to
     * gregorian_to_jalali; for 2019-03-21T00:00:00 that is 2019, 3 and 21. The result is joined
     * with slashes and no zero padding. Null or empty gives an empty string, and a value not
     * shaped as year-month-day throws.
     */
    public String getPaymenDeadLineShamsi() {
        if (payment_dead_line == null || payment_dead_line.equals(""))
            return "";
        String[] parts = payment_dead_line.split("T");

        String s = parts[0];

        String[] parts2 = s.split("-");

        int year = Integer.parseInt(parts2[0]);
        int month = Integer.parseInt(parts2[1]);
        int day = Integer.parseInt(parts2[2]);
        int[] date = FragmentGetBillIdDataKazemi.gregorian_to_jalali(year, month, day);
        return String.valueOf(date[0] + "/" + date[1] + "/" + date[2]);
    }

    /**
     * Each x0 code and its x1 partner share a base label, the x1 one adding a suffix word; any
     * other code gives an empty string.
     */
    public String getTariffText(){
        switch (tariff_type){
            case 10:
                return "خانگی";
            case 11:
                return "خانگی آزاد";
            case 20:
                return "عمومی";
            case 21:
                return "عمومی آزاد";
            case 30:
                return "کشاورزی";
            case 31:
                return "کشاورزی آزاد";
            case 40:
                return "صنعتی";
            case 41:
                return "صنعتی آزاد";
            case 50:
                return "تجاری";
            case 51:
                return "تجاری آزاد";
            default:
                return "";

        }
    }

}
