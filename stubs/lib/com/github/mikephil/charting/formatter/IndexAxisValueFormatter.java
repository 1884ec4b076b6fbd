/*
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served by any registry here): the
 * label of x value i is the i-th given string (x rounded to the nearest index); no label outside
 * the list.
 */
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
