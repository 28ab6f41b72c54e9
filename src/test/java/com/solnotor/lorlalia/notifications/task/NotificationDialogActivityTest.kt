package com.solnotor.lorlalia.notifications.task

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import calendar.task.TaskDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Job #56, an appointment from a push: the push's topic handler posts a notification whose tap
 * opens the task dialog screen with the appointment the push carried; cancelling the dialog closes
 * the screen.
 */
@RunWith(AppTestRunner::class)
class NotificationDialogActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun appointment(topic: String): JSONObject {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
        return JSONObject()
            .put("Topic", topic)
            .put("TaskId", "task-7")
            .put("TaskName", "Personal training")
            .put("StaffName", "Giulia Bianchi")
            .put("StaffPicture", "")
            .put("FacilityName", "Kinective Downtown")
            .put("TaskDate", SimpleDateFormat("yyyyMMdd", Locale.US).format(day.time).toInt())
            .put("TaskStartHour", 10).put("TaskStartMinute", 0)
            .put("TaskEndHour", 11).put("TaskEndMinute", 0)
    }

    /** The push as the app's receiver hands it over: on a background thread. */
    private fun push(message: String, data: JSONObject): Boolean {
        var handled = false
        Thread { handled = NotificationTopicFactory.handleNotification(app, message, data, false, "Appointment") }.run { start(); join() }
        return handled
    }

    @Test
    fun anAppointmentPushOpensItsTaskDialog() {
        assertTrue(push("Your appointment is booked", appointment("AppointmentCreated")))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        val tap = shadowOf(posted[0].contentIntent).savedIntents.last()
        assertEquals(NotificationDialogActivity::class.java.name, tap.component!!.className)

        val screen = Robolectric.buildActivity(NotificationDialogActivity::class.java, tap).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = screen.supportFragmentManager.findFragmentByTag("TaskDialog") as TaskDialog
        val view = dialog.requireView()
        assertEquals("Personal training", view.requireViewById<TextView>(R.id.taskName).text.toString())
        assertEquals("Giulia Bianchi", view.requireViewById<TextView>(R.id.taskStaffName).text.toString())
        assertEquals("Kinective Downtown", view.requireViewById<TextView>(R.id.taskFacility).text.toString())

        dialog.dialog!!.cancel()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }

    /** The appointment's dialog still shows its task once the screen turns. */
    @Test
    fun theTaskDialogKeepsItsTaskWhenTheScreenIsRecreated() {
        assertTrue(push("Your appointment is booked", appointment("AppointmentCreated")))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tap = shadowOf(shadowOf(manager).allNotifications[0].contentIntent).savedIntents.last()
        val controller = Robolectric.buildActivity(NotificationDialogActivity::class.java, tap).setup()
        ShadowLooper.idleMainLooper()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val dialogs = controller.get().supportFragmentManager.fragments.filterIsInstance<TaskDialog>()
        assertTrue(dialogs.isNotEmpty())
        dialogs.forEach { assertEquals("Personal training", it.requireView().requireViewById<TextView>(R.id.taskName).text.toString()) }
    }

    @Test
    fun aPushWithoutItsDayIsLeftToTheNextHandlerAndPostsNothing() {
        val data = appointment("AppointmentUpdated").put("TaskDate", 0)
        assertFalse(push("Changed", data))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aScreenStartedWithoutAPayloadClosesAtOnce() {
        val screen = Robolectric.buildActivity(NotificationDialogActivity::class.java,
            Intent(app, NotificationDialogActivity::class.java).putExtra("EXTRA_TYPE", 2)).setup().get()
        assertTrue(screen.isFinishing)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("TaskDialog") !is DialogFragment)
    }
}
