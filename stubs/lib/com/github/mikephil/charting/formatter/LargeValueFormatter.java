/*
 * Stand-in for MPAndroidChart's LargeValueFormatter (not served by any registry here): shortens a
 * value by powers of a thousand, e.g. 1500 -> "1.5k", 2300000 -> "2.3m", 950 -> "950".
 */
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        float scaled = value;
        int power = 0;
        while (Math.abs(scaled) >= 1000f && power < SUFFIXES.length - 1) {
            scaled /= 1000f;
            power++;
        }
        return super.getFormattedValue(scaled) + SUFFIXES[power];
    }
}
