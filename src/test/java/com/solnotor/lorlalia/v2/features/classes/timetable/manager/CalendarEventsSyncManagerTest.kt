package com.solnotor.lorlalia.v2.features.classes.timetable.manager

import android.app.AlarmManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.google.gson.JsonParser
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import constants.FacilityConstants
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #51: the background sync HomeActivity schedules. A class the member keeps locally for a
 * booking-opens reminder, whose hour the club has since moved, takes the server's dates and gets
 * its reminder set again; a sync the server can't answer reports failure and changes nothing.
 */
@RunWith(AppTestRunner::class)
class CalendarEventsSyncManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
    }

    private fun spinningOnServer() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        .map { it.asJsonObject }.first { it.get("id").asString == "cl-1" }

    /** The local copy of Spinning (cl-1) at the hour it had when the member asked for the reminder. */
    private fun storeSpinning(facilityId: String): CalendarEvent {
        val partitionDate = spinningOnServer().get("partitionDate").asInt
        val event = CalendarEvent().apply {
            id = "cl-1_$partitionDate"
            eventId = "cl-1"
            eventTypeId = "et-cycle"
            name = "Spinning"
            this.facilityId = facilityId
            this.partitionDate = partitionDate
            startDate = Date(now + 60_000)
            endDate = Date(now + 120_000)
            bookingOpenDate = Date(now + 30_000)
            notificationEnabled = true
        }
        CalendarEventStorage().setCalendarEvents(listOf(event))
        return event
    }

    @Test
    fun theScheduledSyncMovesAStoredClassToTheServersHourAndSetsItsReminderAgain() {
        FacilityConstants.facilityId = "f-100"
        val stored = storeSpinning("f-100")

        CalendarEventsSyncManager.scheduleSync(app)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("class_events_sync_routine").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        WorkManagerImpl.getInstance(app).processor.startWork(work.id.toString())

        // the app reads a class's hour as the device's wall clock, whatever zone the server names
        val serverStart = Date.from(LocalDateTime.parse(spinningOnServer().get("startDate").asString.removeSuffix("Z")).atZone(ZoneId.systemDefault()).toInstant())
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // the work runs on WorkManager's threads: it stores the class, then sets the reminder
        Backend.await("the class at the server's hour and its reminder") {
            CalendarEventStorage().getCalendarEvent(stored.id)?.startDate == serverStart &&
                alarms.scheduledAlarms.any { it.triggerAtTime == stored.bookingOpenDate!!.time }
        }
        assertEquals(1, alarms.scheduledAlarms.count { it.triggerAtTime == stored.bookingOpenDate!!.time })
    }

    @Test
    fun aSyncTheServerCannotAnswerFailsAndLeavesTheStoredClass() {
        // A club the calendar server does not know: its search is refused.
        FacilityConstants.facilityId = "f-999"
        val stored = storeSpinning("f-999")
        val wm = WorkManagerImpl.getInstance(app)
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))

        val result = CalendarEventsSyncManager.SyncWorker(app, params).doWork()

        assertEquals(ListenableWorker.Result.failure(), result)
        assertEquals(stored.startDate, CalendarEventStorage().getCalendarEvent(stored.id)!!.startDate)
    }
}
