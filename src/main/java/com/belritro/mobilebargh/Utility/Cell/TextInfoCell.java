/*
 * A FrameLayout with one centred grey TextView, changed through setText. Unlike the divider rows,
 * it has no fixed height and no selector background, so its height comes from the text plus 19 dp
 * of padding above and below.
 */
package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small grey centred note at the foot of a settings list (e.g. the app's version).
 */
public class TextInfoCell extends FrameLayout {

    private TextView textView;

    public TextInfoCell(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;

        textView = new TextView(context);
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (19 * density), 0, (int) (19 * density));
        // WRAP_CONTENT with CENTER gravity centres the text box horizontally in the cell whatever
        // the text's length.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
