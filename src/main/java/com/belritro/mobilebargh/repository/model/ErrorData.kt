package com.belritro.mobilebargh.repository.model

import com.google.gson.annotations.SerializedName

/**
 * Field names (or their @SerializedName) are the JSON keys for each error entry.
 */
data class ErrorData(@SerializedName("ErrorCode") var errorCode:Int,var ErrorMsg:String)
