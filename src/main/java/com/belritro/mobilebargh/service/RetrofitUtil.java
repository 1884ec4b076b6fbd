/*
 * Static helpers that build the JSON bodies and HTTP headers used by the service calls.
 */
package com.belritro.mobilebargh.service;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class RetrofitUtil {

    /**
     * Builds a login body with username and password properties.
     */
    public static JsonObject authenticationBody(String username, String password){
            JsonObject object=new JsonObject();
            object.addProperty("username",username);
            object.addProperty("password",password);
            return object;
    }

    /** The body of SaveDeviceToken: the user's mobile number and the device's push token. */
    public static JsonObject deviceTokenBody(String mobileNo, String deviceToken){
            JsonObject object=new JsonObject();
            object.addProperty("MobileNo",mobileNo);
            object.addProperty("DeviceToken",deviceToken);
            return object;
    }
    /**
     * Returns a new mutable map on each call with a JSON content type and a bearer token; a null
     * token is concatenated as the text null.
     */
    public static Map<String,String> getHeader(String token){
            Map<String,String> header=new HashMap<>();
            header.put("Content-Type","application/json");
            header.put("Authorization","bearer "+token);
            return header;
    }
}
