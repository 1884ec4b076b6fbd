/*
 * Holds one request entry as eight public fields with no logic.
 */
package com.belritro.mobilebargh.Models;

public class RequestList {

    public String from_bill_identifier;
    public String action_type;
    public int tariff_type;
    public int order_detail_type;
    public String qty_no;
    public String contract_demand;
    public String phase;
    public String amper;
}
