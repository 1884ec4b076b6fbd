package com.belritro.mobilebargh.repository.model

/**
 * Field names are the JSON keys for each error entry.
 */
data class ErrorData(var ErrorCode:Int,var ErrorMsg:String)
