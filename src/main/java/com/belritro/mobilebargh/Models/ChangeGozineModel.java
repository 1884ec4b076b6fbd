/*
 * Plain holder for a Gozine change on a bill, with order_detail_type preset to 20.
 */
package com.belritro.mobilebargh.Models;

public class ChangeGozineModel {
    public String BillId;
    public String CurrentGozine;
    public String NewGozine;
    public int order_detail_type = 20;

}
