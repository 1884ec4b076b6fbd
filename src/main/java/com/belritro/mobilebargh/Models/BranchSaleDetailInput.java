/*
 * Plain input holder for one sale detail line; fields have no defaults, so numbers start at zero
 * and strings at null.
 */
package com.belritro.mobilebargh.Models;

public class BranchSaleDetailInput {
    public String  from_bill_identifier;
    public byte action_type;
    public String order_detail_type;
    public int tariff_type;
    public int  amper;
    public int phase;
    public String contract_demand;
    public int qty_no;

}
