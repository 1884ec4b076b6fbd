/*
 * Stand-in for MPAndroidChart's ComponentBase (not served by any registry here): what the axes and
 * the legend share - shown or not, typeface, text size and offsets (both in dp).
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;
    private Typeface typeface;
    private float textSize = 10f;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** null: the default typeface. */
    public Typeface getTypeface() {
        return typeface;
    }

    public void setTextSize(float textSizeDp) {
        this.textSize = textSizeDp;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setXOffset(float xOffsetDp) {
        this.xOffset = xOffsetDp;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setYOffset(float yOffsetDp) {
        this.yOffset = yOffsetDp;
    }

    public float getYOffset() {
        return yOffset;
    }
}
