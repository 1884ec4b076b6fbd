/*
 * Gson model of a reply whose data carries a document string with its extension, a payment
 * deadline, and payment and bill identifiers. It also has a static helper that turns Base64 text
 * into a Bitmap.
 */
package com.belritro.mobilebargh.service.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.List;

public class ResultService {

    @SerializedName("data")
    public data data;

    @SerializedName("status")
    public int status;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public List<ErrorResponse> errors;



    public class data implements Serializable {
        @SerializedName("document")
        public String document;
        @SerializedName("ext")
        public String ext;
        @SerializedName("payment_dead_line")
        public String paymentDeadline;
        @SerializedName("payment_identifier")
        public String paymentId;
        @SerializedName("bill_identifier")
        public String billId;

    }
    /**
     * Decodes with Base64.DEFAULT, then BitmapFactory; text that is not Base64 throws
     * IllegalArgumentException, and bytes that are not an image give null.
     */
    public static Bitmap convertBase64ToBitmap(@NonNull String data) {
        byte[] decodedBytes =  Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap=BitmapFactory.decodeByteArray(decodedBytes,0, decodedBytes.length);
       return  bitmap;

    }
}
