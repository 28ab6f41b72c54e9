package com.solnotor.lorlalia.v2.features.user.activity.add

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout

/**
 * LinearLayout that takes the focus when the back key is pressed, before the IME handles it.
 */
class LinearKeyboardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        // Taking focus here, before the IME consumes back, pulls focus off the input so its
        // focus-loss handling runs when the keyboard is dismissed.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            requestFocus()
        }
        // The event is still passed on, so the IME's own back handling continues.
        return super.dispatchKeyEventPreIme(event)
    }
}
