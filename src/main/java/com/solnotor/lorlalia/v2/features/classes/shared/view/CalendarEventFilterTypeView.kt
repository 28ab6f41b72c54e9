/*
 * Builds a filter row in code rather than from a layout file. A round counter badge sits at the
 * start, a next arrow at the end, a bold name after the badge, and grey summary text fills the
 * space between the name and the arrow. The four children are created and positioned by id in the
 * constructor, then styled attributes fill their text and badge visibility. The public setters
 * change that content later.
 */
package com.solnotor.lorlalia.v2.features.classes.shared.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import app.ext.getDimenPx
import app.ext.getThemeColor
import app.ext.makeGone
import app.ext.makeVisible

class CalendarEventFilterTypeView : RelativeLayout {
    private val roundIndicatorView: LorlaLiaTextView
    private val iconButton: ImageButton
    private val nameView: LorlaLiaTextView
    private val infoView: LorlaLiaTextView

    /**
     * There is no single-argument constructor, so the view has to be created with an AttributeSet,
     * as happens when it is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val iconSize: Int = getDimenPx(R.dimen.icon_size_24dp)
        val padding: Int = getDimenPx(R.dimen.element_spacing)
        val padding8: Int = getDimenPx(R.dimen.element_spacing_8dp)

        // Padding is set only at the start and bottom. The arrow gets its end gap from its own
        // marginEnd.
        setPaddingRelative(padding, 0, 0, padding8)

        var layoutParams: LayoutParams

        layoutParams = LayoutParams(iconSize, iconSize)
        layoutParams.addRule(ALIGN_PARENT_START)
        layoutParams.addRule(CENTER_VERTICAL)
        layoutParams.marginEnd = padding8
        // The badge's id is what the name view anchors to with END_OF, so the id must stay set
        // before the later rules are resolved.
        roundIndicatorView = LorlaLiaTextView(context).also {
            it.id = R.id.filter_classes_indicator
            it.setBackgroundResource(R.drawable.circle_facility_red)
            it.gravity = Gravity.CENTER
            it.textSize = 11f
            it.setTypeface(it.typeface, Typeface.BOLD)
            it.setTextColor(getThemeColor(R.color.color_facility_secondary))
        }
        addView(roundIndicatorView, layoutParams)
        // The sample text appears only in the layout editor preview, never at runtime.
        if (isInEditMode) {
            roundIndicatorView.text = "3"
        }

        layoutParams = LayoutParams(iconSize, iconSize)
        layoutParams.addRule(ALIGN_PARENT_END)
        layoutParams.addRule(CENTER_VERTICAL)
        layoutParams.marginEnd = padding8
        iconButton = ImageButton(context).also {
            it.setColorFilter(Color.BLACK)
            it.id = R.id.filter_classes_icon
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setImageResource(R.drawable.ic_next_new)
        }
        addView(iconButton, layoutParams)

        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(END_OF, R.id.filter_classes_indicator)
        layoutParams.addRule(CENTER_VERTICAL)
        // If the badge is GONE, alignWithParent lets RelativeLayout place the name against the
        // parent's start edge instead of a missing anchor.
        layoutParams.alignWithParent = true
        nameView = LorlaLiaTextView(context).also {
            it.setTextColor(Color.BLACK)
            it.id = R.id.filter_classes_name
            it.textSize = 20f
            it.setTypeface(it.typeface, Typeface.BOLD)
        }
        addView(nameView, layoutParams)
        if (isInEditMode) {
            nameView.text = "Class"
        }

        // The summary is bounded by the name on one side and the arrow on the other. Gravity END
        // pushes its text toward the arrow when there is spare room.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(END_OF, R.id.filter_classes_name)
        layoutParams.addRule(START_OF, R.id.filter_classes_icon)
        layoutParams.addRule(CENTER_VERTICAL)
        layoutParams.marginEnd = padding8
        layoutParams.marginStart = padding8
        infoView = LorlaLiaTextView(context).also {
            it.textSize = 11f
            it.setTextColor(getThemeColor(R.color.cool_grey_two))
            it.gravity = Gravity.END
        }
        addView(infoView, layoutParams)
        if (isInEditMode) {
            infoView.text = "Body Pump, Cross Training, Group Cycle"
        }

        // This runs last because it writes into the children, which must already exist.
        readAttributes(attrs, defStyleAttr)
    }

    /**
     * Values are read by position in the CalendarEventFilterTypeView styleable: info, name,
     * indicator text, then the show flag. Missing strings become empty, and the badge is hidden
     * unless the flag is true.
     */
    private fun readAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CalendarEventFilterTypeView,
            defStyleAttr,
            0
        )

        val infoText = typedArray.getString(0) ?: ""
        val nameText = typedArray.getString(1) ?: ""
        val indicatorText = typedArray.getString(2) ?: ""
        val isShowRoundIndicator = typedArray.getBoolean(3, false)

        setRoundIndicatorText(indicatorText)
        setNameText(nameText)
        setInfoText(infoText)
        if (isShowRoundIndicator) {
            showRoundIndicator()
        } else {
            hideRoundIndicator()
        }

        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle()
    }

    fun hideRoundIndicator() {
        roundIndicatorView.makeGone()
    }

    fun showRoundIndicator() {
        roundIndicatorView.makeVisible()
    }

    fun setInfoText(text: String) {
        infoView.text = text
    }

    fun setNameText(text: String) {
        nameView.text = text
    }

    fun setRoundIndicatorText(text: String) {
        roundIndicatorView.text = text
    }
}
