/*
 * A 48 dp DividerCell with two wrap-content TextViews on one line: the title anchored to the start
 * side and the value, in the primary colour, anchored to the end side. setTextAndValue fills both
 * and sets the divider.
 */
package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

/**
 * One-line settings row: the text at the start side and its current value at the end side.
 */
public class TextSettingsCell extends DividerCell {

    private TextView textView;
    private TextView valueTextView;

    public TextSettingsCell(Context context) {
        super(context, 48);
        float density = getResources().getDisplayMetrics().density;

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Nothing reserves space between the title and the value; of the two, only the title is
        // set to end in an ellipsis.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.TOP);
        textParams.setMarginStart((int) (17 * density));
        addView(textView, textParams);

        valueTextView = new TextView(context);
        valueTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueTextView.setSingleLine(true);
        // END gravity with a 17 dp end margin mirrors the title's 17 dp start margin, so both
        // sides swap together in right-to-left layouts.
        valueTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.TOP);
        valueParams.setMarginEnd((int) (17 * density));
        addView(valueTextView, valueParams);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        setNeedDivider(divider);
    }
}
