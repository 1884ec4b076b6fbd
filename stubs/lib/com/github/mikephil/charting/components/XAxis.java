/*
 * Stand-in for MPAndroidChart's XAxis (not served by any registry here): the horizontal axis,
 * labelled below the bars at every whole x value.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
