/*
 * Lets the user record a performed physical activity by choosing its time, date, location,
 * duration and a distance property, then saving it through AddActivityViewModel. onCreate reads
 * the activity id, prepares the toolbar and the time, date and location pickers, then binds the
 * view model, whose LiveData values drive every field on screen. When the activity details arrive,
 * the property and duration pickers and the save button are set up. A save result triggers a local
 * change notice and ends the screen with the saved values returned as extras. Durations pass
 * through the nested Time type, which splits a decimal value into hours, minutes and seconds.
 */
package com.solnotor.lorlalia.v2.features.user.activity.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import localchanges.LocalChangesManager
import app.ext.getCalendarField
import app.ext.makeVisible
import bottompicker.DatePickerDialog
import bottompicker.PickerDialog
import bottompicker.PickerListener
import bottompicker.PickerListener2
import app.ui.CollapsingToolbarHelper
import app.viewmodel.AddActivityViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.DiscreteRange
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity
import com.solnotor.lorlalia.sdk.android.ui.core.bottompicker.PickerSection
import com.solnotor.lorlalia.v2.utils.extension.applyDefaultStyle
import com.solnotor.lorlalia.v2.utils.extension.dateTimeFormat
import com.solnotor.lorlalia.v2.utils.extension.formatTwoDigits
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import java.util.Calendar
import java.util.Date

/**
 * Only starts with a non-null "EXTRA_ACTIVITY_ID" extra; createIntent at the end of the class
 * builds such an intent.
 */
class AddActivityActivity : BaseActivity() {

    /**
     * Holds a duration split into clock parts. fromDecimalHours and toDecimalHours treat the
     * decimal value as a count of minutes: 75.5 becomes 4530 seconds, which gives 1 h 15 min 30 s,
     * and converting back gives 30 / 60 + 15 + 60 = 75.5.
     */
    private data class Time(val hours: Int, val minutes: Int, val seconds: Int) {

        companion object {
            /**
             * The value is rounded to the nearest whole second, so a fraction of 0.999 gives the
             * next whole minute. Any fraction finer than one second is lost.
             */
            fun fromDecimalHours(decimalHours: Double): Time =
                Math.round(decimalHours * 60).let { totalSeconds ->
                    Time(
                        hours = (totalSeconds / 3600).toInt(),
                        minutes = (totalSeconds / 60 % 60).toInt(),
                        // Fractional part is interpreted as seconds
                        seconds = (totalSeconds % 60).toInt()
                    )
                }
        }

        /**
         * Rebuilds the decimal value as whole minutes plus the seconds as a fraction. For example,
         * 0 h 2 min 45 s gives 2.75.
         */
        fun toDecimalHours(): Double =
            seconds / 60.0 + minutes + hours * 60

        /**
         * Zero-pads each part to at least two digits, so 1 h 5 min 3 s prints as 01:05:03.
         */
        override fun toString(): String =
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * The two ends of an allowed duration, already split into clock parts so the duration picker
     * can choose which sections to show.
     */
    private data class TimeRange(val min: Time, val max: Time) {

        companion object {
            /**
             * Converts both bounds with the same rounding as fromDecimalHours. For example, 0.5 to
             * 90 gives 00:00:30 to 01:30:00.
             */
            fun create(min: Double, max: Double): TimeRange =
                TimeRange(
                    Time.fromDecimalHours(min),
                    Time.fromDecimalHours(max)
                )
        }
    }

    //region Data
    private val viewModel: AddActivityViewModel by lazy {
        // Scoped to this activity, so every observer in bindViewModel and every picker callback
        // uses the same instance.
        ViewModelProvider(this).get(AddActivityViewModel::class.java)
    }
    //endregion

    //region Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call in the setup methods below.
        setContentView(R.layout.activity_add_activity)

        // This key is the one createIntent writes. It is also reused in the result intent for the
        // saved activity id.
        val physicalActivityId = intent.extras?.getString("EXTRA_ACTIVITY_ID")
        if (physicalActivityId == null) {
            // It's not possible to recover without an activity
            finishActivityNow()
            return
        }

        // The pull gesture is turned off, but the layout still serves as the loading spinner
        // through the loading observer.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        // The pickers are prepared before binding. Their first selectDate and selectLocation calls
        // give the date and location observers values to show once they attach.
        setupToolbar()
        setupDateAndLocationPickers()
        bindViewModel(physicalActivityId)
    }
    //endregion

    //region Methods
    private fun bindViewModel(id: String): AddActivityViewModel {
        // Attaches all observers first and only then calls load, so the first emissions from the
        // load reach the views.
        return viewModel.apply {
            loading.observe(this@AddActivityActivity, { isRefreshing ->
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = isRefreshing
            })

            // Each value is a pair whose first item says whether an error happened and whose
            // second item is an optional message.
            error.observe(this@AddActivityActivity, { it ->
                if (it.first) {
                    // A null or blank message falls back to the generic error. Any other text is
                    // shown as a toast.
                    it.takeIf { c -> c.second.isNullOrBlank() }
                        ?.let {
                            showGenericError()
                        } ?: run {
                        showToast(it.second!!)
                    }
                }
            })

            // Each emission of the activity details rebinds the header, the property field, the
            // duration picker and the save button. The save button's click listener is replaced
            // each time.
            physicalActivity.observe(this@AddActivityActivity, { activity ->
                showActivityHeader(
                    title = activity.name,
                    imageUrl = activity.pictureUrl.replace(".jpg", "_large.jpg")
                )
                bindPhysicalProperties(activity)
                setupDurationPicker(activity)
                setupSaveButton { viewModel.save() }
            })

            // Both fields come from the one selected date: the time field as hour and minute, and
            // the date field with weekday and date.
            date.observe(this@AddActivityActivity, { date ->
                findViewById<AddActivityView>(R.id.activityTime).apply {
                    value = "${date.getCalendarField(Calendar.HOUR_OF_DAY).formatTwoDigits(2, 2)}:" +
                        "${date.getCalendarField(Calendar.MINUTE).formatTwoDigits(2, 2)}"
                }

                findViewById<AddActivityView>(R.id.activityDate).apply {
                    value = date.dateTimeFormat(
                        this@AddActivityActivity,
                        DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE
                    )
                }
            })

            location.observe(this@AddActivityActivity, { location ->
                findViewById<AddActivityView>(R.id.activityLocation).apply {
                    // location.text is a string resource id, so it is resolved here to display
                    // text.
                    value = getString(location.text)
                }
            })

            duration.observe(this@AddActivityActivity, { duration ->
                findViewById<AddActivityView>(R.id.activityDuration).apply {
                    // The same Time conversion the picker uses, so a value of 75.5 is shown as
                    // 01:15:30.
                    value = Time.fromDecimalHours(duration.displayValue.toDouble()).toString()
                }
            })

            physicalProperty.observe(this@AddActivityActivity, { moves ->
                findViewById<AddActivityView>(R.id.activityPhysicalProperties).apply {
                    this.setValuePreservingSelection(moves.displayValue.toString())
                }
            })

            // Only reached after save(). The result intent carries the saved values back to the
            // caller before the screen closes.
            saveResult.observe(this@AddActivityActivity, { result ->
                //NOTIFY RESULTS CHANGED
                LocalChangesManager.sendChanges("com.solnotor.lorlalia.results")

                val intent = Intent().apply {
                    putExtra("EXTRA_ACTIVITY_ID", result.performedPhysicalActivityId)
                    putExtra("EXTRA_ACTIVITY_TITLE", result.activityName)
                    // Missing moves or calories are sent as 0, so the caller always receives an
                    // Int for these two extras.
                    putExtra("EXTRA_ACTIVITY_MOVES", result.move ?: 0)
                    putExtra("EXTRA_ACTIVITY_CALORIES", result.calories ?: 0)
                    // Read from the view model's current duration, which may be null if no
                    // duration was ever set.
                    putExtra("EXTRA_ACTIVITY_DURATION", this@AddActivityActivity.viewModel.duration.value?.value)
                    putExtra("EXTRA_ACTIVITY_IMAGE", this@AddActivityActivity.viewModel.physicalActivity.value?.pictureUrl?.replace(".jpg", "_large.jpg"))
                }
                setResult(RESULT_OK, intent)
                finish()
            })
        }.also {
            it.load(id)
        }
    }

    /**
     * The bar and layout titles are blanked, and the toolbarTitle view driven by
     * CollapsingToolbarHelper shows the heading. showActivityHeader later sets the bar title as
     * well.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbarWithAppColor(toolbar, true, true, true)
        supportActionBar?.title = ""
        findViewById<CollapsingToolbarLayout>(R.id.collapsingLayout).setTitle("")

        val toolbarHelper = CollapsingToolbarHelper(
            activity = this,
            textsColor = getMainColorForApp(),
            textViewsController = listOf(findViewById<LorlaLiaTextView>(R.id.toolbarTitle)),
            uLToolbar = toolbar
        )
        toolbarHelper.setEnabled(true)

        // The helper is registered as the offset listener, so it is called as the app bar
        // collapses and expands.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(toolbarHelper)
    }

    /**
     * Preselects the current moment and the Gym location, so the fields have values before the
     * user picks anything.
     */
    private fun setupDateAndLocationPickers() {
        viewModel.selectDate(Calendar.getInstance())
        viewModel.selectLocation(AddActivityLocation.Gym)

        // The defaults are fixed when the setup runs, not when the dialog opens. The same section
        // objects are reused each time the dialog opens.
        val hourPicker = PickerSection(0, 23, defaultValue = Date().getCalendarField(Calendar.HOUR_OF_DAY))
        val minutePicker = PickerSection(0, 59, defaultValue = Date().getCalendarField(Calendar.MINUTE))

        findViewById<AddActivityView>(R.id.activityTime).apply {
            onClick = {
                PickerDialog(
                    context = this@AddActivityActivity,
                    sections = arrayListOf(hourPicker,
                        PickerSection(":"),
                        minutePicker),
                    listener = object : PickerListener2 {
                        override fun onConfirm(selectedValues: ArrayList<String>) {
                            // Index 1 is the ":" separator section, so the hour and minute values
                            // are at indices 0 and 2.
                            viewModel.selectTime(
                                selectedValues[0].toInt(),
                                selectedValues[2].toInt()
                            )
                        }

                        override fun onValueChanged(pickerSectionIndex: Int, newValue: String) {
                        }

                    }
                ).show()
            }
        }

        findViewById<AddActivityView>(R.id.activityDate).apply {
            onClick = {
                DatePickerDialog(
                    context = this@AddActivityActivity,
                    listener9 = object : PickerListener {
                        // Only the final selection updates the view model. Scrolling through dates
                        // in onChanged is ignored.
                        override fun onSelected(date: Calendar) {
                            viewModel.selectDate(date)
                        }

                        override fun onChanged(date: Calendar) {
                        }
                    },
                    selected = Calendar.getInstance(),
                    maxDate = Calendar.getInstance()
                ).show()
            }
        }

        val locationValues = AddActivityLocation::class.java.enumConstants?.map { getString(it.text) } ?: emptyList()
        val locationPicker = PickerSection(
            values = ArrayList(locationValues)
        )

        findViewById<AddActivityView>(R.id.activityLocation).apply {
            onClick = {
                PickerDialog(
                    this@AddActivityActivity,
                    arrayListOf(locationPicker),
                    object : PickerListener2 {
                        override fun onConfirm(selectedValues: ArrayList<String>) {
                            // Uses the section's selected position rather than the returned label
                            // text, so the mapping does not depend on the translated strings.
                            viewModel.selectLocation(AddActivityLocation.values()[locationPicker.selectedPosition])
                        }

                        override fun onValueChanged(pickerSectionIndex: Int, newValue: String) {
                        }

                    },
                    title = getString(R.string.add_activity_location)
                ).show()
            }
        }
    }

    /**
     * Limits the editable property to the horizontal and rowing distance types. Each change is
     * passed on to the view model.
     */
    private fun bindPhysicalProperties(activity: PhysicalActivity) {
        findViewById<AddActivityView>(R.id.activityPhysicalProperties).apply {

            this.bindProperty(activity,
                listOf(PhysicalPropertyTypes.HDistance, PhysicalPropertyTypes.RowingDistance),
                this@AddActivityActivity.findViewById<RoundButton>(R.id.saveButton).id,
                {
                    viewModel.updatePhysicalProperty(it)
                })
        }
    }

    private fun setupDurationPicker(activity: PhysicalActivity) {
        // The three sections are created once, outside the callbacks, so the range set in the
        // first callback and the selection read in the third use the same objects.
        val hoursPicker = PickerSection(values = arrayListOf())
        val minutesPicker = PickerSection(values = arrayListOf())
        val secondsPicker = PickerSection(values = arrayListOf())

        findViewById<AddActivityView>(R.id.activityDuration).apply {
            // setupPicker receives three callbacks. The first builds the sections for a value and
            // its constraint, the second normalises a value before storing it, and the third turns
            // the selected sections back into a value.
            setupPicker(activity,
                listOf(PhysicalPropertyTypes.Duration),
                { physicalProperty, physicalPropertyConstraint ->
                    val decimalHours = physicalProperty.displayValue.toDouble()
                    val time = Time.fromDecimalHours(decimalHours)
                    // The constraint bounds use the same minute-based units as the value, so a max
                    // of 90 becomes 01:30:00.
                    val range = physicalPropertyConstraint.discreteRange.toTimeRange()

                    val sections = arrayListOf<PickerSection>()

                    // Shows only as many sections as the range needs. The largest unit reaching
                    // one in either bound decides the layout: 0 to 90 shows hours, minutes and
                    // seconds, 5 to 30 shows minutes and seconds, and 0.5 to 0.75 shows only
                    // seconds from 30 to 45.
                    when {
                        // Only the hour section is bounded by the range. The lower units span
                        // their full 0 to 59, so a choice can fall outside the range and is
                        // clamped when confirmed.
                        range.min.hours > 0 || range.max.hours > 0 -> {

                            hoursPicker.updateRange(
                                min = range.min.hours,
                                max = range.max.hours,
                                value = time.hours
                            )
                            sections.add(hoursPicker)
                            sections.add(PickerSection(arrayListOf(getString(R.string.challenge_um_hour))))

                            // hours > 0, minutes and seconds need to cover the whole range
                            minutesPicker.updateRange(
                                min = 0,
                                max = 59,
                                value = time.minutes
                            )
                            sections.add(minutesPicker)
                            sections.add(PickerSection(arrayListOf(getString(R.string.challenge_um_minute))))

                            secondsPicker.updateRange(
                                min = 0,
                                max = 59,
                                value = time.seconds
                            )
                            sections.add(secondsPicker)
                            sections.add(PickerSection(arrayListOf(getString(R.string.challenge_um_second))))
                        }
                        range.min.minutes > 0 || range.max.minutes > 0 -> {

                            minutesPicker.updateRange(
                                min = range.min.minutes,
                                max = range.max.minutes,
                                value = time.minutes
                            )

                            sections.add(minutesPicker)
                            sections.add(PickerSection(arrayListOf(getString(R.string.challenge_um_minute))))

                            // minutes > 0, seconds need to cover the whole range
                            secondsPicker.updateRange(
                                min = 0,
                                max = 59,
                                value = time.seconds
                            )
                            sections.add(secondsPicker)
                            sections.add(PickerSection(arrayListOf(getString(R.string.challenge_um_second))))
                        }
                        else -> {
                            // Bounded by the seconds parts of the range. For example, 0.25 to 0.75
                            // gives a section from 15 to 45.
                            secondsPicker.updateRange(
                                min = range.min.seconds,
                                max = range.max.seconds,
                                value = time.seconds
                            )
                            sections.add(secondsPicker)
                            sections.add(
                                PickerSection(
                                    arrayListOf(
                                        getString(R.string.challenge_um_second)
                                    )
                                )
                            )
                        }
                    }

                    return@setupPicker sections
                },
                {
                    val decimalHours = it.displayValue.toDouble()
                    // The value is normalised to whole seconds through a Time round trip. For
                    // example, 75.501 becomes 75.5.
                    it.displayValue = Time.fromDecimalHours(decimalHours).toDecimalHours()
                    viewModel.updateDuration(it)
                },
                { physicalProperty, physicalPropertyConstraint ->
                    val hours: Int = hoursPicker.values.getOrNull(hoursPicker.selectedPosition)?.toInt() ?: 0
                    val minutes: Int = minutesPicker.values.getOrNull(minutesPicker.selectedPosition)?.toInt() ?: 0
                    val seconds: Int = secondsPicker.values.getOrNull(secondsPicker.selectedPosition)?.toInt() ?: 0
                    // For example, 1 h 2 min 30 s gives 62.5.
                    val decimalHours = Time(hours, minutes, seconds).toDecimalHours()
                    // Combined sections can produce a value outside the allowed range. With a
                    // range of 5 to 30, picking 30 min 59 s gives about 30.98, which is stored as
                    // 30.
                    physicalProperty.displayValue = clampToRange(decimalHours, physicalPropertyConstraint.discreteRange)
                    viewModel.updateDuration(physicalProperty)
                })
        }
    }

    /**
     * Shows and styles the button, then routes clicks to the given action. Each call replaces the
     * earlier listener.
     */
    private fun setupSaveButton(button_click: () -> Unit): RoundButton {
        return findViewById<RoundButton>(R.id.saveButton).apply {
            makeVisible()
            applyDefaultStyle()
            this.setOnClickListener {
                button_click()
            }
        }
    }

    /**
     * The large image and title come from the loaded activity. The same title is placed in both
     * the collapsing title view and the action bar.
     */
    private fun showActivityHeader(title: String, imageUrl: String) {
        findViewById<ImageView>(R.id.imageBackground).loadUrl(imageUrl)
        findViewById<LorlaLiaTextView>(R.id.toolbarTitle).apply {
            text = title
        }

        supportActionBar?.apply {
            this.title = title
        }
    }

    /**
     * Kotlin's coerceIn throws IllegalArgumentException if the range's min is greater than its
     * max.
     */
    private fun clampToRange(decimalHours: Double, range: DiscreteRange): Double {
        return decimalHours.coerceIn(range.min.toDouble(), range.max.toDouble())
    }

    /**
     * Both bounds are converted to Double so they share the decimal handling used for the value.
     */
    private fun DiscreteRange.toTimeRange(): TimeRange {
        return TimeRange.create(this.min.toDouble(), this.max.toDouble())
    }
    //endregion

    companion object {
        /**
         * Builds the intent that onCreate expects. Without the id extra, the screen finishes
         * straight away.
         */
        fun createIntent(context: Context, physicalActivityId: String) = Intent(
            context,
            AddActivityActivity::class.java
        ).apply {
            putExtra("EXTRA_ACTIVITY_ID", physicalActivityId)
        }
    }
}
