/*
 * Stand-in for MPAndroidChart's IBarDataSet (not served by any registry here): what BarData and
 * BarChart read from one series of bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    String getLabel();

    int getColor();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);
}
