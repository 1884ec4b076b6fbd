/*
 * Validates a ten-digit identifier against a weighted mod-11 check digit, padding eight- or
 * nine-digit input with leading zeros.
 */
package com.belritro.mobilebargh.Utility.Util;

public class CheckNationalCode {
   public static boolean checkNationalCVode(String code)
    {
        boolean result = false;
        // Inputs longer than ten characters are not rejected; only the first ten are read. A
        // non-digit in those positions makes parseInt throw NumberFormatException.
        if (code.length() < 8)
        {
           return false;
        }

        else if (code.length() == 8)
        {
            code = "00" + code;
        }

        else if (code.length() == 9)
        {
            code = "0" + code;
        }

        int sum = 0;
        int checkDigit = 0;
        // Weights run from 10 down to 2 over the first nine digits; the tenth digit is the check
        // digit.
        for (int i = 0, j = 10; i< 10; i++, j--)
        {
            if (i == 9)
            {
                checkDigit = Integer.parseInt("" + code.charAt(i));
            }
            else
            {
                sum = sum+ (Integer.parseInt(""+code.charAt(i))* j );
            }
        }

        int remainder = sum % 11;

        int quotient = sum/ 11;
        // A remainder of 0 or 1 must equal the check digit directly; otherwise the check digit
        // must be 11 minus the remainder. For example, "12345678" is padded to "0012345678", its
        // sum is 112 and the remainder is 2, so the expected digit is 9; the actual digit is 8, so
        // it fails.
        if (remainder >= 2)
        {
            quotient = 11 - remainder;
            remainder = quotient;
        }

        if (checkDigit == remainder)
        {
            result = true;
        }
        else { result = false;}
        return result;
    }
}
