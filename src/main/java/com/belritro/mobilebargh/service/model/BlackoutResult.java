/*
 * Gson model of the report reply checked by SendReportRepository: a status that must be 200 for
 * success, a message, errors, a time stamp and a data object.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlackoutResult {

    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public List<ErrorResponse> errors;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("data")
    public data data;

    /**
     * Its four fields become a stored FollowUpRecord.
     */
    public  class data {
        @SerializedName("traceno")
        public String traceNo;
        @SerializedName("remotetraceno")
        public String remoteTraceNo;
        @SerializedName("requesttype")
        public int requesttype;
        @SerializedName("data")
        public String data;

    }
}
