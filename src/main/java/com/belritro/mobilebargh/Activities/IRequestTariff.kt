/*
 * Declares one onNextClick callback, spelled lower-case, that takes no arguments.
 */
package com.belritro.mobilebargh.Activities

interface IRequestTariff {
    fun onNextClick()
}
