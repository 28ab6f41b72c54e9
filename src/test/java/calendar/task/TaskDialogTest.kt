package calendar.task

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import com.solnotor.sdk.theme.widget.SolnotorButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import java.util.Calendar

/**
 * Job #55, a task shown from the member's agenda: once the device calendar is set up, the dialog
 * of a task ahead adds it to the chosen calendar (title, time, place and the task's id) and hides
 * its button; shown again, the same task offers to update the calendar instead.
 */
@RunWith(AppTestRunner::class)
class TaskDialogTest {

    /** The device's events as CalendarContract serves them: kept in memory, found by their UID. */
    class DeviceEvents : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                events.filter { args == null || it.getAsString(Events.UID_2445) == args[0] }
                    .forEach { row -> addRow(projection!!.map { row.get(it) }) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            val row = ContentValues(values!!).apply { put(Events._ID, events.size + 1L) }
            events += row
            return Uri.withAppendedPath(uri, row.getAsLong(Events._ID).toString())
        }
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            val events = mutableListOf<ContentValues>()
        }
    }

    @Test
    fun aTaskAheadIsAddedToTheChosenCalendar() {
        val app = RuntimeEnvironment.getApplication()
        DeviceEvents.events.clear()
        Robolectric.setupContentProvider(DeviceEvents::class.java, CalendarContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        DeviceCalendarUtils.markClassRequested(app)
        DeviceCalendarUtils.setPreferredCalendar(app, DeviceCalendarUtils.DeviceCalendar(7, "Ann's calendar", "ann@example.com", "ann@example.com", true))

        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        val task = UserTask(id = "task-7", name = "Personal training", actualizedStartDateTime = start.time,
            actualizedEndDateTime = end.time, facilityName = "Kinective Downtown", staffName = "Giulia Bianchi")
        val host = DialogHostActivity.start()
        TaskDialog.show(host.supportFragmentManager, task)
        ShadowLooper.idleMainLooper()
        val dialog = host.supportFragmentManager.findFragmentByTag("TaskDialog") as TaskDialog
        val button = dialog.requireView().requireViewById<SolnotorButton>(R.id.button)
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        Backend.await("the saved event") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_saved) }
        assertEquals(View.GONE, button.visibility)
        val event = DeviceEvents.events.single()
        assertEquals("task-7", event.getAsString(Events.UID_2445))
        assertEquals("Personal training", event.getAsString(Events.TITLE))
        assertEquals("Kinective Downtown", event.getAsString(Events.EVENT_LOCATION))
        assertEquals(start.timeInMillis, event.getAsLong(Events.DTSTART))
        assertEquals(7L, event.getAsLong(Events.CALENDAR_ID))

        dialog.dismiss()
        TaskDialog.show(host.supportFragmentManager, task)
        ShadowLooper.idleMainLooper()
        val again = host.supportFragmentManager.findFragmentByTag("TaskDialog") as TaskDialog
        assertEquals(app.getString(R.string.schedule_update_calendar),
            again.requireView().requireViewById<SolnotorButton>(R.id.button).text.toString())
    }
}
