/*
 * Dispatches workout, class-agenda and live-class push topics to the matching side effect: local
 * broadcasts, sync requests, workout-session refreshes, local and device calendar updates, or
 * notifications. handle is a single when over the topic. Notifications come from
 * notifyNextExercise with buildNextExerciseNotification and from buildLiveClassNotification, which
 * both start from createBuilder. A receiver only gets the broadcasts if it registers the same
 * action string, such as the companion constants. handle returns true for the broadcast, session
 * and notification branches, and false for the sync, training-program and agenda branches as well
 * as for unknown topics.
 */
package app.notification.factory

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import app.auth.AccountHelper
import app.ext.Logger
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.ui4.CalendarEventService
import app.usersync.SyncScheduler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import calendar.mapping.toCalendarEvent
import calendar.mapping.toCalendarEventTypes
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventBooking
import com.solnotor.lorlalia.sdk.android.core.model.EventBooking
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import localchanges.LocalChangesManager
import org.json.JSONObject
import ui.chart.CalendarUtils
import bridaren.DialogUtils
import bridaren.CloudSyncAdapter
import java.util.Calendar

class WorkoutNotificationFactory : NotificationTopicFactory.TopicHandler() {

    override fun handle(context: Context, topic: String, additionalData: JSONObject, enableSound: Boolean, message: String, title: String?): Boolean {
        return when (topic) {
            "LoginDoneOnEquipment" -> {
                // Only the fixed action is sent, with no extras.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(LOGIN_DONE_ON_EQUIPMENT))
                true
            }
            "EndExerciseOnEquipment" -> {
                // Runs before notifyNextExercise reads the locally stored session; a fresh
                // SyncResult is passed and its outcome is not inspected here.
                CloudSyncAdapter.syncCurrentSession(context, AccountHelper.getSavedAccount(context), SyncResult())

                // getString and getInt throw JSONException when a key is missing, unlike the opt
                // calls in other branches, so this push must carry both StartedExeId and Position.
                val execId = additionalData.getString("StartedExeId")
                val position = additionalData.getInt("Position")
                // notifyNextExercise treats Position as one-based and subtracts one to get the
                // index of the finished exercise.
                notifyNextExercise(context, execId, position, enableSound)
                true
            }
            "UserHasDoneAnActivity" -> {
                val date = additionalData.getInt("Day")
                // "Day" is applied to today's calendar with CalendarUtils.setDay, and the
                // resulting date is used as both start and end of every sync request below.
                val safeDate = CalendarUtils.setDay(Calendar.getInstance(), date).time

                // Four activity syncs are requested, with the second argument 0 through 3,
                // followed by a date-range sync; the branch still returns false.
                SyncScheduler.requestActivitySync(context, 0, safeDate, safeDate, false)
                SyncScheduler.requestActivitySync(context, 1, safeDate, safeDate, false)
                SyncScheduler.requestActivitySync(context, 2, safeDate, safeDate, false)
                SyncScheduler.requestActivitySync(context, 3, safeDate, safeDate, false)
                SyncScheduler.requestDateRangeSync(context, safeDate, safeDate)
                false
            }
            "VideoChatStart" -> {
                // Missing fields fall back to 0 and an empty id rather than throwing, and the
                // broadcast action is the literal that equals VIDEO_CHAT_START.
                val partitionDate = additionalData.optInt("PartitionDate", 0)
                val id = additionalData.optString("CalendarId", "")
                val intent = Intent("VideoChatStart")
                intent.putExtra("partitionDate", partitionDate)
                intent.putExtra("id", id)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                true
            }
            "VideoChatPreStart" -> {
                val partitionDate = additionalData.optInt("PartitionDate", 0)
                val id = additionalData.optString("CalendarId", "")

                // With no selected facility this becomes an empty string, which is still passed to
                // CalendarEventActivity.newIntent.
                val facilityId = FacilityStorage(context).getSelectedFacilityPublicProfileSync()?.id.orEmpty()
                // The event is fetched synchronously inside handle; on any non-success response
                // the model is null.
                val calendarEventModel = fetchCalendarEventModel(context, id, partitionDate)
                // facilityName holds the event's name and becomes the notification title; it is
                // empty when the fetch failed.
                val facilityName = calendarEventModel?.eventName ?: ""
                val intent = CalendarEventActivity.newIntent(context, facilityId, id, partitionDate)
                val notificationText = context.getString(R.string.live_class_notification_content)
                val builder = buildLiveClassNotification(context, notificationText, intent, true, facilityName)
                // Sound is off here whatever enableSound says, and id 671 is the same one
                // PersonalRecordNotificationFactory passes.
                showNotification(context, builder, 671, false)
                // The broadcast goes out after the notification, with the same partitionDate and
                // id extras as the other video-chat broadcasts.
                val intent2 = Intent(VIDEO_CHAT_PRE_START)
                intent2.putExtra("partitionDate", partitionDate)
                intent2.putExtra("id", id)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2)

                true
            }
            "VideoChatMuteAll" -> {
                val partitionDate = additionalData.optInt("PartitionDate", 0)
                val id = additionalData.optString("CalendarId", "")
                val intent = Intent(VIDEO_CHAT_MUTE_ALL)
                intent.putExtra("partitionDate", partitionDate)
                intent.putExtra("id", id)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                true
            }
            "StartWorkoutSession" -> {
                // Session start and close call the same refresh, so the two topics behave
                // identically here.
                DialogUtils.refreshWorkoutSession(context)
                true
            }
            "CloseWorkoutSession" -> {
                DialogUtils.refreshWorkoutSession(context)
                true
            }
            "UpdateTrainingProgram" -> {
                // Returns false even after starting the update.
                DialogUtils.updateTrainingProgram(context, FacilityConstants.TRAINING_PROGRAM_TYPE)
                false
            }
            "UserAgendaIsChanged" -> {
                val entityType = additionalData.optString("EntityType")
                val operationType = additionalData.optString("OperationType")
                val facilityId = additionalData.optString("FacilityId")
                val userId = additionalData.optString("UserId")
                val eventId = additionalData.optString("CalendarEventId")
                // optInt gives 0 when PartitionDate is absent, which fails the Service check
                // below.
                val partitionDate = additionalData.optInt("PartitionDate")

                Logger.log(this, "entityType " + entityType +
                        " operationType " + operationType +
                        " facilityId " + facilityId +
                        " userId " + userId +
                        " calendarEventId " + eventId +
                        " partitionDate " + partitionDate)

                // Kotlin binds && tighter than ||, so a Class change proceeds for any
                // partitionDate while a Service change needs partitionDate above zero; every other
                // entity type does nothing.
                if ("Class" == entityType || "Service" == entityType && partitionDate > 0) {
                    // A single event type is chosen, and the same array drives both the server
                    // query and the selection of stored bookings to replace.
                    val calendarEventTypes = if ("Service" == entityType) {
                        arrayOf(CalendarEvent.EventType.Service)
                    } else {
                        arrayOf(CalendarEvent.EventType.Class)
                    }

                    val calendarEventStorage = CalendarEventStorage()

                    // The call returns its ApiResponse directly, so this branch waits for the
                    // server before touching storage.
                    val result: ApiResponse<List<CalendarEventBooking>> = CalendarEventService(context, AppVersionConfig)
                            .getEventsByTypes(
                                    partitionDate,
                                    null,
                                    false,
                                    *calendarEventTypes.toCalendarEventTypes())

                    if (result is ApiSuccessResponse) {
                        val list = ArrayList<CalendarEvent>(result.body.size)

                        // Bookings whose conversion gives null are skipped, so list can be shorter
                        // than result.body.
                        result.body.forEach {
                            val item = it.toCalendarEvent()

                            if (item != null)
                                list.add(item)
                        }

                        // The bookings to replace are read before deletion, and this same list
                        // later says which device-calendar entries to remove.
                        val calendarEventsRemove = calendarEventStorage.getCalendarEventsBooked(partitionDate, false, calendarEventTypes)

                        // Old bookings for the date and type are deleted before the fresh list is
                        // stored, so events gone from the server response do not stay in local
                        // storage.
                        calendarEventsRemove.forEach {
                            calendarEventStorage.deleteCalendarEvent(it)
                        }

                        calendarEventStorage.setCalendarEvents(list)

                        Logger.log(this, "getCalendarEventsBooked success ")

                        // Device-calendar entries are removed for every previously stored booking
                        // and then re-added from the server list, without diffing; results only go
                        // to the log.
                        calendarEventsRemove.forEach {
                            DeviceCalendarUtils.removeEvent(context, it) { Logger.log(this, "Remove result $it") }
                        }

                        list.forEach {
                            DeviceCalendarUtils.saveEvent(context, it) { Logger.log(this, "Add result $it") }
                        }

                        // Listeners are told to refresh only on success; a failed fetch leaves
                        // storage and the device calendar unchanged.
                        LocalChangesManager.sendChanges("ActionEventRefresh")

                    } else {
                        Logger.log(this, "getCalendarEventsBooked failed")
                    }
                }
                false
            }

            else -> false
        }
    }

    private fun notifyNextExercise(context: Context, startExeId: String, position: Int, enableSound: Boolean) {
        val dataStorageTgWorkoutEngine: DataStorageTgWorkoutEngine = DataStorageTgWorkoutEngine.create(context)

        // Without a current workout session there is nothing to suggest, so the function returns
        // silently.
        val workoutSessionTemp = dataStorageTgWorkoutEngine.currentWorkoutSession ?: return

        val exercises = workoutSessionTemp.exercises

        // A position past the end of the list has no finished exercise to start from, so no search
        // runs.
        if (position - 1 >= exercises.size) {
            return
        }

        for (i in position - 1 until exercises.size) {
            val exercise = exercises[i]
            if (PhysicalActivityStatusTypes.ToDo.equals(exercise.executionStatus)) {
                val builder = buildNextExerciseNotification(context, exercise)
                // Uses id 670, the same id PaymentNotificationFactory passes; the function returns
                // after the first match, so at most one notification is shown.
                showNotification(context, builder, 670, enableSound)
                return
            }
        }

        // Second pass wraps around to the exercises before the finished one. The bound position -
        // 1 covers every index before the finished exercise, and the range is empty when position
        // is 1 or less.
        for (i in 0 until position - 1) {
            val exercise = exercises[i]
            if (PhysicalActivityStatusTypes.ToDo.equals(exercise.executionStatus)) {
                val builder = buildNextExerciseNotification(context, exercise)
                showNotification(context, builder, 670, enableSound)
                return
            }
        }

    }

    /**
     * Builds the live-class notification. Tapping it opens the given intent on top of a task stack
     * built from HomeActivity, and BigTextStyle also shows the text expanded.
     */
    private fun buildLiveClassNotification(context: Context, contentText: String, intent: Intent, enableSound: Boolean, title: String): NotificationCompat.Builder {

        val builder = createBuilder(context)

        // This ensures that navigating up from the Detail activity leads to a Home activity.
        val resultPendingIntent = TaskStackBuilder.create(context).run {
            addParentStack(HomeActivity::class.java)
            addNextIntent(intent)
            // The time-based request code keeps each pending intent separate, and
            // FLAG_UPDATE_CURRENT refreshes the extras if a matching one already exists.
            getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        }

        builder.setContentText(contentText)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
        builder.setContentIntent(resultPendingIntent)
        builder.setContentTitle(title)
        // Auto-cancel follows the enableSound argument, which the only caller passes as true.
        builder.setAutoCancel(enableSound)

        return builder
    }

    private fun buildNextExerciseNotification(context: Context, exercise: WorkoutPhysicalActivity): NotificationCompat.Builder {

        val builder = createBuilder(context).setAutoCancel(true).run {
            val titleString = context.getString(R.string.workouts_routine_next_exercise)
            // The title is the resource string without its final character.
            setContentTitle(titleString.substring(0, titleString.length - 1))
            setContentText(exercise.name + " - " + exercise.equipmentName)

            var pic: Bitmap? = null

            try {
                // Picasso's get loads the bitmap synchronously; any exception is logged, and the
                // notification is then built without a large icon.
                pic = Picasso.with(context).load(exercise.pictureUrl).get()
            } catch (e: Exception) {
                Logger.logError(this@WorkoutNotificationFactory, "NextExeImage $e")
            }

            if (pic != null)
                setLargeIcon(pic)

            val intent = Intent(context, HomeActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task, and the extras
                // carry type MyMovement and showCurrentWorkout set to true for HomeActivity to
                // read.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("type", "MyMovement")
                putExtra("showCurrentWorkout", true)
            }

            // FLAG_CANCEL_CURRENT cancels any existing matching pending intent before creating the
            // new one, on top of the time-based request code.
            setContentIntent(PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT))
            // The run block must end with the builder itself, since its last expression becomes
            // the value of builder.
            this
        }
        return builder
    }

    /**
     * Fetches one event by id and partition date and returns its item details, or null on any
     * non-success response.
     */
    private fun fetchCalendarEventModel(context: Context, calendarEventId: String, partitionDate: Int): CalendarEvent2? {
        val response = CalendarEventService(context, AppVersionConfig).getEventItem(calendarEventId, partitionDate)

        return when (response) {
            is ApiSuccessResponse<EventBooking> -> response.body.itemDetails
            else -> null
        }
    }

    companion object {
        /**
         * Receivers must register these exact action strings; VIDEO_CHAT_PRE_START and
         * VIDEO_CHAT_MUTE_ALL are also the topic names handled above.
         */
        const val LOGIN_DONE_ON_EQUIPMENT = "com.solnotor.lorlalia.workout.LOGIN_DONE_ON_EQUIPMENT"

        const val VIDEO_CHAT_START = "VideoChatStart"
        const val VIDEO_CHAT_PRE_START = "VideoChatPreStart"
        const val VIDEO_CHAT_MUTE_ALL = "VideoChatMuteAll"
    }
}
