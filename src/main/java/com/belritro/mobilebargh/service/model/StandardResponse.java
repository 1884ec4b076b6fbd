/*
 * Generic reply envelope: untyped data, a status code, trace number, time stamp, message and an
 * error array, each read from its JSON key.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

public class StandardResponse {


    @SerializedName("data")
    public Object data;
    @SerializedName("status")
    public int status;
    @SerializedName("traceno")
    public String traceNo;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public ErrorResponse[] errors;

}
