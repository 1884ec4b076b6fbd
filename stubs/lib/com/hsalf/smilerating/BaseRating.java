/*
 * Stand-in for com.hsalf.smilerating's BaseRating (not served by any registry here): the five
 * faces of a SmileRating, from TERRIBLE (0) to GREAT (4).
 */
package com.hsalf.smilerating;

public final class BaseRating {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private BaseRating() {
    }
}
