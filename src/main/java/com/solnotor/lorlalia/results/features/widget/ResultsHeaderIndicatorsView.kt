/*
 * A header widget that shows minutes and calories, tinted with the facility secondary colour.
 * Construction inflates the layout into this view and colours the icons, labels, values, units and
 * divider. Each setter then stores its number and passes it to animateNumber on the matching
 * TextView.
 */
package com.solnotor.lorlalia.results.features.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.widget2.animateNumber

import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor

class ResultsHeaderIndicatorsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each assignment, even of an equal value, restarts animateNumber on textCalories. The lookup
     * works because init has already inflated the layout.
     */
    var calories: Int = 0
        set(value) {
            field = value
            findViewById<TextView>(AppR.id.textCalories).apply {
                animateNumber(field)
            }
        }

    var minutes: Int = 0
        set(value) {
            field = value
            findViewById<TextView>(AppR.id.textMinutes).apply {
                animateNumber(field)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_results_header_indicators, this, true)

        // The colour is read once here and applied to both halves, so later colour changes are not
        // picked up.
        context.getFacilitySecondaryColor().let { secondaryColor ->
            findViewById<ImageView>(AppR.id.iconMinutes).setColorFilter(secondaryColor)

            findViewById<TextView>(AppR.id.textMinutesLabel).setTextColor(secondaryColor)
            findViewById<TextView>(AppR.id.textMinutes).setTextColor(secondaryColor)
            findViewById<TextView>(AppR.id.textMinutesUnit).setTextColor(secondaryColor)
            findViewById<View>(AppR.id.divider).setBackgroundColor(secondaryColor)


            findViewById<ImageView>(AppR.id.iconCalories).setColorFilter(secondaryColor)
            findViewById<TextView>(AppR.id.textCaloriesLabel).setTextColor(secondaryColor)
            findViewById<TextView>(AppR.id.textCalories).setTextColor(secondaryColor)
            findViewById<TextView>(AppR.id.textCaloriesUnit).setTextColor(secondaryColor)
        }
    }
}
