package com.solnotor.lorlalia.v2.features.user.results

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.setScrollingContentBelowToolbar
import app.format.ValueFormatter
import app.measurement.GenericPhysicalProperty
import app.model.UserCounter
import app.network.ResourceObserver
import app.viewmodel.UserViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.results.widget.TotalResultsTile
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.v2.data.user.local.UserStorage

/**
 * The member's all-time totals (moves, calories, workout, cycling, running and steps figures), one
 * tile each under the name the training summary gives it, below the screen's toolbar.
 */
class TotalResultsActivity : BaseActivity() {

    private lateinit var tiles: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tiles = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setScrollingContentBelowToolbar(tiles, getString(R.string.results_total_results))

        ViewModelProvider(this)[UserViewModel::class.java].getSummary(this)
            .observe(this, object : ResourceObserver<UserCounter>() {
                override fun onSuccess(data: UserCounter) {
                    bindCounter(data)
                }
            })
    }

    private fun bindCounter(counter: UserCounter) {
        tiles.removeAllViews()
        val system = UserStorage(this).getUserProfileSync()?.measurementSystem ?: MeasurementSystemTypes.Metric
        listOf(
            counter.move, counter.calories, counter.workoutTime, counter.workoutMove,
            counter.cyclingTime, counter.cyclingDistance, counter.cyclingAvgSpeed,
            counter.runningTime, counter.runningDistance, counter.runningAvgPace, counter.steps
        ).forEach { tiles.addView(tileOf(it, system)) }
    }

    private fun tileOf(property: GenericPhysicalProperty, system: MeasurementSystemTypes) = TotalResultsTile(this).apply {
        // The title takes the icon's tint, white by default: on this white page it takes the text colour.
        iconTint = ContextCompat.getColor(context, R.color.textColor)
        title = property.name
        // Each figure is formatted as the property its unit measures (steps, with none, as a plain number).
        val type = PROPERTY_BY_UNIT[property.unitOfMeasureType]
        value = ValueFormatter.formatQuantity(this@TotalResultsActivity, type, property.value, property.unitOfMeasureType, system)
        unit = type?.let { ValueFormatter.getPropertyLabel(this@TotalResultsActivity, it, system) }.orEmpty()
    }

    companion object {
        private val PROPERTY_BY_UNIT = mapOf(
            MeasurementUnitTypes.Move to PhysicalPropertyTypes.Move, MeasurementUnitTypes.Kcal to PhysicalPropertyTypes.Calories,
            MeasurementUnitTypes.Sec to PhysicalPropertyTypes.Duration, MeasurementUnitTypes.Meter to PhysicalPropertyTypes.HDistance,
            MeasurementUnitTypes.Km_h to PhysicalPropertyTypes.AvgSpeed, MeasurementUnitTypes.SecKm to PhysicalPropertyTypes.Pace
        )

        fun createIntent(context: Context) = Intent(context, TotalResultsActivity::class.java)
    }
}
