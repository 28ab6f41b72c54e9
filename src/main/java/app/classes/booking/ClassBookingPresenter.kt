/*
 * Handles the result of a class booking action for a host activity. On success it logs an
 * analytics event chosen by action type and screen. It then opens a rating sheet, the booking
 * screen or a purchase dialog, or it updates the device calendar or reminders, shows a status
 * flashbar and broadcasts the change. On error it shows a toast and broadcasts a revert. The
 * activity is held weakly, so the callbacks do nothing once it is gone. The event from the latest
 * successful action is stored and reused by the permission callback and the rating sheet's
 * navigation, so onSuccess must have run before either of them.
 */
package app.classes.booking

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsTracker
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.calendar.events.CalendarEventUtils
import app.calendar.events.showBookingStatusFlashbar
import app.meltelor.ensureCalendarAccess
import app.dynamic.openResults
import app.network.ResourceObserver
import app.ui.RatingPromptManager
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.core.widget.RevertBroadcaster
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.book.CalendarEventBookingActivity
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.rating.model.ClassRatingActionInfo
import com.solnotor.lorlalia.v2.features.rating.model.InfoBundle
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.features.alsalor.ProductPurchasableDialogFragment
import java.lang.ref.WeakReference
import localchanges.LocalChangesManager
import rating.RatingBottomSheetDialogFragment

abstract class ClassBookingPresenter(activity: AppCompatActivity) : ResourceObserver<CalendarEventAction>() {

    /**
     * Held weakly so this presenter does not keep its screen alive; callers of getActivity must
     * handle null.
     */
    private val activity: WeakReference<AppCompatActivity> = WeakReference(activity)
    /**
     * Set at the start of each onSuccess and read later by openEventDetailsOrResults and
     * onRequestPermissionsResult, so both assume a successful action has already arrived.
     */
    private lateinit var event: CalendarEvent

    fun getActivity(): AppCompatActivity? {
        return activity.get()
    }

    /**
     * Called only for a Booked action, right after saveToCalendar has been started for the same
     * event.
     */
    abstract fun onEventBooked(event: CalendarEvent)

    /**
     * Fired from the flashbar's dismiss listener, so only for actions that reach the final else
     * branch and show a flashbar.
     */
    abstract fun onFlashbarClosed()

    /**
     * Called with this presenter when ensureCalendarAccess reports that a permission request was
     * made; in that case nothing is saved or logged there, and onRequestPermissionsResult can
     * finish the save later.
     */
    abstract fun onCalendarDialogConfirmed(self: ClassBookingPresenter)

    /**
     * Synchronized on this presenter, so two deliveries cannot interleave their writes to event
     * and the screens they start.
     */
    @Synchronized
    override fun onSuccess(action: CalendarEventAction) {
        val activity = this.activity.get() ?: return
        // Stored before any branch runs, so the rating sheet listeners and the permission callback
        // see this action's event.
        event = action.event
        // Analytics run for every action first, whichever branch below then handles it.
        sendAnalytics(action)

        when {
            action is CalendarEventAction.MarkedAsDone -> {
                // The rating analytics name depends only on whether the host is the event details
                // screen or any other screen.
                val actionAnalyticsEvent = if (getActivity() is CalendarEventActivity) {
                    "classRatingOpenEventDetails"
                } else {
                    "classRatingOpenEventCalendar"
                }
                AnalyticsTracker.requireInstance().logEvent(actionAnalyticsEvent)

                val fragment = RatingBottomSheetDialogFragment.newInstance(
                    InfoBundle(
                        action.event.name,
                        action.event.staffName,
                        ClassRatingActionInfo(
                            action.event.eventId,
                            action.event.partitionDate
                        ),
                        null,
                        "classRatingFacilityClass"
                    ),
                    object : RatingBottomSheetDialogFragment.ResultListener {
                        // Continuing and cancelling the rating sheet both lead to the same
                        // navigation.
                        override fun onContinue() {
                            openEventDetailsOrResults()
                        }

                        override fun onCancel() {
                            openEventDetailsOrResults()
                        }
                    }
                )
                fragment.show(activity.supportFragmentManager, "RatingBottomSheetDialogFragment")
            }
            // Opens the booking screen for this event; a missing selected station is passed as an
            // empty string.
            action is CalendarEventAction.Cleared -> activity.startActivity(
                CalendarEventBookingActivity.createIntent(
                    activity,
                    event.facilityId,
                    event.eventId,
                    event.partitionDate,
                    event.selectedStation ?: ""
                )
            )
            // Shows the purchase dialog built from the event's execution mode and type id, the
            // Class entity type and a URL built from the event.
            action is CalendarEventAction.Joined -> ProductPurchasableDialogFragment.newInstance(
                "filter_none",
                ProductPurchasableDialogFragment.InfoBundle(
                    event.executionMode,
                    event.eventTypeId,
                    EntityType.Class,
                    CalendarEventUtils.buildEventUrl(activity, event),
                    null
                )
            ).show(activity.supportFragmentManager, "ProductPurchasableDialogFragment")
            else -> {
                // Only Deleted and Started give the flashbar a tap action, which opens the class
                // rules. Every other action gets null after its calendar or reminder side effect.
                // For example, Unbooked removes the device calendar entry and the flashbar shows
                // no tap action.
                val flashbarAction = when {
                    action is CalendarEventAction.Deleted || action is CalendarEventAction.Started -> ClassRulesFlashbarAction(
                        activity
                    )
                    action is CalendarEventAction.Booked -> {
                        // When sharedInstance is null the booking is simply not recorded.
                        RatingPromptManager.sharedInstance?.recordClassBooked()
                        saveToCalendar(activity, event)
                        onEventBooked(event)
                        null
                    }
                    action is CalendarEventAction.Unbooked -> {
                        DeviceCalendarUtils.removeEvent(activity, event)
                        null
                    }
                    action is CalendarEventAction.Moved -> {
                        CalendarEventUtils.scheduleReminder(activity, event)
                        null
                    }
                    action is CalendarEventAction.Reserved -> {
                        CalendarEventUtils.cancelReminder(activity, event)
                        null
                    }
                    action is CalendarEventAction.Refreshed -> {
                        saveToCalendar(activity, event)
                        null
                    }
                    action is CalendarEventAction.UnbookedFromWaitingList -> {
                        DeviceCalendarUtils.removeEvent(activity, event)
                        null
                    }
                    else -> null
                }

                // Shown for every action reaching this branch, including actions that match none
                // of the cases above.
                Flashbar.FlashbarBuilder(activity).showBookingStatusFlashbar(
                    action,
                    flashbarAction,
                    object : Flashbar.FlashbarDismissListener {
                        override fun onDismiss(bar: Flashbar) {
                            onFlashbarClosed()
                        }
                    }
                )

                // The same action name is published through both the local broadcast and
                // LocalChangesManager.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    Intent("ACTION_BOOK_REMIND_CLASS")
                )
                LocalChangesManager.sendChanges("ACTION_BOOK_REMIND_CLASS")
            }
        }
    }

    /**
     * A null or blank message falls back to the generic error string. A revert under the success
     * broadcast's action name is sent only when action is non-null.
     */
    override fun onError(action: CalendarEventAction?, message: String) {
        val activity = this.activity.get() ?: return
        var error: String? = message
        if (error.isNullOrBlank()) {
            error = activity.getString(R.string.common_generic_error)
        }
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()

        action?.let { a ->
            RevertBroadcaster.broadcastAction(activity, "ACTION_BOOK_REMIND_CLASS")
        }
    }

    /**
     * The host activity must forward its permission result here; the stored event is saved once
     * the calendar permission is held.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        val activity = this.activity.get() ?: return
        // 453 is the calendar permission request
        if (requestCode == 453 && DeviceCalendarUtils.hasCalendarPermission(activity)) {
            saveToCalendar(activity, event)
        }
    }

    /**
     * Each listed action maps to a pair of names: the first is used when the host is
     * CalendarEventsActivity and the second otherwise. For example, Booked logs classBook on that
     * screen and classFastBook elsewhere. Deleted, Started and Joined use one name either way, and
     * unlisted actions log nothing.
     */
    private fun sendAnalytics(action: CalendarEventAction) {
        val eventPair = when (action) {
            is CalendarEventAction.Deleted -> "classBlockedForPenalty" to
                    "classBlockedForPenalty"
            is CalendarEventAction.Started -> "classBlockedForPremium" to
                    "classBlockedForPremium"
            is CalendarEventAction.Joined -> "classBlockedForPermission" to
                    "classBlockedForPermission"
            is CalendarEventAction.Booked -> "classBook" to
                    "classFastBook"
            is CalendarEventAction.Unbooked -> "classUnbook" to
                    "classFastUnbook"
            is CalendarEventAction.WaitingListAdded -> "classAddToWaitingList" to
                    "classFastAddToWaitingList"
            is CalendarEventAction.RemovedFromWaitingList -> "classDeleteFromWaitingList" to
                    "classFastDeleteFromWaitingList"
            is CalendarEventAction.Moved -> "classAddReminder" to
                    "classFastAddReminder"
            is CalendarEventAction.Reserved -> "classDeleteReminder" to
                    "classFastDeleteReminder"
            is CalendarEventAction.Refreshed -> "classRemindMe" to
                    "classFastRemindMe"
            is CalendarEventAction.UnbookedFromWaitingList -> "classRemoveRemindMe" to
                    "classFastRemoveRemindMe"
            is CalendarEventAction.CheckedIn -> "classCheckIn" to
                    "classFastCheckIn"
            is CalendarEventAction.LateCheckedIn -> "classLateCheckIn" to
                    "classFastLateCheckIn"
            is CalendarEventAction.PassShown -> "classShowPass" to
                    "classFastShowPass"
            else -> null
        }

        eventPair?.let { (first, second) ->
            val analyticsEvent = if (getActivity() is CalendarEventsActivity) first else second
            AnalyticsTracker.requireInstance().logEvent(analyticsEvent)
        }
    }

    private fun openEventDetailsOrResults() {
        val activity = this.activity.get() ?: return
        // Results open only when there is a performed activity id and a start time other than
        // zero; otherwise the home screen's Results page opens.
        if (event.performedActivityId.isNotEmpty() && event.startDate.time != 0L) {
            activity.openResults(event.performedActivityId, event.startDate)
        } else {
            HomeActivity.openPage(activity, "Results")
        }
    }

    /**
     * If a permission request was shown, the subclass hook takes over. Otherwise saveInCalendar is
     * logged with didSave 1 or 0, and the event is saved only when access was allowed.
     */
    private fun saveToCalendar(activity: AppCompatActivity, event: CalendarEvent) {
        try {
            activity.ensureCalendarAccess { allowed, permissionRequested ->
                if (permissionRequested) {
                    onCalendarDialogConfirmed(this@ClassBookingPresenter)
                } else {
                    AnalyticsTracker.requireInstance().logEventWithCounts(
                        "saveInCalendar",
                        mapOf<String, Int>("didSave" to if (allowed) 1 else 0)
                    )
                    if (allowed) {
                        DeviceCalendarUtils.saveEvent(activity, event)
                    }
                }
            }
        } catch (e: Exception) {
            // Saving to the device calendar is best effort
        }
    }

    /**
     * Flashbar tap handler that logs classRules and opens the booking rules screen; unlike the
     * presenter, it holds the activity strongly for as long as the flashbar keeps it.
     */
    private class ClassRulesFlashbarAction(private val activity: AppCompatActivity) : Flashbar.FlashbarListener {
        override fun onClick(bar: Flashbar) {
            AnalyticsTracker.requireInstance().logEvent("classRules")
            activity.startActivity(CalendarEventBookingRulesActivity.createIntent(activity))
        }
    }
}
