package com.solnotor.lorlalia.v2.features.classes.timetable

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.ext.DateUtils2
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R

import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import constants.FacilityConstants
import java.util.Calendar
import java.util.Date

/**
 * The club's class timetable: one tab per day, from today on, each showing that day's classes of
 * the selected club (or of the chosen saved filter).
 */
class CalendarEventsActivity : BaseActivity(), CalendarEventsFilterFragment.OnCalendarEventsFilterListener {

    companion object {
        const val EXTRA_TITLE = "title"

        /** Days offered in the tabs, today included. */
        private const val DAYS = 14

        private const val STATE_DAY = "day"
        private const val STATE_FILTER = "filterId"

        fun newInstance(context: Context, title: String): Intent {
            return Intent(context, CalendarEventsActivity::class.java).putExtra(EXTRA_TITLE, title)
        }
    }

    private val days: List<Date> = Calendar.getInstance().let { today ->
        (0 until DAYS).map { offset ->
            DateUtils2.getStartOfDay(today.time).also { DateUtils2.addDays(it, offset) }
        }
    }

    private var selectedDay = 0
    private var filterId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_events)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.quick_action_classcalendar)

        savedInstanceState?.let {
            selectedDay = it.getInt(STATE_DAY, 0)
            filterId = it.getString(STATE_FILTER, "")
        }

        val tabs = findViewById<TabLayout>(R.id.calendar_days)
        days.forEach { day ->
            tabs.addTab(tabs.newTab().setText(DateUtils2.format(day, "EEE dd")), false)
        }
        tabs.getTabAt(selectedDay)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedDay = tab.position
                showDay()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        if (savedInstanceState == null) {
            showDay()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_DAY, selectedDay)
        outState.putString(STATE_FILTER, filterId)
    }

    /** Shows the selected day's classes, for the chosen filter or else the selected club. */
    private fun showDay() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.calendar_events_container,
                CalendarEventsFragment.newInstance(FacilityConstants.SELECTED_FACILITY_ID, filterId, days[selectedDay])
            )
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_calendar_events, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_filter -> {
                CalendarEventsFilterFragment.newInstance(filterId)
                    .show(supportFragmentManager, "CalendarEventsFilterFragment")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCalendarEventsFilterSelected(filter: CalendarEventFilter) {
        filterId = filter.id
        showDay()
    }
}
