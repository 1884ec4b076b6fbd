/*
 * Lets layouts bind a TextWatcher through a textChangedListener attribute; each binding adds the
 * watcher without removing earlier ones.
 */
package com.belritro.mobilebargh.repository

import android.databinding.BindingAdapter
import android.text.TextWatcher
import android.widget.EditText

class BindAttr {


    companion object {
        @BindingAdapter(value = ["textChangedListener"])
        @JvmStatic
        fun textChange(editText: EditText, textWatcher: TextWatcher) {
            editText.addTextChangedListener(textWatcher)
        }
    }

}
