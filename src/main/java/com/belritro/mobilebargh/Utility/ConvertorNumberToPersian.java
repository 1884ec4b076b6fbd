/*
 * Replaces the ASCII digits 0-9 in a string with the digit characters in one of the two tables,
 * leaving all other characters as they are.
 */
package com.belritro.mobilebargh.Utility;

public class ConvertorNumberToPersian {
    public static String toPersianNumber(String text) {
        String[] farsi_digits = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
        if ((text != null) && (text.length() > 0)) {
            for (int i = 0; i < farsi_digits.length; i++) {
                // Each pass replaces every occurrence of one digit, so "2024" becomes "۲۰۲۴".
                // Order does not matter, because no replacement is an ASCII digit. Null or empty
                // input is returned unchanged.
                text = text.replace(String.valueOf(i), farsi_digits[i]);
            }
        }
        return text;
    }

    public static String englishToPersianNumber(String input) {
        // Null in gives null out, and an empty string gives an empty string.
        if (input == null)
            return input;
        char[] numberMap = new char[]{'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            // only ASCII digits map into numberMap
            if (input.charAt(i) >= '0' && input.charAt(i) <= '9') {
                output.append(numberMap[input.charAt(i) - '0']);
            } else {
                output.append(input.charAt(i));
            }
        }
        return output.toString();
    }
}
