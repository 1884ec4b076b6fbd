/*
 * Gson envelope returned by sign-in, sign-up and bill calls. The annotations fix the JSON keys, so
 * renaming a field leaves the wire format unchanged.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

public class StandardResult {
    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message;

    /**
     * The JSON key is singular "error" even though it holds an array.
     */
    @SerializedName("error")
    public ErrorResponse[] errors;

    @SerializedName("timeStamp")
    public String timeStamp;

    @SerializedName("traceno")
    public String traceNo;

    @SerializedName("data")
    public GetBillData data;
}
