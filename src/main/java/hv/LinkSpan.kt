package hv

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable stretch of text drawn in the given colour and underlined; a tap runs onClick.
 */
class LinkSpan(private val color: Int, private val onClick: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
