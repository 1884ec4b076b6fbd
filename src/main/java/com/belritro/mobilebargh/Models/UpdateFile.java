/*
 * Reads update information from JSON: a version code, an optional or mandatory type, a message, a
 * URL and a server address.
 */
package com.belritro.mobilebargh.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFile {
    public final static String TAG_UPDATE_VERSION_CODE = "VersionCode";
    public final static String TAG_UPDATE_TYPE = "UpdateType";
    public final static String TAG_UPDATE_MESSAGE = "UpdateMsg";
    public final static String TAG_UPDATE_URL = "UpdateURL";
    public final static String TAG_SERVER_ADDRESS = "ServerAddress";

    public enum UpdateType {
        Optional,
        Mandatory
    }
    public int mVersionCode;
    public UpdateType mUpdateType;
    public String mUpdateMsg;
    public String mUpdateUrl;
    public String mServerAddress;

    /**
     * Reads the keys in order with the throwing getters. On the first missing or mistyped key, the
     * JSONException is printed and the partly filled object is still returned. For example, with
     * no UpdateMsg key the message, URL and server address stay null.
     */
    public static UpdateFile parseJSON(JSONObject jsonObject) {
        UpdateFile updateFile = new UpdateFile();
        try {
            updateFile.mVersionCode = jsonObject.getInt(TAG_UPDATE_VERSION_CODE);
            // The text must equal a constant name exactly, "Optional" or "Mandatory", case
            // included.
            updateFile.mUpdateType = UpdateType.valueOf(jsonObject.getString(TAG_UPDATE_TYPE));
            updateFile.mUpdateMsg = jsonObject.getString(TAG_UPDATE_MESSAGE);
            updateFile.mUpdateUrl = jsonObject.getString(TAG_UPDATE_URL);
            updateFile.mServerAddress = jsonObject.getString(TAG_SERVER_ADDRESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return updateFile;
    }
}
