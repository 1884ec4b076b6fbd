package com.belritro.mobilebargh.service.model;

import java.util.List;

/**
 * No field has a SerializedName annotation, so the JSON keys are the field names exactly as
 * spelled, including locatonLight, eventPosx and informerMobileno.
 */
public class BlackoutBody {
    /// <summary>
    /// BILL_IDENTIFIER - شماره اشتراک
    /// </summary>
    public String bill_identifier;
    /// <summary>
    /// EventTypeId - نوع حادثه
    /// </summary>
    public int eventType;
    /// <summary>
    /// LocatonLight - محل رخداد حادثه - 1 = تبدیل 2 = مشترک : ندارم
    /// </summary>
    public int locatonLight;
    /// <summary>
    /// StatusLight - وضعیت زمین - 1 لخت20 دولا40 سه چهار50
    /// </summary>
    public int statusLight;
    /// <summary>
    /// CountLight - (تعداد/شبر/متر)
    /// </summary>
    public int countLight;
    /// <summary>
    /// EventDesc - خلاصه رخداد حادثه
    /// </summary>
    public String eventDesc;
    /// <summary>
    /// EventPosX - محل رخداد حادثه
    /// </summary>
    public String eventPosx;
    /// <summary>
    /// EventPosY - محل رخداد حادثه
    /// </summary>
    public String eventPosY;
    /// <summary>
    /// EventAddress - نشانی
    /// </summary>
    public String eventAddress;
    /// <summary>
    /// EventDate - تاریخ وقوع₪ساعت وقوع
    /// </summary>
    public String eventDate;
    /// <summary>
    /// InformerMobileNo - شماره موبایل اطلاع دهنده
    /// </summary>
    public String informerMobileno;
    /// <summary>
    /// InformerFirstName - نام اطلاع دهنده
    /// </summary>
    public String informerFirstname;
    /// <summary>
    /// InformerLastName - نام خانوادگی اطلاع دهنده
    /// </summary>
    public String informerLastName;
    /// <summary>
    /// FixTell - شماره تلفن ثابت اطلاع دهنده--اجباری
    /// </summary>
    public String fixTell;
    /**
     * Each entry holds one attachment: its file extension and its content as Base64.
     */
    public List<DocumentList> documentList;

    public class DocumentList {
        /// <summary>
        /// Extradata - خالی
        /// </summary>
        public String extradata;
        /// <summary>
        /// Ext - گسترش فایل
        /// </summary>
        public String ext;
        /// <summary>
        /// Document - فاید به صورت Base64
        /// </summary>
        public String document;

    }
}
