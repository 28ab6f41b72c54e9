/*
 * Builds a fixed-height row that shows a name, a unit and a value, either from strings given
 * directly or from a property whose value is formatted for the user's measurement system.
 */
package com.solnotor.lorlalia.results.features.activity.shared.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import app.ext.dpToPx
import app.format.ValueFormatter
import app.measurement.DisplayPhysicalProperty

/**
 * Used to display generic physical properties. It shows name, unit of measure and value.
 */
class PhysicalPropertyItemView : FrameLayout {
    /**
     * With the default arguments, attrs is null and defStyleAttr is 0 unless a caller passes them.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        // With a null root, the layout's own root layout params are not applied, so addView sets
        // the row to full width and 80 dp high.
        val view = inflate(context, R.layout.item_property, null)
        addView(view, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(80)))
    }

    fun setPropertyTexts(name: String, unitOfMeasure: String, formattedValue: String) {
        // The three text views are looked up by id on every call, so the inflated layout must
        // contain all three ids.
        findViewById<LorlaLiaTextView>(AppR.id.propertyName).text = name
        findViewById<LorlaLiaTextView>(AppR.id.propertyUnit).text = unitOfMeasure
        findViewById<LorlaLiaTextView>(AppR.id.propertyValue).text = formattedValue
    }

    fun bindProperty(
        property: DisplayPhysicalProperty,
        userSystemType: MeasurementSystemTypes
    ) {
        val displayName = property.displayName
        val unitShort = property.unitOfMeasureShortString
        // Only the value is formatted, using the property's type, its unit and the user's system.
        // The name and the short unit string are shown as given.
        val formattedValue = ValueFormatter.formatQuantity(
            context,
            property.getPhysicalPropertyType(),
            property.displayValue,
            property.getUnitOfMeasureType(),
            userSystemType
        )
        setPropertyTexts(displayName, unitShort, formattedValue)
    }
}
