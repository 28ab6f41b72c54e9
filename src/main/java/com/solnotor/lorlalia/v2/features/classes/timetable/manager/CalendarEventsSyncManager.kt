/*
 * Runs a periodic background job that brings locally stored class events with notifications into
 * line with the server's times and reschedules their reminders. scheduleSync registers a unique
 * work request every three hours that needs a network connection, and clearSync cancels it by the
 * same name. When WorkManager runs SyncWorker, it delegates to the helper, whose boolean result
 * becomes success or failure. The helper reads local events for the window, keeps those still
 * ahead with notifications on, and fetches the same window remotely. It then updates the dates of
 * events that moved, saves them, and cancels and re-creates their reminders.
 */
package com.solnotor.lorlalia.v2.features.classes.timetable.manager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ext.Logger
import app.ext.addDays
import app.ext.DateUtils2
import app.calendar.events.CalendarEventUtils
import app.network.ApiErrorResponse
import app.network.ApiSuccessResponse
import app.ui4.CalendarEventService
import calendar.mapping.buildCalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants.SELECTED_FACILITY_ID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

object CalendarEventsSyncManager {

    class SyncWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

        /**
         * A helper, with its own storage and service, is built for each worker instance.
         */
        private val syncHelper = CalendarEventSyncHelper(appContext)

        override fun doWork(): Result {
            return if (syncHelper.sync()) Result.success() else Result.failure()
        }

    }

    private class CalendarEventSyncHelper(private  val context: Context) {

        private val storage = CalendarEventStorage()
        private val remoteRepository = CalendarEventService(context,AppVersionConfig.config)

        /**
         * Returns true when nothing needs changing or the update succeeded; it returns false when
         * the remote call does not succeed or saving and rescheduling throws.
         */
        fun sync(): Boolean {
            Logger.e(this,"CalendarEventsSyncManager start")
            val facilityId = SELECTED_FACILITY_ID
            val startDate = DateUtils2.now()
            val endDate = DateUtils2.now().apply { addDays(1) }

            // read events from local db
            val calendarEvents = storage.getCalendarEvents(facilityId,startDate,endDate, arrayOf(CalendarEvent.EventType.Class))
            Logger.e(this,"CalendarEventsSyncManager retrieve :: calendar events size -> ${calendarEvents.size}")
            // Keeps only events that start strictly after startDate and have notifications
            // enabled, so events already started are never touched.
            val localNotSyncCalendarEvents = calendarEvents.filter {
                it.startDate.after(startDate)
            }.filter { it.notificationEnabled }

            // With nothing to check, the network call is skipped and the run counts as a success.
            if (localNotSyncCalendarEvents.isEmpty()) {
                Logger.e(this,"CalendarEventsSyncManager success :: [Local Calendar Event] :: is empty")
                return true // stop sync
            }

            // read events from remote
            val remoteEvents = runBlocking {
                remoteRepository.getCalendarEvents(facilityId,startDate,endDate,forceBookMyFc = false)
            }

            if (remoteEvents is ApiErrorResponse) {
                Logger.e(this,"CalendarEventsSyncManager error :: [Remote Calendar Event] :: ${remoteEvents.errorMessage}")
            }

            // Remote entries for which buildCalendarEvent returns null are dropped; an error or
            // any other non-success response gives null, so sync returns false.
            val remoteCalendarEvents = when (remoteEvents) {
                is ApiSuccessResponse -> {
                    val result = arrayListOf<CalendarEvent>()
                    remoteEvents.body.mapNotNullTo(result) {
                        it.buildCalendarEvent(facilityId)
                    }
                    result
                }
                else -> null
            } ?: return false

            // find calendar events that are not up to date
            val notSyncLocalCalendarEvents = localNotSyncCalendarEvents.mapNotNull { localEvent ->
                val remoteEvent = remoteCalendarEvents.firstOrNull { it.eventId == localEvent.eventId }
                if (remoteEvent == null) {
                    null
                } else {
                    // This is true when either date differs; for example, a local start of 10:00
                    // against a remote 10:30 puts the event in the list with start 10:30.
                    val sameDateRange = localEvent.startDate != remoteEvent.startDate || localEvent.endDate != remoteEvent.endDate
                    if (sameDateRange) {
                        // The local object is changed in place, so the list saved below carries
                        // the remote dates.
                        localEvent.also {
                            it.startDate = remoteEvent.startDate
                            it.endDate = remoteEvent.endDate
                        }
                    } else { // not updated no to update
                        null
                    }
                }
            }

            Logger.e(this,"CalendarEventsSyncManager not sync list :: size = ${notSyncLocalCalendarEvents.size}")

            // If every matched event already has the remote dates, nothing is written and the run
            // succeeds.
            return if (notSyncLocalCalendarEvents.isEmpty()) {
                Logger.e(this,"CalendarEventsSyncManager success :: [Update db + alarm] :: no update required")
                true // no update required
            } else {
                try {
                    // update sync calendar events in db
                    storage.setCalendarEvents(notSyncLocalCalendarEvents)
                    // Each saved event's reminder is cancelled and then scheduled again from its
                    // updated dates.
                    notSyncLocalCalendarEvents.forEach { event ->
                        CalendarEventUtils.cancelReminder(context, event)
                        CalendarEventUtils.scheduleReminder(context, event)
                    }
                    true
                } catch (e: Throwable) {
                    Logger.e(this,"CalendarEventsSyncManager error :: [Update db + alarm] :: ${e.message}")
                    false
                }
            }

        }
    }

    /**
     * With KEEP, an already queued request under the same name is left as it is, so repeated calls
     * do not reset the three-hour schedule.
     */
    fun scheduleSync(context: Context) {
        val request = PeriodicWorkRequestBuilder<SyncWorker>(3, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build())
            .build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("class_events_sync_routine", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /**
     * Uses the same unique name as scheduleSync, so only that periodic request is cancelled.
     */
    fun clearSync(context: Context) {
        WorkManager.getInstance(context)
            .cancelUniqueWork("class_events_sync_routine")
    }
}
