package com.belritro.mobilebargh.repository.model

/**
 * No field has a default or accepts null, so all six must be given.
 */
data class ResponseData(
    var REF_CODE: String,
    var RefCode: String,
    var AUDIT_DATE: String,
    var ErrorCode: String,
    var Message: String,
    var STATUS: String
)
