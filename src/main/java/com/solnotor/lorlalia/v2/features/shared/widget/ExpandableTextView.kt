/*
 * Shows a description capped at three lines with a "read more" label beneath it, stacked
 * vertically with animated layout changes. Tapping the label calls expand, which lifts the line
 * cap and hides the label, then notifies the listener given to bind. The inner text views are
 * exposed for callers that need to restyle them.
 */
package com.solnotor.lorlalia.v2.features.shared.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import style.StyleHelper
import app.ext.getDimenPx

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnExpandListener {
        fun onExpand(view: ExpandableTextView)
    }

    /**
     * Receives the view itself after a user-triggered expansion; calling expand directly does not
     * notify it.
     */
    var listener: OnExpandListener? = null

    private val description: LorlaLiaTextView = LorlaLiaTextView(context)
    private val readMore: LorlaLiaTextView = LorlaLiaTextView(context)

    init {
        val padding = getDimenPx(R.dimen.element_spacing)
        orientation = VERTICAL
        // Animates the description growing and the label disappearing when expand changes them.
        layoutTransition = LayoutTransition()
        setPadding(padding, padding, padding, padding)
        description.apply {
            setTextColor(ContextCompat.getColor(context, R.color.main_colour))
            StyleHelper.applyStyleValue(this, LorlaLiaStyle.StyleValue.Standard)
            // Collapsed state shows at most three lines; expand raises this cap.
            maxLines = 3
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER
            // Adds 0.5px to each line's height on top of a 1.5x multiplier.
            setLineSpacing(0.5f, 1.5f)
        }.also { addView(it) }
        readMore.apply {
            setPadding(0, padding, 0, 0)
            setTextColor(ContextCompat.getColor(context, R.color.action_colour))
            StyleHelper.applyStyleValue(this, LorlaLiaStyle.StyleValue.SmallBold)
            text = context.getString(R.string.read_more)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER
        }.also { addView(it) }
        readMore.setOnClickListener { onReadMoreClick(this, it) }
    }

    /**
     * Expands first, then notifies, so the listener sees the expanded state.
     */
    private fun onReadMoreClick(textView: ExpandableTextView, view: View) {
        textView.expand()
        textView.listener?.onExpand(textView)
    }

    fun expand() {
        // Int.MAX_VALUE removes the line cap so the whole text is shown.
        description.maxLines = Int.MAX_VALUE
        readMore.visibility = View.GONE
    }

    /**
     * Only text and listener are replaced; an earlier expansion is kept, since maxLines and the
     * label's visibility are not reset here.
     */
    fun bind(text: String, listener: OnExpandListener) {
        description.text = text
        this.listener = listener
    }

    fun getDescription(): LorlaLiaTextView = description

    fun getReadMore(): LorlaLiaTextView = readMore
}
