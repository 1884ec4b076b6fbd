/*
 * A 48 dp DividerCell with a one-line title filling the row and a CheckBox at the end side.
 * setTextAndCheck sets the title, the check state and the divider in one call. setChecked changes
 * only the box's state and leaves the title and divider alone.
 */
package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.TextView;


/**
 * Settings row with a title and a check box. The whole row takes the click (the owner's click
 * listener decides the new state and calls setChecked); the check box itself only shows it.
 */
public class TextCheckCell extends DividerCell {

    private TextView textView;
    private CheckBox checkBox;

    public TextCheckCell(Context context) {
        super(context, 48);
        float density = getResources().getDisplayMetrics().density;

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
        // The 64 dp end margin keeps the title clear of the check box, which sits 14 dp from the
        // end, so a long title ends in an ellipsis before reaching it.
        textParams.setMarginEnd((int) (64 * density));
        addView(textView, textParams);

        checkBox = new CheckBox(context);
        // Also made non-focusable, so keyboard or D-pad focus lands on the row rather than on the
        // box.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        checkParams.setMarginEnd((int) (14 * density));
        addView(checkBox, checkParams);
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        checkBox.setChecked(checked);
        // setNeedDivider requests a layout and a redraw, so this call also updates the row height
        // (48 dp, plus 1 px with a divider).
        setNeedDivider(divider);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
