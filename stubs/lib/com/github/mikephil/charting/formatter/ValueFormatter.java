/*
 * Stand-in for MPAndroidChart's ValueFormatter (not served by any registry here): turns a value
 * into the text drawn over a bar (getFormattedValue) or beside an axis (getAxisLabel). By default
 * whole numbers print without decimals and others with one.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
