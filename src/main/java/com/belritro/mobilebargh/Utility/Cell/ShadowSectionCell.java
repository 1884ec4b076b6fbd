/*
 * A plain View whose only content is its background drawable, measured to a fixed 12 dp height
 * whatever height its parent offers.
 */
package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.view.View;

import com.belritro.mobilebargh.R;

/**
 * Grey gap that separates two sections of a settings list.
 */
public class ShadowSectionCell extends View {

    public ShadowSectionCell(Context context) {
        super(context);
        setBackgroundResource(R.drawable.greydivider);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3.0 this is 36 px; the width spec passes through unchanged.
        int height = (int) (12 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
