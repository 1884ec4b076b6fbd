/*
 * Lets layouts bind a boolean to visibleGone: true shows the view, false sets it GONE.
 */
package com.belritro.mobilebargh.view_.adapter;

import android.databinding.BindingAdapter;
import android.view.View;

public class CustomBindingAdapter {
    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
