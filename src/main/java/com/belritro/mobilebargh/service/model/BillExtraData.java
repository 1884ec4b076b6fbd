/*
 * Plain holder for a subscriber's first name, last name and fabricNumber, all set together by the
 * constructor.
 */
package com.belritro.mobilebargh.service.model;

public class BillExtraData {
    public String firstName;
    public String lastName;
    public String fabricNumber;

    public BillExtraData(String firstName, String lastName, String fabricNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.fabricNumber = fabricNumber;
    }
}
