/*
 * Schedules, cancels and builds booking-opening reminders for calendar events, and offers helpers
 * for event links, booking checks and booking dialogs. To schedule, scheduleReminder asks
 * buildNotification for a broadcast PendingIntent. That intent carries a ready-built notification,
 * and AlarmManager fires it at the event's booking-open time. cancelReminder rebuilds the same
 * PendingIntent so that AlarmManager can match and drop the alarm. getNotificationId supplies the
 * shared request code and notification id for both paths. buildEventUrl and parseClassUri write
 * and read the same classes/facility/day/hour path layout.
 */
package app.calendar.events

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.classes.booking.SmartFtpDialog
import app.calendar.viewmodel.CalendarEventViewModel
import app.ext.showDialog
import app.notification.NotificationIcons
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventType
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.shared.BroadcastNotificationPublisher
import java.util.concurrent.TimeUnit

object CalendarEventUtils {

    /**
     * Channel id used both when creating the channel and when building each reminder, so the two
     * must stay identical.
     */
    private const val REMINDER_CHANNEL_ID = "calendar_event_reminders"

    /**
     * Notification channels exist only from Android O on. Creating a channel whose id already
     * exists does not add a second one, so calling this before every build is harmless.
     */
    private fun ensureReminderChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(
                    REMINDER_CHANNEL_ID,
                    context.getString(R.string.class_booking_now_available),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    /**
     * Builds the reminder notification and wraps it in a broadcast PendingIntent for
     * BroadcastNotificationPublisher. The alarm therefore delivers a finished notification rather
     * than building one when it fires.
     */
    private fun buildNotification(context: Context, event: CalendarEvent): PendingIntent {
        // The same id is the request code of both PendingIntents and the extra read by the
        // publisher. Two events with the same booking-open time therefore share and overwrite each
        // other's intents.
        val notificationId = getNotificationId(event)

        // On O and later a notification posted to a channel that does not exist is not shown, so
        // the channel is created before the builder uses its id.
        ensureReminderChannel(context)
        val builder = NotificationCompat.Builder(context, REMINDER_CHANNEL_ID)
            .setColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_facility_primary
                )
            )
            .setSmallIcon(2131231818)
            .setLargeIcon(NotificationIcons.getLargeIcon(context))
            .setContentTitle(event.name)
            .setContentText(context.getString(R.string.class_booking_now_available))
            .setAutoCancel(true)
            .setPriority(1)
            .setVisibility(1)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        val eventIntent = CalendarEventActivity.createIntent(
            context,
            event
        )

        // Tapping the notification opens CalendarEventActivity for this event. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent with the same request code.
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, eventIntent, PendingIntent.FLAG_UPDATE_CURRENT))

        val notificationIntent = Intent(context, BroadcastNotificationPublisher::class.java)
            .putExtra("notification_id", notificationId)
            .putExtra("notification", builder.build())

        // FLAG_UPDATE_CURRENT replaces the stored notification when an alarm for the same id is
        // rescheduled.
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Sets an exact wall-clock alarm (RTC_WAKEUP) at bookingOpenDate that wakes the device and
     * broadcasts the prebuilt notification.
     */
    fun scheduleReminder(context: Context, event: CalendarEvent) {
        // Throws if the event has no booking-open date, so callers must only schedule events that
        // have one.
        val futureInMillis = event.bookingOpenDate!!.time
        Log.d(
            "CalendarEventUtils", "futureInMillis $futureInMillis == ${
                TimeUnit.MINUTES.convert(futureInMillis, TimeUnit.MILLISECONDS)
            }"
        )
        val pendingIntent = buildNotification(context, event)
        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From M on, setExactAndAllowWhileIdle lets the alarm fire even in Doze; older versions
        // only have setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                futureInMillis,
                pendingIntent
            )
        } else {
            // call an older method
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent)
        }
    }

    /**
     * Keeps only the low 32 bits of the millisecond timestamp through toInt, and falls back to 0
     * when there is no booking-open date.
     */
    fun getNotificationId(event: CalendarEvent): Int {
        return if (event.bookingOpenDate != null) {
            event.bookingOpenDate!!.time.toInt()
        } else {
            0
        }
    }


    /**
     * Builds a link host/type/facilityId/partitionDate/hour. For example, a Class event starting
     * at minute 570 ends in /classes/<facilityId>/<partitionDate>/9, because 570 / 60 is 9 in
     * integer division. Any type other than Class or Service gives an empty type segment.
     */
    fun buildEventUrl(context: Context, event: CalendarEvent): String {
        val type = when {
            event.getEventType() == EventType.Class -> {
                "classes"
            }
            event.getEventType() == EventType.Service -> {
                "service/booked"
            }
            else -> ""
        }
        return "https://" + context.getString(R.string.client_version_name) + "/" + type + "/" + event.facilityId + "/" + event.partitionDate + "/" + event.startMinutes / 60
    }


    /**
     * True only when the facility is sponsored and the status is full, waiting or open for
     * booking; every other status returns false.
     */
    fun isEventActionable(
        eventStatus: EventStatus,
        facility: FacilityPublicProfile
    ): Boolean {
        return facility.sponsored && (eventStatus is EventStatus.FullEventStatus || eventStatus is EventStatus.WaitingEventStatus || eventStatus is EventStatus.BookingEventStatus)
    }

    /**
     * Reads the path written by buildEventUrl for classes. For example, segments [classes, f1, d,
     * 9] give (f1, d, 9), and a non-numeric hour becomes 0. Fewer than four segments, or a first
     * segment other than classes, return null.
     */
    fun parseClassUri(uri: Uri): Triple<String, String, Int>? {
        val params = uri.pathSegments
        val firstSegment = params.firstOrNull()
        if (params.size >= 4 && "classes" == firstSegment) {
            val facilityId = params[1]
            val day = params[2]
            val hour = params[3]
            return Triple(facilityId, day, hour.toIntOrNull() ?: 0)
        }

        return null
    }

    /**
     * Works because buildEventUrl-independent buildNotification recreates an intent with the same
     * component and request code, and PendingIntent matching ignores extras, so this matches the
     * alarm set by scheduleReminder.
     */
    fun cancelReminder(context: Context, event: CalendarEvent) {
        val pendingIntent = buildNotification(context, event)
        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    fun observeBookingState(
        activity: FragmentActivity,
        event: CalendarEvent
    ) {
        // The ViewModel is scoped to the activity, so repeated calls reuse one instance.
        val viewModel = ViewModelProvider(activity).get(CalendarEventViewModel::class.java)
        // Observed with the activity as lifecycle owner; the dialog shows each time true is
        // emitted.
        viewModel.isSmartFtpRequired(activity, event).observe(activity) {
            showDialogIfTrue(activity, it)
        }
    }

    private fun showDialogIfTrue(activity: FragmentActivity, b: Boolean) {
        if (b) {
            SmartFtpDialog.show(activity.supportFragmentManager)
        }
    }

    /**
     * Shows a confirmation dialog naming the event and reports true on OK and false on cancel
     * through the callback.
     */
    fun confirmUnbook(activity: Activity, event: CalendarEvent, callback: (Boolean) -> Unit) {
        activity.showDialog(
            activity.getString(R.string.confirm_unbook_class_title),
            activity.getString(R.string.confirm_unbook_class_message, event.name),
            activity.getString(R.string.common_ok),
            {
                callback.invoke(true)
            },
            activity.getString(R.string.common_cancel),
            {
                callback.invoke(false)
            })
    }

}
