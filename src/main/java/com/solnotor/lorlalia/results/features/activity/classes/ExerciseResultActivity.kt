package com.solnotor.lorlalia.results.features.activity.classes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.setScrollingContentBelowToolbar
import app.ext.DateUtils2
import app.format.ValueFormatter
import app.network.ResourceObserver
import app.viewmodel.UserViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import no.TrackingActivity
import java.util.Date

/**
 * The result of one performed exercise or class: its name, day and each measured figure (moves,
 * calories, duration, ...), read from the tracking-activity details. Opened with the performed
 * activity id and its day ("extra_id"/"extra_date_millis", or "id"/"date" from openResults).
 */
class ExerciseResultActivity : BaseActivity() {

    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setScrollingContentBelowToolbar(content, getString(R.string.rating_results))

        val id = intent.getStringExtra(EXTRA_ID) ?: intent.getStringExtra("id")
        val date = readDate()
        if (id == null || date == null) {
            finish()
            return
        }
        // The profile comes first: its measurement system formats every figure of the result.
        val viewModel = ViewModelProvider(this)[UserViewModel::class.java]
        viewModel.getUserProfile(this).observe(this, object : ResourceObserver<UserProfile>() {
            override fun onSuccess(data: UserProfile) {
                viewModel.getTrackingActivity(this@ExerciseResultActivity, id, date)
                    .observe(this@ExerciseResultActivity, object : ResourceObserver<TrackingActivity>() {
                        override fun onSuccess(result: TrackingActivity) {
                            bindResult(result, data.measurementSystem)
                        }
                    })
            }
        })
    }

    private fun readDate(): Date? = when (val value = intent.extras?.get(EXTRA_DATE)) {
        is Long -> Date(value)
        is Date -> value
        else -> if (intent.hasExtra("date")) Date(intent.getLongExtra("date", 0L)) else null
    }

    private fun bindResult(result: TrackingActivity, system: MeasurementSystemTypes?) {
        content.removeAllViews()
        content.addView(TextView(this).apply { text = result.name ?: "" })
        result.performedDate?.let { day ->
            content.addView(TextView(this).apply { text = DateUtils2.format(day, "EEE, dd MMM yyyy") })
        }
        result.move?.let { addLine("$it " + getString(R.string.common_moves)) }
        result.calories?.let { addLine("$it kcal") }
        // The duration is in seconds; the formatter takes milliseconds.
        result.duration?.let { addLine(ValueFormatter.formatDuration(it * 1000L, 3)) }
        result.physicalProperties.forEach { property ->
            // A unit that changes with the measurement system is named in the one the value is
            // converted with; any other (a duration's clock, kcal, ...) keeps the result's own label.
            val label = { sys: MeasurementSystemTypes? -> ValueFormatter.getPropertyLabel(this, property.getPhysicalPropertyType(), sys) }
            content.addView(TextView(this).apply {
                text = "${property.displayName}: " + ValueFormatter.formatQuantityWithDigits(
                    this@ExerciseResultActivity, property.getPhysicalPropertyType(), property.value,
                    property.getUnitOfMeasureType(), system, null
                ) + " " + if (label(MeasurementSystemTypes.Metric) != label(MeasurementSystemTypes.UsStandard)) label(system) else property.unitOfMeasureShortString
            })
        }
    }

    private fun addLine(line: String) {
        content.addView(TextView(this).apply { text = line })
    }

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_DATE = "extra_date_millis"

        fun createIntent(context: Context, id: String, performedOn: Date) =
            Intent(context, ExerciseResultActivity::class.java)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_DATE, performedOn.time)
    }
}
