package com.belritro.mobilebargh.repository.model

/**
 * Property names must match the JSON keys exactly, including case.
 */
data class BillResponse(
        var IMAGE_Format:String,
        var  ErrorMsg:String,
        var  PDF_Format :String,
        var OUT_PAYMENT_IDENTIFIER:String,
        var OUT_Bill_IDENTIFIER:String)
