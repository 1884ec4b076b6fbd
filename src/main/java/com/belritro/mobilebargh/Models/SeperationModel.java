/*
 * Pairs an int type with a JSON object, with no logic.
 */
package com.belritro.mobilebargh.Models;

import org.json.JSONObject;

public class SeperationModel {

    public int type;
    public JSONObject object;
}
