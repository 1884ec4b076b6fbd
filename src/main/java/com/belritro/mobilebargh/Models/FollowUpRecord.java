/*
 * Persists one follow-up entry through Sugar ORM: local and remote trace numbers, a data string
 * and a request type.
 */
package com.belritro.mobilebargh.Models;

import com.orm.SugarRecord;

public class FollowUpRecord extends SugarRecord {

    public String traceNo;
    public String data;
    public String remoteTraceNo;
    public int requestType;

    /**
     * Sugar ORM builds loaded rows through this empty constructor, so it must stay.
     */
    public FollowUpRecord() {
    }

    public FollowUpRecord(String mTraceNumber, String mRemoteTraceNumber, String mData, int mRequestType) {
        this.traceNo = mTraceNumber;
        this.remoteTraceNo = mRemoteTraceNumber;
        this.data = mData;
        this.requestType = mRequestType;
    }
}
