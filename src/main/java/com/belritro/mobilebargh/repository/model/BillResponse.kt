package com.belritro.mobilebargh.repository.model

import com.google.gson.annotations.SerializedName

/**
 * Property names (or their @SerializedName) must match the JSON keys exactly, including case.
 */
data class BillResponse(
        var IMAGE_Format:String,
        @SerializedName("ErrorMsg") var errorMsg:String,
        var  PDF_Format :String,
        var OUT_PAYMENT_IDENTIFIER:String,
        var OUT_Bill_IDENTIFIER:String)
