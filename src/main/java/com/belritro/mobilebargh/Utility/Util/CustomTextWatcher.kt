/*
 * TextWatcher that shows a clear icon at the right of the EditText while the text is neither empty
 * nor "0", and removes it otherwise. The icon is also cleared once at construction.
 */
package com.belritro.mobilebargh.Utility.Util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.belritro.mobilebargh.R

class CustomTextWatcher(editText: EditText) : TextWatcher {

    val mEditText: EditText = editText

    init {

        mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        if (s.toString() == "0") {
            mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_clear, 0);
        }
    }

    override fun afterTextChanged(s: Editable?) {

        // For empty text, onTextChanged adds the icon because "" is not "0", and this step removes
        // it again.
        if (s == null || s.length == 0) {
            mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
