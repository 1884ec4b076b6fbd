/*
 * Stand-in for MPAndroidChart's Entry (not served by any registry here): one point of a chart,
 * an x and a y value.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** BarData.groupBars moves bars along x. */
    void setX(float x) {
        this.x = x;
    }
}
