package com.belritro.mobilebargh.Utility.BillAPI;

/**
 * A bill's payment id (shenase pardakht): the amount in thousands of rials, then one digit of the
 * year, two of the period and two check digits.
 */
public class Shenase {
    private static final int SUFFIX_LENGTH = 5;

    /**
     * The amount in rials that the payment id encodes; 0 when it encodes none.
     */
    public static long getAmount(String paymentId) {
        if (paymentId == null)
            return 0;
        String digits = paymentId.trim();
        if (digits.length() <= SUFFIX_LENGTH || !digits.matches("\\d+"))
            return 0;
        return Long.parseLong(digits.substring(0, digits.length() - SUFFIX_LENGTH)) * 1000;
    }
}
