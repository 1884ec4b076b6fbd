/*
 * Holds three text fields, ext, document and extradata, with no logic.
 */
package com.belritro.mobilebargh.Models;

public class Documents {

    public String ext;
    public String document;
    public String extradata;
}
