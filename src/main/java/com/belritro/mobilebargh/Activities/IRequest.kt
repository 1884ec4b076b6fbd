/*
 * Next-step callback; RequestActivity implements it by advancing to its next step.
 */
package com.belritro.mobilebargh.Activities

interface IRequest {
    fun OnNextClick()
}
