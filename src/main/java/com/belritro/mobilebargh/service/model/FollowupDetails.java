/*
 * Gson model of the follow-up details reply fetched by FollowUpRepository. The outer status is the
 * one checked against 200. The nested Data has its own status, which describes the outage case.
 * Data fields have no SerializedName, so their JSON keys must match the field names exactly,
 * including case.
 */
package com.belritro.mobilebargh.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowupDetails {

    @SerializedName("data")
    public Data data;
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

    public class Data implements Serializable {
        public int status;
        public double debtprice;
        public String message;
        public boolean isplanned;
        public String enddate;
        public String endtime;
        public String beginDate;
        public String begintime;

        /**
         * Maps status 0 to 5 to a Persian message; any other value gives a fallback message saying
         * the state is not clearly set.
         */
        public String getFollowupStatusMessage() {
            switch (status) {
                case 0:
                    return "هیچ خاموشی ثبت نشده است";
                case 1:
                    return "خاموشی اعلام شده، هم اکنون رفع شده ا ست";
                case 2:
                    return "خاموشی اعلامی ثبت شده و در حال پیگیری است";
                case 3:
                    return "مأموران برای بررسی و رفع خاموشی به محل اعزام شده اند";
                case 4:
                    return "به علت بروز مشکل، مأموران هنوز موفق به رفع خاموشی نشده اند";
                case 5:
                    return "آخرین تماس مشترک، اعلام حادثه غیر خاموشی بوده و توسط اپراتور به واحد دیگری ارجاع شده است";
                default:
                    return "وضعیت به درستی مشخص نشده است";

            }

        }
    }
}
