/*
 * Carries a single bill id string and nothing else.
 */
package com.belritro.mobilebargh.Models;

public class NotificationData {

    public String billId;
}
