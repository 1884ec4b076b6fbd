/*
 * Wraps one string value in a single-property data class.
 */
package com.belritro.mobilebargh.repository.model

data class JsonData (var StringData : String)
