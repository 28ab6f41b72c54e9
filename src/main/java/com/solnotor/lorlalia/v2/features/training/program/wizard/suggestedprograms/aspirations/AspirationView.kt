/*
 * Draws one aspiration as a horizontal bar made of two cells of equal height. The left cell takes
 * 60% of the width and shows the name on the accent colour, with a thin bottom divider. The right
 * cell takes 40% and shows a label coloured from the item's own HTML colour strings. Every child
 * is rebuilt each time aspiration is set, and setting null only clears the bar.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ext.dpToPx
import app.ext.getDimenPx
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationItem
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.extension.applyStyle
import com.solnotor.lorlalia.v2.utils.extension.setBackgroundColorInt
import com.solnotor.lorlalia.v2.utils.extension.setTextColorInt
import aspiration.AspirationLabels
import kotlin.properties.Delegates

class AspirationView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var aspiration: AspirationItem? by Delegates.observable<AspirationItem?>(initialValue = null) { _, _, new ->
        removeAllViews()
        new?.let {
            // Bar height grows with the value: 3 dp per whole unit plus a 16 dp base, converted to
            // pixels. For example, a value of 10.7 truncates to 10 and gives 46 dp. Both cells use
            // this height.
            val addon = dpToPx(3 * it.getValue().toInt() + 16)

            FrameLayout(context).apply {
                // A width of 0 with a weight lets the LinearLayout share out its width by weight
                // against weightSum 1.0, so this cell takes 0.6 of it.
                layoutParams = LayoutParams(
                    0,
                    addon,
                    0.6f
                )

                addView(LorlaLiaTextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    text = it.getName()
                    setTextColorInt(mainColour)
                    setBackgroundColorInt(accentColour)
                    gravity = Gravity.CENTER
                    applyStyle(LorlaLiaStyle.StyleValue.StandardBold)
                    includeFontPadding = false
                })

                val bottomBorder = View(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getDimenPx(R.dimen.divider_height)
                    ).apply { gravity = Gravity.BOTTOM }
                    setBackgroundColorInt(actionColour)
                }
                addView(bottomBorder)
                // Inside this apply block addView targets the FrameLayout, so the frame itself has
                // to be added to the outer bar explicitly.
                this@AspirationView.addView(this)
            }

            LorlaLiaTextView(context).apply {
                layoutParams = LayoutParams(
                    0,
                    addon,
                    0.4f
                )
                text = AspirationLabels.label(it)
                // Color.parseColor throws IllegalArgumentException if the item's colour strings
                // are not in a format it accepts.
                setTextColorInt(Color.parseColor(it.getHtmlFontColor()))
                setBackgroundColorInt(Color.parseColor(it.getHtmlColor()))
                gravity = Gravity.CENTER
                applyStyle(LorlaLiaStyle.StyleValue.StandardBold)
                includeFontPadding = false
                // A text view has no addView, so this call goes to the enclosing AspirationView
                // and places the label cell after the name cell.
                addView(this)
            }
        }
    }

    private val accentColour = ContextCompat.getColor(context, R.color.accent_colour)
    private val mainColour = ContextCompat.getColor(context, R.color.main_colour)
    private val actionColour = ContextCompat.getColor(context, R.color.action_colour)

    init {
        orientation = HORIZONTAL
        weightSum = 1.0f
    }
}
