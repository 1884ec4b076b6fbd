/*
 * Groups a bank intent, a public billing service instance and the current payment record as
 * fields, with no methods.
 */
package com.belritro.mobilebargh.model_;

import android.content.Intent;

import com.belritro.mobilebargh.Models.PaymentRecord;

import ir.tgbs.peccharge.billing.PecChargeBillingService;

public class PayBill {
    private Intent bankIntent;
    public PecChargeBillingService billingService;
    private PaymentRecord mCurrentPayment;

}
