/*
 * Builds a string ArrayAdapter for spinners whose closed view and drop-down rows both use a font
 * loaded from the app's assets. The drop-down rows also get the code-set layout direction and
 * right-aligned text. The adapter is built over the platform simple spinner item layout with the
 * caller's list.
 */
package com.belritro.mobilebargh.ViewModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerCustomAdapter
{
    /**
     * Returns an anonymous ArrayAdapter subclass; context must be non-null because both overrides
     * read its assets on every row render.
     */
    public static ArrayAdapter<String> CustomSpinnerList(final Context context, ArrayList<String> items)
    {

        ArrayAdapter<String> customSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // The platform item layout's root is a TextView, which is what makes the cast
                // below valid.
                View view = super.getView(position, convertView, parent);
                // The typeface is loaded from the asset file on every getView call rather than
                // kept in a field.
                Typeface externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans(FaNum).ttf");
                ((TextView) view).setTypeface(externalFont);
                return view;
            }
            @SuppressLint("WrongConstant")
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                // With no separate drop-down resource set, the base class builds drop-down rows
                // from the same simple spinner item layout, so this view is also a TextView.
                View view = super.getDropDownView(position, convertView, parent);
                // 5 is not one of the LAYOUT_DIRECTION_* constants, hence the lint suppression
                view.setLayoutDirection(5);
                // Loaded again here per row, the same way as in getView, so the selected item and
                // the list rows match.
                Typeface externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans(FaNum).ttf");
                ((TextView) view).setTypeface(externalFont);
                ((TextView) view).setGravity(Gravity.RIGHT);
                return view;
            }
        };
        return customSpinnerAdapter;
    }

}
