/*
 * Request body for sendReport; with no SerializedName, Gson writes the capitalized field names as
 * keys. The user name, password, RamzCode and the zone, refer-to and area ids start with fixed
 * defaults.
 */
package com.belritro.mobilebargh.service.model;

public class SendReportBody {
    public String Address;
    public String SubscriberName;
    public String TelNo;
    public int ProblemId;
    public String Comment;
    public String EventTime ;
    public String EventDate;
    public String UserName="AppMobile";
    public String Password="PASSWORD_PLACEHOLDER";
    public int EventTypeId;
    public int ZoneTypeId = 1;
    public int ReferToId= 5;
    public int AreaId =2;
    public String RamzCode="RAMZ_CODE_PLACEHOLDER";
}
