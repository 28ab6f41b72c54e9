/*
 * Turns class-related push topics into notifications about one calendar event. handle first reads
 * the event id and partition date from the payload, resolves a facility id, and fetches the event
 * details; missing data or a failed fetch returns false before any topic is looked at. Each
 * accepted topic then chooses its intent, text and id: due-soon and updated notices open the event
 * screen, the equipment topic opens a class rating dialog, and a freed place builds a booking
 * message from a formatted resource string. Every notification is built on the shared base builder
 * with a TaskStackBuilder over HomeActivity.
 */
package app.notification.factory

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import com.solnotor.lorlalia.v2.features.rating.NotificationClassRatingDialogWrapperActivity
import com.solnotor.lorlalia.v2.features.rating.model.ClassRatingActionInfo
import com.solnotor.lorlalia.v2.features.rating.model.InfoBundle
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import app.format.FormatUtils
import calendar.mapping.getStartDateTime
import app.network.ApiSuccessResponse
import org.json.JSONObject
import app.ui4.CalendarEventService
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

class ClassNotificationFactory : NotificationTopicFactory.TopicHandler() {

    companion object {
        /**
         * Fixed id used by the due-soon, rating and place-available notifications, so all of them
         * are posted under the same id.
         */
        private const val CLASS_NOTIFICATION_ID = 668
        /**
         * Base for the per-event ids of the updated topic, offset by the partition date and a
         * random number.
         */
        private const val TASK_NOTIFICATION_ID = 672
    }

    /**
     * Fills the description format string with three arguments in order: event name, formatted
     * event date, short-style start time; the result is then parsed as HTML. On API 24 and later
     * the overload with FROM_HTML_SEPARATOR_LINE_BREAK_DIV is used, and older releases fall back
     * to the three-argument form.
     */
    private fun formatEventDescription(description: String, item: CalendarEvent2): Spanned? {
        // Pattern for a full weekday name, two-digit day of month and full month name, in the
        // device's default locale.
        val dateFormatInstance: DateFormat = SimpleDateFormat(
            "EEEE dd MMMM",
            Locale.getDefault()
        )
        val message = String.format(
            description,
            item.eventName, // event name
            dateFormatInstance.format(FormatUtils.parseDateInt(item.partitionDate).time), // event date
            DateFormat.getTimeInstance(DateFormat.SHORT)
                .format(buildStartCalendar(item).time) // start time
        )
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(message, Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV, null, null) else Html.fromHtml(message, null, null)
    }

    /**
     * Takes the day from the event's partition date and overwrites only the hour and minute, so
     * startHour 18 and startMinutes 30 give 18:30 on that day; seconds and milliseconds stay as
     * parseDateInt left them.
     */
    private fun buildStartCalendar(classEvent: CalendarEvent2): Calendar {
        val c: Calendar = FormatUtils.parseDateInt(classEvent.partitionDate)
        c[Calendar.HOUR_OF_DAY]    = classEvent.startHour
        c[Calendar.MINUTE]         = classEvent.startMinutes
        return c
    }

    @Suppress("DEPRECATION")
    private fun buildBookingNotification(context: Context, event: CalendarEvent2): NotificationCompat.Builder {
        val intent = buildCalendarIntent(context, event)
        val stackBuilder = TaskStackBuilder.create(context).apply {
            addParentStack(HomeActivity::class.java)
            addNextIntent(intent)
        }
        // Request code from the current millisecond count, so each booking notification usually
        // gets its own PendingIntent.
        val pendingIntent = stackBuilder.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        val description = context.getString(R.string.class_waiting_list_book_message)
        val msgString = formatEventDescription(description, event)
        // No setAutoCancel call is made here, so tap dismissal depends on what
        // getBaseNotificationBuilder sets.
        return getBaseNotificationBuilder(context)
            .setContentTitle(context.getString(R.string.class_waiting_list_book_title))
            .setContentIntent(pendingIntent)
            .setContentText(msgString)
            .setStyle(NotificationCompat.BigTextStyle().bigText(msgString))
    }

    private fun buildCalendarIntent(context: Context, eventItem: CalendarEvent2): Intent {
        // partitionDate must be non-null here, since the not-null assertion throws otherwise.
        return CalendarEventActivity.createIntent(context, eventItem.facilityId, eventItem.eventId, eventItem.partitionDate!!, "", true).apply {
            // NEW_TASK together with CLEAR_TOP clears any activities above an existing
            // CalendarEventActivity instead of stacking a second one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * The service call returns its result directly, so the event is loaded before handle
     * continues; any non-success response becomes null, which makes handle return false.
     */
    private fun fetchClassEvent(context: Context, eventId: String, partitionDate: Int): CalendarEvent2? {
        val calendarEventService    = CalendarEventService(context, AppVersionConfig)
        val result                  = calendarEventService.getEventItem(eventId, partitionDate)
        return when (result) {
            is ApiSuccessResponse   -> result.body.itemDetails
            else                    -> null
        }
    }

    @Suppress("DEPRECATION")
    private fun buildClassNotification(context: Context, text: String, intent: Intent, autoCancel: Boolean, title: String = context.getString(R.string.common_classes)): NotificationCompat.Builder {
        val stackBuilder = TaskStackBuilder.create(context).apply {
            addParentStack(HomeActivity::class.java)
            addNextIntent(intent)
        }
        val pendingIntent   = stackBuilder.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        return getBaseNotificationBuilder(context)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setAutoCancel(autoCancel)
    }

    /**
     * PartitionDate wins over CalendarEventDate when both are present, and a non-numeric value
     * reads as 0. For example, a payload holding only CalendarEventDate 7 gives 7, and one with
     * neither key gives 0, which handle rejects.
     */
    private fun getPartitionDate(additionalData: JSONObject): Int {
        return if (additionalData.has("PartitionDate")) {
            additionalData.optInt("PartitionDate", 0)
        } else if (additionalData.has("CalendarEventDate")) {
            additionalData.optInt("CalendarEventDate", 0)
        } else {
            0
        }
    }

    override fun handle(
        context: Context,
        topic: String,
        additionalData: JSONObject,
        autoCancel: Boolean,
        message: String,
        extraText: String?
    ): Boolean {
        val eventId         = additionalData.optString("CalendarEventId")
        val partitionDate   = getPartitionDate(additionalData)
        // A missing or blank CalendarFacilityId falls back to the id of the facility stored as
        // selected, and to an empty string when none is stored.
        val calendarFacilityId = additionalData.optString("CalendarFacilityId")
            .takeIf { it.isNullOrBlank().not() }
            ?: FacilityStorage(context).getSelectedFacilityPublicProfileSync()?.id ?: ""
        // Both checks must pass before the event is fetched: a blank event id or a partition date
        // of zero or less returns false at once.
        if (eventId.isNullOrBlank() || partitionDate <= 0) return false
        // The event's details are fetched for every topic; without them no notification is shown.
        val event = fetchClassEvent(context, eventId, partitionDate) ?: return false
        return when (topic) {
            "UserClassIsDueSoon" -> {
                if (!TextUtils.isEmpty(message)) {
                    val calendarIntent = CalendarEventActivity.createIntent(context, calendarFacilityId, eventId, partitionDate, "", true)
                    val notification = buildClassNotification(context, message, calendarIntent, false)
                    showNotification(context, notification, CLASS_NOTIFICATION_ID, autoCancel)
                    true
                } else {
                    false
                }
            }
            "UserClassIsUpdated" -> {
                if (!TextUtils.isEmpty(message)) {
                    val calendarIntent  = CalendarEventActivity.createIntent(context, calendarFacilityId, eventId, partitionDate, "", true)
                    // Unlike due-soon, each update gets its own id: a partition date of 1000 gives
                    // an id between 1672 and 1771.
                    val notificationId  = TASK_NOTIFICATION_ID + partitionDate + Random().nextInt(100)
                    val notification    = buildClassNotification(context, message, calendarIntent, true)
                    showNotification(context, notification, notificationId, autoCancel)
                    true
                } else {
                    false
                }
            }
            "EndExerciseOnEquipment" -> {
                // Live events get no rating prompt and return false.
                if (!event.liveEvent) {
                    val intent = NotificationClassRatingDialogWrapperActivity.createIntent(
                        context,
                        InfoBundle(
                            productName         = event.eventName,
                            trainerName         = event.assignedTo,
                            ratingActionInfo    = ClassRatingActionInfo(eventId = eventId, partitionDate = partitionDate),
                            propagationBundle   = bundleOf(
                                "performedActivityId" to event.performedActivityId,
                                "startDate" to event.getStartDateTime()?.time
                            ),
                            source              = "classRatingFacilityClass"
                        ),
                        CLASS_NOTIFICATION_ID
                    )
                    showNotification(
                        context,
                        buildClassNotification(
                            context,
                            context.getString(R.string.rate_instructor_notification_description),
                            intent,
                            true,
                            context.getString(R.string.rate_instructor_notification_title)
                        ),
                        CLASS_NOTIFICATION_ID,
                        false
                    )
                    true
                } else {
                    false
                }
            }
            "EventPlaceIsNowAvailable" -> {
                // The push message is not used; the text comes from the booking resource string
                // filled with the fetched event's details.
                showNotification(context, buildBookingNotification(context, event), CLASS_NOTIFICATION_ID, autoCancel)
                true
            }
            else -> false
        }
    }
}
