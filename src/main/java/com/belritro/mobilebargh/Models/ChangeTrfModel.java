/*
 * Plain holder for a Trf change on a bill, with order_detail_type preset to 19.
 */
package com.belritro.mobilebargh.Models;

public class ChangeTrfModel {
    public String BillId;
    public String CurrentTrf;
    public String NewTrf;
    public int order_detail_type = 19;

}
