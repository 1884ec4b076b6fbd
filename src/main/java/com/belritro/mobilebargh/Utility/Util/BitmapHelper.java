package com.belritro.mobilebargh.Utility.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns the base64 image the web service sends (a bill document) into a bitmap.
 */
public class BitmapHelper {
    /**
     * Null when the text is not base64 or not an image.
     */
    public static Bitmap decodeBase64IntoBitmap(String base64) {
        if (base64 == null)
            return null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
