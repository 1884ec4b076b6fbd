/*
 * Clears an EditText and removes its compound drawables when a touch is released over its
 * right-hand drawable, returning true so the caller can treat the touch as handled.
 */
package com.belritro.mobilebargh.repository

import android.view.MotionEvent
import android.widget.EditText

class AttrebuteDef {

    companion object {
        @JvmStatic
        fun clickonDrawableRight(editText : EditText, event : MotionEvent?) : Boolean {

            if (event!!.action == MotionEvent.ACTION_UP) {
                val drawableRight = editText.compoundDrawables[2]
                // Index 2 of compoundDrawables is the right drawable. A hit needs x within that
                // drawable's width of the right edge, e.g. a 300-wide view with a 40-wide drawable
                // needs x ≥ 260.
                if (if (drawableRight != null) event!!.x >= editText.width - drawableRight!!.getBounds().width() else false) {
                    editText.text?.clear()
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    return true
                }
            }
            return false
        }
    }
}
