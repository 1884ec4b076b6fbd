/*
 * Plain holder for a name change on a bill, with order_detail_type preset to 14.
 */
package com.belritro.mobilebargh.Models;

public class ChangeNameModel {
    public String bill_id;
    public String currentName;
    public String currentLastName;
    public String newName;
    public String newLastName;
    public int order_detail_type=14;
}
