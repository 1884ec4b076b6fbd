/*
 * Walks a view tree recursively and sets a typeface, loaded from the assets path "fonts/" plus
 * fontname, on text views. Any exception, such as a missing font asset, is swallowed, so views
 * that were not yet reached keep their font.
 */
package com.belritro.mobilebargh.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

public class General {
    public static void FontSize(Context mContext, View view, String fontname) {
        try {
            // The typeface is loaded again for every view visited, groups included, because the
            // recursion passes only the font name.
            Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontname);
            // Containers are checked first, so their children are visited before any leaf branch
            // applies.
            if (view instanceof ViewGroup) {
                for (int cn = 0; cn < ((ViewGroup) view).getChildCount(); cn++) {
                    View nextChild = ((ViewGroup) view).getChildAt(cn);
                    FontSize(mContext, nextChild, fontname);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(mTypeface);
            } else if (view instanceof Spinner) {
                ((TextView) view).setTypeface(mTypeface);
            } else if (view instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) view).setTypeface(mTypeface);
            }
        } catch (Exception e) {
        }

    }
}
