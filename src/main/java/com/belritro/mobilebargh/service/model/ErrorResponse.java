/*
 * One server error entry, read by Gson from the ErrorCode and ErrorMsg keys.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    /**
     * ErrorCode : 0
     * ErrorMsg : string
     */

    @SerializedName("ErrorCode")
    public int ErrorCode;
    @SerializedName("ErrorMsg")
    public String ErrorMsg;
}
