/*
 * Static wrappers over the default SharedPreferences of the ApplicationController context, plus
 * the key names used with them. Every write uses commit, which writes synchronously before
 * returning. Reads fall back to true for booleans, "" for strings and 0 for ints when a key is
 * absent, so boolean options count as on until they are turned off. getCurrentVersion reads the
 * installed package's versionCode and falls back to a built-in constant.
 */
package com.belritro.mobilebargh.Controllers;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class PreferencesHelper {
    /**
     * Overwrites these four keys on every call, replacing any value the user had stored; the
     * reminder value is set to 3.
     */
    public static void initiate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putBoolean(KEY_SMS_BILLS, true);
        editPref.putBoolean(KEY_SPLASH_LOADING, true);
        editPref.putBoolean(KEY_AUTO_UPDATE, true);
        editPref.putInt(KEY_REMIND_ME_BEFORE, 3);
        editPref.commit();
    }

    /**
     * A key never written reads as true.
     */
    public static boolean isOptionActive(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getBoolean(key, true);
    }

    public static void setOption(String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putBoolean(key, value);
        editPref.commit();
    }

    /**
     * An absent key is treated as true, so the first toggle stores false.
     */
    public static void toggleOption(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putBoolean(key, !prefs.getBoolean(key, true));
        editPref.commit();
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String load(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getString(key, "");
    }

    public static void save(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putString(key, value);
        editPref.commit();
    }

    /**
     * Reads versionCode from the package manager; on any exception it shows a short toast and
     * returns APP_CURRENT_VERSION.
     */
    public static int getCurrentVersion() {
        try {
            final PackageInfo info = ApplicationController.getContext()
                    .getPackageManager().getPackageInfo(
                            ApplicationController.getContext().getPackageName(), 0);
            return info.versionCode;
        } catch (final Exception e) {
            Toast.makeText(ApplicationController.getContext(), "مشکل در بازیابی شماره نسخه", Toast.LENGTH_SHORT).show();
            return APP_CURRENT_VERSION;
        }
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int loadInt(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putInt(key, value);
        editPref.commit();
    }

    /**
     * Same effect as setOption.
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putBoolean(key, value);
        editPref.commit();
    }

    /**
     * Same default of true as isOptionActive.
     */
    public static boolean loadBoolean(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getBoolean(key, true);
    }

    public static final String KEY_CELLPHONE = "cellphone";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String KEY_FAMILY_NAME = "familyName";
    public static final String KEY_NATIONAL_CODE = "nationalCode";
    public static final String KEY_LOGIN_ID = "parseLoginObjectId";
    public static final String KEY_INITSMSCODE = "initSmsCode";
    public static final String KEY_SMS_BILLS = "isSmsActive";
    public static final String KEY_REMIND_ME_BEFORE = "remindMeBefore";
    public static final String KEY_SPLASH_LOADING = "isSplashActive";
    public static final String KEY_IS_FIST_ENTER_APP = "isFistEnterApp";
    /**
     * Set to true by BillCollection.add and BillCollection.remove.
     */
    public static final String KEY_SYNC_NECESSARY = "shouldSyncData";
    public static final String KEY_SYNC_LAST_DATE = "lastSyncDate";
    public static final String KEY_UPDATE_LATEST_VERSION = "latestUpdateVersion";
    public static final String KEY_UPDATE_LAST_CHECK = "lastUpdateCheck";
    public static final String KEY_AUTO_UPDATE = "isAutoUpdateActive";
    /**
     * Version returned by getCurrentVersion when the package lookup fails.
     */
    public static final int APP_CURRENT_VERSION = 105;
}
