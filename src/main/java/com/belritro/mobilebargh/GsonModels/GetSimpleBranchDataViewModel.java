/*
 * Plain holder for one branch record in which every field is a public String, so numeric or
 * date-like values arrive as text and any parsing is left to callers. With no annotations, a
 * mapper that binds by field name, as Gson does by default, fills these fields, so renaming one
 * changes the JSON key it reads.
 */
package com.belritro.mobilebargh.GsonModels;

public class GetSimpleBranchDataViewModel {

    public String company_code;

    public String service_post_code;

    public String serial_number;

    public String file_serial_number;

    public String customer_name;

    public String national_code;

    public String customer_type;

    public String tel_number;

    public String mobile_number;

    public String location_status;

    public String phase;

    public String voltage_type;

    public String tariff_type;

    public String amper;

    public String service_add;

    public String last_read_date;

    public String contract_demand;

    public String bill_identifier;

    public String license_expire_date;

    public String other_account_debt;

    public String payment_dead_line;

    public String payment_identifier;

    public String subscription_id;

    public String total_bill_debt;

    public String total_register_debt;

}
