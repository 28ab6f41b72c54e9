/*
 * Header row with a title, an optional subtitle and a see-all link, inflated from a layout into
 * this LinearLayout. Values come either from XML attributes in init or from bind, which applies
 * the listener, title, see-all text, subtitle and see-all visibility in one call. Each setter
 * looks up its child view by id on every call.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.section

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.kinectivefitnessclub.R

class SectionHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : LinearLayout(context, attrs, defStyleAttrs) {

    interface ClickListener {
        fun onClick()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.section_header_view, this, true)

        // Without XML attributes nothing is bound. Missing strings become empty, and an empty
        // title hides the header through bind.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SectionHeaderView, 0, 0
            )

            val title = typedArray.getString(R.styleable.SectionHeaderView_title)
            val seeAll = typedArray.getString(R.styleable.SectionHeaderView_seeAllText)
            val isSeeAllVisible = typedArray.getBoolean(R.styleable.SectionHeaderView_seeAllVisible, false)
            val text = typedArray.getString(R.styleable.SectionHeaderView_subtitle)

            bind(title.orEmpty(), seeAllText = seeAll.orEmpty(), isSeeAllVisible = isSeeAllVisible, listener = null, subtitle = text)

            typedArray.recycle()
        }
    }

    private fun notifyClick(listener: ClickListener, view: View) {
        listener.onClick()
    }

    fun bind(title: String, seeAllText: String, isSeeAllVisible: Boolean, listener: ClickListener?, subtitle: String?): SectionHeaderView {

        // A null listener keeps any click handler that was set earlier.
        if (listener != null) {
            setListener(listener)
        }

        // An empty title hides this whole view and skips the see-all text. A null or empty
        // subtitle leaves the previous subtitle untouched.
        if (title.isNotEmpty()) {
            setTitle(title)
        } else {
            makeGone(this)
        }

        if (title.isNotEmpty()) {
            setSeeAllText(seeAllText)
        }

        if (subtitle?.isNotEmpty() == true) {
            setSubtitle(subtitle)
        }

        // This is applied even when the title is empty, but the hidden parent keeps it off screen.
        setSeeAllVisibility(isSeeAllVisible)

        return this
    }

    fun setListener(listener: ClickListener) {
        // The handler is attached only to the see-all text view and replaces any earlier one.
        findViewById<LorlaLiaTextView>(R.id.title_bar_see_all).setOnClickListener { view ->
            notifyClick(listener, view)
        }
    }

    fun setSeeAllText(seeAllText: String) {
        findViewById<LorlaLiaTextView>(R.id.title_bar_see_all).text = seeAllText
    }

    fun setSeeAllVisibility(isSeeAllVisible: Boolean) {
        findViewById<LorlaLiaTextView>(R.id.title_bar_see_all).visibility = if (isSeeAllVisible) View.VISIBLE else View.GONE
    }

    fun setSubtitle(subtitle: String) {
        // Nothing in this class hides the subtitle again once it has been shown.
        makeVisible(findViewById<LorlaLiaTextView>(R.id.title_bar_subtitle))
        findViewById<LorlaLiaTextView>(R.id.title_bar_subtitle).text = subtitle
    }

    fun setTitle(title: String) {
        // A later non-empty title shows the header again after an empty one hid it.
        if (title.isNotEmpty()) {
            makeVisible(this)
        } else {
            makeGone(this)
        }
        findViewById<LorlaLiaTextView>(R.id.title_bar_title).text = title
    }
}
