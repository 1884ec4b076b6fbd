/*
 * Stand-in for MPAndroidChart's YAxis (not served by any registry here): a vertical value axis,
 * left or right of the bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
