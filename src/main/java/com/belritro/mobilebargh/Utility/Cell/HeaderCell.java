/*
 * Builds one bold TextView inside a white FrameLayout at construction; setText is the only way to
 * change it afterwards.
 */
package com.belritro.mobilebargh.Utility.Cell;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

/**
 * Section title of a settings list: one bold line in the primary colour, aligned to the start side.
 */
public class HeaderCell extends FrameLayout {

    private TextView textView;

    public HeaderCell(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setBackgroundColor(0xffffffff);

        // The text box is 40 dp tall, with 15 dp of top padding and none at the bottom, so the
        // title is centred in the lower 25 dp, close to the rows that follow.
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setPadding((int) (17 * density), (int) (15 * density), (int) (17 * density), 0);
        // Gravity.TOP keeps the 40 dp box at the top if the cell is given more height.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.TOP));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
