package com.solnotor.lorlalia.v2.features.classes.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.calendar.viewmodel.CalendarEventViewModel
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import constants.FacilityConstants
import java.util.Date

/**
 * Creates a timetable filter, or edits or deletes a saved one: its name, clubs, classes,
 * instructors, rooms, times of day and virtual/live choice. Saving or deleting returns RESULT_OK.
 */
class AddEditCalendarEventFilterActivity : BaseActivity() {

    companion object {
        private const val EXTRA_FILTER_ID = "filterId"

        /** The keys SelectCalendarEventFilterItemActivity answers with. */
        private const val RESULT_TYPE = "type"
        private const val RESULT_VALUES = "result"

        private const val TYPE_FACILITIES = "filter_facilities"
        private const val TYPE_ROOM = "room"
        private const val TYPE_STAFF = "instructors"
        private const val TYPE_CATEGORY = "classes"

        /** An empty filter id opens the editor on a new filter. */
        fun newIntent(filterId: String, context: Context): Intent =
            Intent(context, AddEditCalendarEventFilterActivity::class.java).putExtra(EXTRA_FILTER_ID, filterId)
    }

    private val viewModel: CalendarEventViewModel by lazy {
        ViewModelProvider(this).get(CalendarEventViewModel::class.java)
    }

    private var filter = CalendarEventFilter()

    private val selectItems = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val values = data.getStringArrayExtra(RESULT_VALUES)?.toList() ?: emptyList()
            when (data.getStringExtra(RESULT_TYPE)) {
                TYPE_FACILITIES -> filter.facilityIds = values
                TYPE_CATEGORY -> filter.classes = values
                TYPE_STAFF -> filter.trainers = values
                TYPE_ROOM -> filter.rooms = values
            }
            filter.times = checkedTimes()
            bindFilter()
        }
    }

    private val selectVirtualType = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            SelectCalendarEventVirtualFilterActivity.parseType(result.data)?.let { filter.virtualType = it }
            filter.times = checkedTimes()
            bindFilter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_calendar_event_filter)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.class_filter_title)

        val filterId = intent.getStringExtra(EXTRA_FILTER_ID).orEmpty()
        if (filterId.isBlank()) {
            filter.facilityIds = listOf(FacilityConstants.SELECTED_FACILITY_ID)
            bindFilter()
        } else {
            viewModel.getEventFilter(this, filterId).observe(this, object : ResourceObserver<CalendarEventFilter>() {
                override fun onSuccess(value: CalendarEventFilter) {
                    filter = value
                    findViewById<EditText>(R.id.filter_name).setText(value.name)
                    findViewById<View>(R.id.filter_delete).visibility = View.VISIBLE
                    bindFilter()
                }

                override fun onError(value: CalendarEventFilter?, message: String) {
                    showGenericError()
                }
            })
        }

        findViewById<View>(R.id.filter_facilities).setOnClickListener { select(TYPE_FACILITIES, filter.facilityIds) }
        findViewById<View>(R.id.filter_classes).setOnClickListener { select(TYPE_CATEGORY, filter.classes) }
        findViewById<View>(R.id.filter_trainers).setOnClickListener { select(TYPE_STAFF, filter.trainers) }
        findViewById<View>(R.id.filter_rooms).setOnClickListener { select(TYPE_ROOM, filter.rooms) }
        findViewById<View>(R.id.filter_virtual).setOnClickListener {
            selectVirtualType.launch(SelectCalendarEventVirtualFilterActivity.createIntent(this, filter.virtualType))
        }
        findViewById<Button>(R.id.filter_save).setOnClickListener { save() }
        findViewById<Button>(R.id.filter_delete).setOnClickListener { delete() }
    }

    private fun select(type: String, selected: List<String>) {
        selectItems.launch(
            SelectCalendarEventFilterItemActivity.createIntent(this, type, filter.facilityIds.toTypedArray(), selected.toTypedArray())
        )
    }

    private fun timeBox(time: CalendarEventFilter.Time): CheckBox = findViewById(
        when (time) {
            CalendarEventFilter.Time.Morning -> R.id.filter_time_morning
            CalendarEventFilter.Time.Afternoon -> R.id.filter_time_afternoon
            CalendarEventFilter.Time.Evening -> R.id.filter_time_evening
        }
    )

    private fun checkedTimes() = CalendarEventFilter.Time.values().filter { timeBox(it).isChecked }

    private fun bindFilter() {
        findViewById<TextView>(R.id.filter_facilities).text =
            getString(R.string.class_filter_facilities) + ": " + filter.facilityIds.size
        findViewById<TextView>(R.id.filter_classes).text =
            getString(R.string.class_filter_category) + ": " + filter.classes.joinToString()
        findViewById<TextView>(R.id.filter_trainers).text =
            getString(R.string.class_filter_staff) + ": " + filter.trainers.joinToString()
        findViewById<TextView>(R.id.filter_rooms).text =
            getString(R.string.class_filter_room) + ": " + filter.rooms.joinToString()
        findViewById<TextView>(R.id.filter_virtual).text = filter.virtualType.name
        CalendarEventFilter.Time.values().forEach { timeBox(it).isChecked = filter.times.contains(it) }
    }

    /** A filter needs a name and at least one club. */
    private fun save() {
        val nameView = findViewById<EditText>(R.id.filter_name)
        val name = nameView.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            nameView.error = getString(R.string.common_required)
            return
        }
        if (filter.facilityIds.isEmpty()) {
            findViewById<TextView>(R.id.filter_facilities).error = getString(R.string.common_required)
            return
        }
        filter.name = name
        filter.isEditable = true
        filter.times = checkedTimes()
        filter.lastAppliedDate = Date()
        viewModel.saveEventFilter(this, filter).observe(this, object : ResourceObserver<Boolean>() {
            override fun onSuccess(value: Boolean) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(value: Boolean?, message: String) {
                showGenericError()
            }
        })
    }

    private fun delete() {
        viewModel.deleteEventFilter(this, filter.id).observe(this, object : ResourceObserver<Boolean>() {
            override fun onSuccess(value: Boolean) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
