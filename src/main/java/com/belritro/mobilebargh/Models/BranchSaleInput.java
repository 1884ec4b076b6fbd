/*
 * Plain input holder for a sale request: applicant, address, company and representative fields
 * plus lists of Documents and RequestList entries, with no logic or validation.
 */
package com.belritro.mobilebargh.Models;

import java.util.ArrayList;

public class BranchSaleInput {
    public String LOCATION_STATUS;
    public String NEIGHBOR_BILL_ID;
    public String mobile_number;
    public String REF_CODE;
    public String first_name;
    public String last_name;
    public String father_name;
    public  String national_card_id;
    public String birth_date;
    public String birth_certificate_id;
    public String issue_place;

    public String service_post_code;
    public String service_add;
    public String contact_add;
    public String contact_post_codd;
    public String tel_number;
    public  String business_code;

    public String customer_type;
    public String company_code;

    public String gender;
    public String company_name;
    public String company_registration_id;
    public String newspaper_no;
    public String newspaper_date;
    public String representative_national_id;
    public String representative_name;
    public String representative_father_name;
    public String economic_code;
    public String email_add;
    public String representative_letter_no;
    public String representative_date;

    /**
     * Both lists start null, not empty, so a caller must create them before adding entries.
     */
    public ArrayList<Documents> documents;

    public ArrayList<RequestList> requestList;

}
