/*
 * Declares one OnNextClick callback that takes no arguments and returns nothing.
 */
package com.belritro.mobilebargh.Activities

interface IRequestSales {
    fun OnNextClick()
}
