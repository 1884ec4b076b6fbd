/*
 * Next-step callback; InvoiceActivity implements it by loading its next step.
 */
package com.belritro.mobilebargh.Activities

interface IRequestInvoice {
    fun OnNextClick()
}
