/*
 * Base for settings rows that draw themselves. The constructor fixes the row height in dp and
 * enables onDraw. onMeasure forces that height, and onDraw paints a bottom line once
 * setNeedDivider(true) has been called. Subclasses pass their height to this constructor and add
 * their own child views.
 */
package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.belritro.mobilebargh.R;

/**
 * What the settings rows share: the list selector background, a fixed row height and, when asked
 * for, a thin divider line along the bottom.
 */
abstract class DividerCell extends FrameLayout {

    private final int heightDp;
    /**
     * Read by both onMeasure and onDraw, which is why setNeedDivider asks for a new layout as well
     * as a redraw.
     */
    private boolean needDivider;
    private final Paint dividerPaint = new Paint();

    DividerCell(Context context, int heightDp) {
        super(context);
        this.heightDp = heightDp;
        setBackgroundResource(R.drawable.list_selector);
        // A ViewGroup skips onDraw by default, so without this call the divider line would never
        // appear.
        setWillNotDraw(false);
        dividerPaint.setColor(0xffd9d9d9);
        dividerPaint.setStrokeWidth(1);
    }

    void setNeedDivider(boolean divider) {
        needDivider = divider;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One extra pixel is added for the divider. At density 2.0 a 48 dp row measures 96 px, or
        // 97 px with a divider; the width spec passes through unchanged.
        int height = (int) (heightDp * getResources().getDisplayMetrics().density) + (needDivider ? 1 : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            float inset = 17 * getResources().getDisplayMetrics().density;
            // The line is drawn on the last pixel row and inset 17 dp from both sides, which lines
            // it up with the 17 dp start margins of the rows' text.
            canvas.drawLine(inset, getHeight() - 1, getWidth() - inset, getHeight() - 1, dividerPaint);
        }
    }
}
