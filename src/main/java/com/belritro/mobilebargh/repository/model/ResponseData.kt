/*
 * Holds a Gson-parsed response; RefCode and ErrorCode map through SerializedName, while other
 * fields match JSON keys by their exact property names.
 */
package com.belritro.mobilebargh.repository.model

import com.google.gson.annotations.SerializedName

data class ResponseData(
    var REF_CODE: String,
    @SerializedName("RefCode") var refCode: String,
    var AUDIT_DATE: String,
    @SerializedName("ErrorCode") var errorCode: String,
    var Message: String,
    var STATUS: String
)
