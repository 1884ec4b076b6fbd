/*
 * Holds one follow-up entry's trace numbers, payload and numeric request type, and turns request
 * type 1 or 2 into a Persian title, else empty.
 */
package com.belritro.mobilebargh.model_;

public class FollowUp {
    public String traceNo,remoteTraceNo,data;
    public int requestType;

    public String getTraceNo() {
        return traceNo;
    }

    public String getRemoteTraceNo() {
        return remoteTraceNo;
    }



    public String getRequestTypeTitle(){
        switch (requestType){
            case 1:
                return "خاموشی";
            case 2:
                return "ارسال گزارش";
            default:
                return "";


        }
    }

}
