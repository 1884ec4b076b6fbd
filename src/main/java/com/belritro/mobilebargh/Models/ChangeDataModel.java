/*
 * Plain holder for a change to contact details; order_detail_type is preset to 21, so callers need
 * not set it.
 */
package com.belritro.mobilebargh.Models;

public class ChangeDataModel {
    public String billId;
    public String nationalCode;
    public String zipCode;
    public String zipCodeText;
    public String addres;
    public String addresText;
    public String email;
    public String phone;
    public String mobile;
    public int order_detail_type=21;
}
