/*
 * A 64 dp DividerCell holding two single-line TextViews that are placed by fixed top margins
 * rather than by a vertical layout: the title at 10 dp and the grey value at 36 dp.
 * setTextAndValue fills both and sets the divider in the same call.
 */
package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Two-line settings row: the text on the first line and its value (a detail in grey) under it.
 */
public class TextDetailSettingsCell extends DividerCell {

    private TextView textView;
    private TextView valueTextView;

    public TextDetailSettingsCell(Context context) {
        super(context, 64);
        float density = getResources().getDisplayMetrics().density;

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START);
        // Both lines share 17 dp start and end margins and end in an ellipsis when too long, so
        // neither wraps into the other's space.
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
        // This fixed 36 dp offset does not follow the title's measured height, so a larger font
        // scale enlarges the title without moving this line down.
        valueParams.topMargin = (int) (36 * density);
        addView(valueTextView, valueParams);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        // An empty value leaves the second line blank but keeps its place, because the row height
        // stays 64 dp.
        setNeedDivider(divider);
    }
}
