/*
 * Bill identifier, title and four boolean via flags, collected into AddBillBody.billids.
 */
package com.belritro.mobilebargh.model_;

public class BillData {

    public String BILL_IDENTIFIER;
    public boolean viaSms;
    public boolean viaEmail;
    public boolean viaPrint;
    public boolean viaApp;
    public String BillTitle;

}
