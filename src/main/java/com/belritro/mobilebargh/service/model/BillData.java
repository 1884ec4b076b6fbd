/*
 * Gson model of one bill entry in server replies: identifier, title, extra data and four delivery
 * flags kept as strings, each mapped to a lowercase JSON key.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

public class BillData {

    @SerializedName("bill_identifier")
    public String bill_identifier;
    @SerializedName("viaemail")
    public String viaemail;
    @SerializedName("viasms")
    public String viasms;
    @SerializedName("viaprint")
    public String viaprint;
    @SerializedName("viaapp")
    public String viaapp;
    @SerializedName("billtitle")
    public String billtitle;
    @SerializedName("exdata")
    public BillExtraData exData;

}
