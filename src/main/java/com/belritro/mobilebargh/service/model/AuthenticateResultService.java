/*
 * Login reply parsed with Gson: status, trace number, time stamp, message, error list, and data
 * holding the token and the user's bill list.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthenticateResultService {
    @SerializedName("error")
    public List<ErrorResponse> errors;
    @SerializedName("status")
    public int status;
    @SerializedName("traceno")
    public String traceNo;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public AuthenticateResultService.data data;


    /**
     * Gson uses this no-arg constructor, so errors stays an empty list when the JSON has no error
     * key.
     */
    public AuthenticateResultService() {
        errors=new ArrayList<ErrorResponse>();
    }

    public class data implements Serializable {
        @SerializedName("Token")
        public String token;
        @SerializedName("ACUserBillTblList")
        public List<BillData> ACUserBillTblList;

    }
}
