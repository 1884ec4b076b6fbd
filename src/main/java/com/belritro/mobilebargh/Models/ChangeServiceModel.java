/*
 * Plain holder for a service change; order_detail_type has no preset and starts at 0.
 */
package com.belritro.mobilebargh.Models;

public class ChangeServiceModel {
    public  String BillId;
    public String NewService;
    public int order_detail_type;
}
