package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A day cell of the day strips (action plan, services).
 */
class DayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val dayText = TextView(context).apply { gravity = Gravity.CENTER }
    private val countText = TextView(context).apply { gravity = Gravity.CENTER }
    private var dayData: DayData? = null

    /** The day shown: its short weekday and day of month, and its count (hidden when 0). */
    var day: DayData
        get() = dayData!!
        set(value) {
            dayData = value
            dayText.text = SimpleDateFormat("EEE d", Locale.getDefault()).format(value.date)
            countText.text = if (value.count > 0) value.count.toString() else ""
        }

    /** The selected day is drawn in bold and fully opaque, the others dimmed. */
    var daySelected: Boolean = false
        set(value) {
            field = value
            dayText.setTypeface(null, if (value) Typeface.BOLD else Typeface.NORMAL)
            alpha = if (value) 1f else 0.6f
        }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(dayText)
            addView(countText)
        })
        daySelected = false
    }

    /**
     * What a DayView shows: the day and the count drawn under it.
     */
    interface DayData {
        val date: Date
        val count: Int
    }
}
