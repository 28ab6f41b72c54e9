package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.Date

/**
 * A day cell of the day strips (action plan, services).
 */
class DayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * What a DayView shows: the day and the count drawn under it.
     */
    interface DayData {
        val date: Date
        val count: Int
    }
}
