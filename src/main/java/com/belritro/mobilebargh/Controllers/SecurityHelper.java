/*
 * Stores an auth token and its stamp date in the default SharedPreferences and adds auth headers
 * to HttpURLConnection requests. One overload sends the stored token. The other sends the Wi-Fi
 * MAC address and an MD5 hex digest of package name, MAC address, stamp date and today's GMT date,
 * so that value changes at GMT midnight. A token counts as valid when the stored one is non-empty.
 */
package com.belritro.mobilebargh.Controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SecurityHelper {
    public static final String SECURITY_TOKEN = "Token";
    public static final String TOKEN_EXPIRE_DATE = "tokenExpireDate";
    public static final String TOKEN_STAMP_DATE = "tokenStampDate";

    public static String getToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getString(SecurityHelper.SECURITY_TOKEN, "");
    }

    public static String getTokenExpireDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getString(SecurityHelper.TOKEN_EXPIRE_DATE, "");
    }

    public static String getStampDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getString(SecurityHelper.TOKEN_STAMP_DATE, "");
    }

    /**
     * A null or empty token stores nothing, not even the stamp date.
     */
    public static void saveAthenticationData(String token, String stampDate) {
        if (TextUtils.isEmpty(token))
            // no necessity for saving it, just return
            return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putString(SECURITY_TOKEN, token);
        editPref.putString(TOKEN_STAMP_DATE, stampDate);
        editPref.commit();
    }

    /**
     * Returns true exactly when a non-empty token is stored.
     */
    public static boolean isTokenValid() {
        String token = TextUtils.isEmpty(getToken()) ? "" : getToken();
        String tokenExpire = TextUtils.isEmpty(getTokenExpireDate()) ? "" : getTokenExpireDate();
        String stampDate = TextUtils.isEmpty(getStampDate()) ? "" : getStampDate();

        return !token.equals("");
    }

    /**
     * Plain lexicographic string compare: true when expireDate sorts before stampDate.
     */
    private static boolean checkDate(String expireDate, String stampDate) {
        return expireDate.compareTo(stampDate) < 0;
    }

    /**
     * Sets the Token header to the computed hash rather than the stored token, plus a MacAddress
     * header.
     */
    public static void addHTTPAuthorization(HttpURLConnection conn, String stampDate) {
        String hashData = getMD5Hash(stampDate);
        String macAddress = getWifiMacAddress();
        conn.setRequestProperty("Token", hashData);
        conn.setRequestProperty("MacAddress", macAddress);
    }

    /**
     * Sends the stored token, which is "" when none has been saved.
     */
    public static void addHTTPAuthorization(HttpURLConnection conn) {
        conn.setRequestProperty("Token", getToken());
    }

    private static String getWifiMacAddress() {
        WifiManager manager = (WifiManager) ApplicationController.getContext().getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }

    private static String getMD5Hash(String stampDate) {
        String mPackageName = ApplicationController.getContext().getPackageName();
        String macAddress = getWifiMacAddress();

        // Formatting in GMT gives every device the same date string at a given moment, whatever
        // its local time zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String currentDate = dateFormatter.format(new Date());

        // The parts are joined with no separator, and any change to their order or format changes
        // the hash.
        String baseToken = mPackageName + macAddress + stampDate + currentDate;
        return getMD5(baseToken);
    }

    private static String getMD5(String baseToken) {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] sig = m.digest(baseToken.getBytes());
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < sig.length; ++i) {
                // Adding 0x100 forces three hex digits so that substring keeps two with a leading
                // zero: byte 0x0A gives "10a", then "0a". The 16 digest bytes give 32 characters.
                result.append(Integer.toHexString((0x000000FF & sig[i]) | 0x100).substring(1, 3));
            }

            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns null when MD5 is unavailable, and the Token header then gets null.
            return null;
        }
    }
}
