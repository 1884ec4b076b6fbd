/*
 * Holds a bill id, a change name and type, and order_detail_type preset to 13.
 */
package com.belritro.mobilebargh.Models;

public class EditBranchModel {

    public String billId;
    public String changeName ;
    public int changeType;

    public int order_detail_type = 13;
}
