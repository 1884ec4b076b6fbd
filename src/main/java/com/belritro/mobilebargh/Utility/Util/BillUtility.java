/*
 * Static string helpers that strip characters out of bill-related numbers; every method returns ""
 * for null input.
 */
package com.belritro.mobilebargh.Utility.Util;

public class BillUtility {
    /**
     * Works on Double's string form, so decimal digits are kept: 1234.5 gives "12345", and 1.0E10
     * gives "1010".
     */
    public static String removeNonDigit(Double num) {
        if (num == null) {
            return "";
        }
        return String.valueOf(num).replaceAll("[\\D]", "");
    }
    public static String removeNonDigit(String num) {
        if (num == null) {
            return "";
        }
        return String.valueOf(num).replaceAll("[\\D]", "");
    }

    public static String removeDecimalPart(String num) {
        if (num == null) {
            return "";
        }
        // Deletes each dot together with the digits after it, so "123.45" becomes "123".
        return num.replaceAll("[.][0-9]*", "");
    }

    public static String correctBillIdentifier(String num) {
        if (num == null) {
            return "";
        }
        return String.valueOf(num).replaceAll("[.][0-9]*", "");
    }
}
