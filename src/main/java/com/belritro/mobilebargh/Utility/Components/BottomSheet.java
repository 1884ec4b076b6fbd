/*
 * Builder gathers a context, a custom view and a padding flag, and create hands them to the
 * private constructor. The constructor wraps the view in a white vertical LinearLayout inside a
 * ScrollView and sets the window to span the bottom edge. BottomSheetCell is a separate row view
 * for building that custom view. The sheet adds no buttons or listeners of its own; the caller
 * owns the custom view's content and shows the sheet through Dialog.show.
 */
package com.belritro.mobilebargh.Utility.Components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog that sits at the bottom of the screen, full width, showing the custom view given to its
 * Builder. Touching outside it or pressing back dismisses it.
 */
public class BottomSheet extends Dialog {

    private BottomSheet(Context context, View customView, boolean applyTopPaddings) {
        super(context);
        // Must run before setContentView, which comes further down; Android rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xffffffff);
        // Adds 8 dp at the top and bottom; at density 2.0 that is 16 px each.
        if (applyTopPaddings) {
            container.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        }
        // A null custom view gives an empty padded sheet rather than an error.
        if (customView != null) {
            container.addView(customView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The ScrollView lets content taller than the screen scroll instead of being cut off.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the dialog's default framed background, so
            // only the white container shows. setLayout then widens the window to the full screen
            // width, and BOTTOM gravity pins it to the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public static class Builder {
        private Context context;
        private View customView;
        /**
         * Defaults to true, so sheets are padded unless the caller turns it off.
         */
        private boolean applyTopPaddings = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Whether the sheet keeps a small padding above (and below) its content; on by default.
         */
        public Builder setApplyTopPaddings(boolean value) {
            applyTopPaddings = value;
            return this;
        }

        public Builder setCustomView(View view) {
            customView = view;
            return this;
        }

        public BottomSheet create() {
            // Each call builds a new sheet around the same custom view. A view that is already
            // inside an earlier sheet has a parent, and Android refuses to add it to a second one.
            return new BottomSheet(context, customView, applyTopPaddings);
        }
    }

    /**
     * One row of a sheet: a text with an optional icon. Type 2 is a centred text row (for a button
     * such as "return"); any other type puts the text at the start side and the icon at the end.
     */
    public static class BottomSheetCell extends FrameLayout {

        private TextView textView;
        private ImageView imageView;
        /**
         * Fixed at construction; setTextAndIcon reads it to decide whether the icon may show.
         */
        private int type;

        public BottomSheetCell(Context context, int type) {
            super(context);
            this.type = type;
            float density = context.getResources().getDisplayMetrics().density;
            // A minimum height, not a fixed one: the row can grow with its text but never shrinks
            // below 48 dp.
            setMinimumHeight((int) (48 * density));

            // The icon is added first and starts hidden. It is a 24 dp square, 16 dp from the end
            // side, with the image centred and not scaled.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setVisibility(GONE);
            LayoutParams imageParams = new LayoutParams((int) (24 * density), (int) (24 * density),
                    Gravity.END | Gravity.CENTER_VERTICAL);
            imageParams.setMarginEnd((int) (16 * density));
            addView(imageView, imageParams);

            textView = new TextView(context);
            textView.setTextColor(0xff212121);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams textParams;
            // Type 2 centres the text with no margin, and setTextAndIcon never shows the icon for
            // this type, so the icon cannot cover the centred text.
            if (type == 2) {
                textView.setGravity(Gravity.CENTER);
                textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            } else {
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.START | Gravity.CENTER_VERTICAL);
                // The 16 dp start margin matches the icon's 16 dp end margin.
                textParams.setMarginStart((int) (16 * density));
            }
            addView(textView, textParams);
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }

        /**
         * icon 0 (or a centred type 2 row) shows no icon.
         */
        public void setTextAndIcon(CharSequence text, int icon) {
            textView.setText(text);
            // The else branch hides the icon again, so calling this a second time with icon 0
            // removes an icon shown earlier.
            if (icon != 0 && type != 2) {
                imageView.setImageResource(icon);
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }
}
