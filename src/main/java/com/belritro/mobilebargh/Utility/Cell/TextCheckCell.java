package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

/**
 * Settings row with a title and a check box. The whole row takes the click (the owner's click
 * listener decides the new state and calls setChecked); the check box itself only shows it.
 */
public class TextCheckCell extends FrameLayout {

    private TextView textView;
    private CheckBox checkBox;
    private boolean needDivider;
    private final Paint dividerPaint = new Paint();

    public TextCheckCell(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setBackgroundResource(R.drawable.list_selector);
        setWillNotDraw(false);
        dividerPaint.setColor(0xffd9d9d9);
        dividerPaint.setStrokeWidth(1);

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.TOP);
        textParams.setMarginStart((int) (17 * density));
        textParams.setMarginEnd((int) (64 * density));
        addView(textView, textParams);

        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        checkParams.setMarginEnd((int) (14 * density));
        addView(checkBox, checkParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density) + (needDivider ? 1 : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        checkBox.setChecked(checked);
        needDivider = divider;
        requestLayout();
        invalidate();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            float inset = 17 * getResources().getDisplayMetrics().density;
            canvas.drawLine(inset, getHeight() - 1, getWidth() - inset, getHeight() - 1, dividerPaint);
        }
    }
}
