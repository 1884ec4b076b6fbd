package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

/**
 * Two-line settings row: the text on the first line and its value (a detail in grey) under it.
 */
public class TextDetailSettingsCell extends FrameLayout {

    private TextView textView;
    private TextView valueTextView;
    private boolean needDivider;
    private final Paint dividerPaint = new Paint();

    public TextDetailSettingsCell(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setBackgroundResource(R.drawable.list_selector);
        setWillNotDraw(false);
        dividerPaint.setColor(0xffd9d9d9);
        dividerPaint.setStrokeWidth(1);

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        textParams.setMarginStart((int) (17 * density));
        textParams.setMarginEnd((int) (17 * density));
        textParams.topMargin = (int) (10 * density);
        addView(textView, textParams);

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff8a8a8a);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.START);
        LayoutParams valueParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        valueParams.setMarginStart((int) (17 * density));
        valueParams.setMarginEnd((int) (17 * density));
        valueParams.topMargin = (int) (36 * density);
        addView(valueTextView, valueParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (64 * getResources().getDisplayMetrics().density) + (needDivider ? 1 : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        needDivider = divider;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            float inset = 17 * getResources().getDisplayMetrics().density;
            canvas.drawLine(inset, getHeight() - 1, getWidth() - inset, getHeight() - 1, dividerPaint);
        }
    }
}
