/*
 * Gson wrapper for a branch lookup reply: one BranchData, a status code, a time stamp, a message
 * and an array of errors.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

public class BranchResponse {

    @SerializedName("data")
    public BranchData data;
    @SerializedName("status")
    public int status;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public ErrorResponse[] errors;

}
