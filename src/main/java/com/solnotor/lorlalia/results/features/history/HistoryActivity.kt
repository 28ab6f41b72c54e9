/*
 * Shows the user's activity history in a calendar that spans the current month and the 11 before
 * it, and loads activities month by month as the calendar scrolls. onCreate colours the header and
 * calendar, then registers a listener so each month change reaches onMonthChange. onMonthChange
 * updates the title and requests the previous month, the shown month and, unless the shown month
 * is the current one, the next month through fetchActivities. loadedMonths records which month
 * keys have been requested, so each is fetched once. FetchCallback adds returned events to the
 * calendar, or clears the key on error so the month can be requested again.
 */
package com.solnotor.lorlalia.results.features.history

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.SparseBooleanArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import app.dynamic.BaseActivity
import app.ext.DateUtils2
import app.ext.Logger
import app.history2.CalendarAdapter
import app.history2.HistoryAdapter
import app.history2.toHistoryEvents
import app.network.ResourceObserver
import app.viewmodel.UserViewModel

import com.marozzi.calgenda.view.CalgendaView
import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.results.features.activity.LifestyleResultActivity
import com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity
import app.dynamic.openOutdoorResult
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import com.solnotor.lorlalia.v2.utils.extension.getAccentOrMainColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.getMainOrAccentColor
import com.solnotor.lorlalia.v2.utils.extension.getSimpleClassName

import java.util.Calendar
import java.util.Date
import java.util.Locale

class HistoryActivity : BaseActivity() {
    companion object {
        /**
         * Takes no extras; the screen builds its own date range in onCreate.
         */
        fun createIntent(context: Context) = Intent(context, HistoryActivity::class.java)
    }

    /**
     * Scoped to this activity and created lazily on the first fetchActivities call.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(UserViewModel::class.java) }

    /**
     * Assigned in onCreate from getMainOrAccentColor; Color.BLACK only holds until then.
     */
    private var headerColor: Int = Color.BLACK
    /**
     * Keys are DateUtils2.toIntDate of a month's first day. True means requested or loaded; false
     * or absent means the month may be fetched.
     */
    private val loadedMonths = SparseBooleanArray()
    /**
     * Zero-based month index captured when the activity object is built. It is compared with shown
     * months to choose replace and to skip the next-month fetch.
     */
    private val currentMonth = Calendar.getInstance().get(Calendar.MONTH)

    private val activityClickListener = object : HistoryAdapter.HistoryListener {
        // Day and empty taps do nothing on this screen.
        override fun onDayClicked() {
        }

        // Workout and TordaNex are matched but open nothing; unknown types are only logged.
        override fun onEventClicked(clickedEvent: Activity) {
            when (clickedEvent.type) {
                Activity.Type.Workout,
                Activity.Type.TordaNex -> { }
                Activity.Type.GpsRunning,
                Activity.Type.GpsCycling -> {
                    openOutdoorResult(clickedEvent.id)
                }
                Activity.Type.Exercise,
                Activity.Type.SkillAthleticsClass-> startActivityForResult(ExerciseResultActivity.createIntent(this@HistoryActivity, clickedEvent.id, clickedEvent.performedOn), 127)
                Activity.Type.Lifestyle -> startActivity(LifestyleResultActivity.createIntent(this@HistoryActivity, clickedEvent.id, clickedEvent.performedOn))
                else -> Log.e(this@HistoryActivity.getSimpleClassName(), "Unable to open activity, $clickedEvent")
            }
        }

        override fun onEmptyClicked() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        setupToolbarWithAppColor(findViewById<Toolbar>(AppR.id.toolbar), true, true, true)

        // The main app colour fills the header and is the calendar's first style argument.
        // headerColor supplies the next two arguments, the month title and the today icon.
        val headerBackground = getMainColorForApp()
        findViewById<LinearLayout>(AppR.id.headerLayout).setBackgroundColor(headerBackground)

        headerColor = getMainOrAccentColor()
        getAccentOrMainColor()


        findViewById<CalgendaView>(AppR.id.calendar).setCalendarStyle(
                headerBackground,
                headerColor,
                headerColor,
                resources.getDimensionPixelSize(AppR.dimen.dimen_4dp),
                1.0f
        )

        findViewById<LorlaLiaTextView>(AppR.id.textMonth).setTextColor(headerColor)
        findViewById<ImageView>(AppR.id.todayIcon).setColorFilter(headerColor)

        // The method reference fits View.OnClickListener because onTodayClicked takes a single
        // View.
        findViewById<LinearLayout>(AppR.id.todayButton).setOnClickListener(::onTodayClicked)


        // Range start is today moved back 11 months and then to day 1, keeping the current time of
        // day. On 10 May 2024 this gives 1 June 2023, so twelve months are covered including the
        // current one.
        val sinceItalia = Calendar.getInstance().apply {
            add(Calendar.MONTH, -11)
            set(Calendar.DAY_OF_MONTH, 1)
        }.time

        val untilItalia = Calendar.getInstance().time

        // Month changes from the calendar are the only path that calls fetchActivities.
        findViewById<CalgendaView>(AppR.id.calendar).setListener(object : CalgendaView.CalgendaListener {
            override fun onMonthChange(newMonth: Date) {
                Log.d(this@HistoryActivity.getSimpleClassName(), "onMonthChange")
                this@HistoryActivity.onMonthChange(newMonth)
            }

            override fun onInitDone() {
                Log.d(this@HistoryActivity.getSimpleClassName(), "onInitDone")
            }
        })

        // Starts with no events; events arrive only through FetchCallback.addEvents. The first day
        // of the week comes from the default locale's Calendar.
        findViewById<CalgendaView>(AppR.id.calendar).init(
                CalendarAdapter(this),
                HistoryAdapter(this, activityClickListener),
                sinceItalia,
                untilItalia,
                Calendar.getInstance().firstDayOfWeek,
                emptyList()
        )

    }

    /**
     * Requests one range at most once while its key stays true. The key is set before the request,
     * so a repeated month change during loading is also skipped.
     */
    private fun fetchActivities(startDate: Date, endDate: Date, replace: Boolean) {
        val monthKey = DateUtils2.toIntDate(startDate)
        if (loadedMonths.get(monthKey)) {
            Logger.e(this, "fetchActivities, start ${DateUtils2.toIntDate(startDate)}, " +
                    "end ${DateUtils2.toIntDate(endDate)}: already loaded or loading")
        } else {
            Logger.e(this, "fetchActivities, start ${DateUtils2.toIntDate(startDate)}, " +
                    "end ${DateUtils2.toIntDate(endDate)} loading")
            loadedMonths.put(monthKey, true)
            viewModel.getActivities(this, startDate, endDate)
                    .observe(this, FetchCallback(startDate, endDate, this, replace, monthKey))
        }
    }

    private fun onTodayClicked(v: View) {
        findViewById<CalgendaView>(AppR.id.calendar).scrollToToday()
    }

    /**
     * For 15 March 2024 this fetches 1–29 February, 1–31 March and 1–30 April. Each end comes from
     * getActualMaximum and keeps newMonth's time of day.
     */
    private fun onMonthChange(newMonth: Date) {

        updateMonthTitle(newMonth)

        // Only the shown month's fetch passes isCurrent as replace; its neighbours pass false.
        val isCurrent = DateUtils2.getField(newMonth, Calendar.MONTH) == currentMonth

        Calendar.getInstance().apply {
            time = newMonth
            // Stepping back a month before setting day 1 turns 31 March into 29 February and then
            // 1 February.
            add(Calendar.MONTH, -1)
            set(Calendar.DAY_OF_MONTH, 1)
        }.let { month ->
            Calendar.getInstance().apply {
                // A second Calendar copies the first day, so the start stays intact while this
                // copy moves to the month's last day.
                timeInMillis = month.timeInMillis
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))

            }.let {
                fetchActivities(month.time, it.time, false)
            }
        }

        Calendar.getInstance().apply {
            time = newMonth
            set(Calendar.DAY_OF_MONTH, 1)
        }.let { month ->
            Calendar.getInstance().apply {
                timeInMillis = month.timeInMillis
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }.let {
                fetchActivities(month.time, it.time, isCurrent)
            }
        }

        if (!isCurrent) {
            Calendar.getInstance().apply {
                time = newMonth
                add(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_MONTH, 1)
            }.let { month ->
                Calendar.getInstance().apply {
                    timeInMillis = month.timeInMillis
                    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                }.let {
                    fetchActivities(month.time, it.time, false)
                }
            }
        }
    }

    private fun updateMonthTitle(newMonth: Date) {
        // With pattern "MMMM yyyy" and an English locale, a March 2024 date shows as MARCH 2024.
        findViewById<LorlaLiaTextView>(AppR.id.textMonth).text = DateUtils2.format(newMonth, "MMMM yyyy").uppercase(Locale.getDefault())
    }

    /**
     * Carries the request's range and monthKey, so a result reaches the calendar and a failure
     * clears the matching key.
     */
    private class FetchCallback(
        private val startDate: Date,
        private val endDate: Date,
        private val activity: HistoryActivity,
        private val replace: Boolean,
        private val monthKey: Int
    ) : ResourceObserver<List<Activity>>() {
        override fun onSuccess(data: List<Activity>) {
            Log.d("HistoryActivity", "fetchActivities, start ${DateUtils2.toIntDate(startDate)}, end ${DateUtils2.toIntDate(endDate)}. activities found ${data.size} ")
            // replace goes straight to addEvents and is true only for the shown month when it
            // equals currentMonth.
            activity.findViewById<CalgendaView>(AppR.id.calendar).addEvents(data.toHistoryEvents(), replace)
        }

        override fun onError(data: List<Activity>?, message: String) {
            Log.d("HistoryActivity", "fetchActivities, start ${DateUtils2.toIntDate(startDate)}, end ${DateUtils2.toIntDate(endDate)}: failure to fetch")
            // Clearing the key lets a later month change that covers this range request it again.
            // On success the key stays true and the range is not requested again.
            activity.loadedMonths.put(monthKey, false)
        }
    }
}
