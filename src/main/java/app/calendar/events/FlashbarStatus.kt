/*
 * Shows top-anchored Flashbar messages that describe booking outcomes and restrictions. Each
 * function maps the given status to a title, a message, an icon and, in one case, an action label.
 * It then configures the builder and calls show, so the builder is used up by the call. Statuses
 * with no matching branch still show a bar, only with empty text.
 */
package app.calendar.events

import app.calendar4.CalendarEventRepository.CalendarEventAction
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventStatus
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar

/**
 * Covers only the booking-closed and cancellation-passed statuses; both use the lock icon and a
 * pointer to the rules.
 */
fun Flashbar.FlashbarBuilder.showBookingRestrictionFlashbar(status: EventStatus, listener: Flashbar.FlashbarListener?) {
    var title = ""
    var message = ""
    // 0 means no icon. Unlike the status flashbar, this function passes it to setIcon even when it
    // stays 0.
    var icon = 0

    when (status) {
        is EventStatus.BookingClosedEventStatus -> {
            title = activity.getString(R.string.class_booking_closed)
            message = activity.getString(R.string.class_see_rules)
            icon = R.drawable.ic_lock
        }
        is EventStatus.CancellationPassedEventStatus -> {
            title = activity.getString(R.string.class_unbooking_closed)
            message = activity.getString(R.string.class_see_rules)
            icon = R.drawable.ic_lock
        }
        else -> {}
    }
    setTitle(title)
    setMessage(message)
    setIcon(icon)
    setDuration(2500)
    setGravity(Flashbar.Gravity.TOP)
    // A null listener leaves any listener already set on the builder unchanged.
    if (listener != null) setListener(listener)
    show()
}

/**
 * Turns the result of a calendar-event action into a flashbar. Only the MarkedAsDone and Unmarked
 * cases get an action button, which is labelled with the cancel text and wired to dismissListener.
 */
fun Flashbar.FlashbarBuilder.showBookingStatusFlashbar(status: CalendarEventAction, listener: Flashbar.FlashbarListener?, dismissListener: Flashbar.FlashbarDismissListener?) {
    var title = ""
    var message = ""
    // Stays blank unless a branch sets it; a blank action adds no button.
    var action = ""
    var icon = 0

    when (status) {
        is CalendarEventAction.CheckedIn -> {
            title = activity.getString(R.string.check_in_confirmed)
            // The event name fills the placeholder in the class_for string.
            message = activity.getString(R.string.class_for, status.event.name)
            icon = R.drawable.ic_check_light
        }

        is CalendarEventAction.CheckInNotAvailable -> {
            // A server message is preferred, and a blank one falls back to the generic error text.
            // The same rule is used for CheckInClosed and Failed.
            title = if (status.errorMessage.isNotBlank()) {
                status.errorMessage
            } else {
                activity.getString(R.string.common_generic_error)
            }
            icon = R.drawable.ic_close_circle_white
        }

        is CalendarEventAction.CheckInClosed -> {
            title = if (status.errorMessage.isNotBlank()) {
                status.errorMessage
            } else {
                activity.getString(R.string.common_generic_error)
            }
            icon = R.drawable.ic_close_circle_white
        }

        is CalendarEventAction.Booked -> {
            title = activity.getString(R.string.common_book_successfully)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Unbooked -> {
            title = activity.getString(R.string.class_unbook_successfully)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Rated -> {
            title = activity.getString(R.string.class_to_much_participants)
            message = activity.getString(R.string.class_see_rules)
            icon = R.drawable.ic_lock
        }
        is CalendarEventAction.WaitingListAdded -> {
            title = activity.getString(R.string.class_waiting_list_book_added_to_waiting_list)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.RemovedFromWaitingList -> {
            title = activity.getString(R.string.class_unjoin_waitinglist_successfully)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Rescheduled -> {
            title = activity.getString(R.string.class_waiting_list_book_no_confirmation_title)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Moved -> {
            title = activity.getString(R.string.class_reminder_enabled)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Reserved -> {
            title = activity.getString(R.string.class_reminder_disabled)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Refreshed -> {
            title = activity.getString(R.string.class_added_toast)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Deleted -> {
            title = activity.getString(R.string.class_penalty)
            message = activity.getString(R.string.class_see_rules)
            icon = R.drawable.ic_lock
        }
        is CalendarEventAction.UnbookedFromWaitingList -> {
            title = activity.getString(R.string.class_removed_from_myclasses)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Started -> {
            title = activity.getString(R.string.class_premium)
            message = activity.getString(R.string.class_see_rules)
            icon = R.drawable.ic_lock
        }
        is CalendarEventAction.MarkedAsDone -> {
            title = activity.getString(R.string.class_marked_message)
            message = activity.getString(R.string.class_see_results)
            action = activity.getString(R.string.common_cancel)
            icon = R.drawable.ic_check_light
        }
        is CalendarEventAction.Unmarked -> {
            title = activity.getString(R.string.class_results_removed)
            action = activity.getString(R.string.common_cancel)
            icon = R.drawable.ic_close_circle_white
        }

        is CalendarEventAction.Failed -> {
            title = if (status.errorMessage.isNotBlank()) {
                status.errorMessage
            } else {
                activity.getString(R.string.common_generic_error)
            }
            icon = R.drawable.ic_close_circle_white
        }
        else -> {}
    }
    setTitle(title)
    setMessage(message)
    // The icon is shown only when a branch chose one, so unmatched statuses get no icon.
    if (icon != 0) {
        setShowIcon(true)
        setIcon(icon)
    }
    setDuration(2500)
    setGravity(Flashbar.Gravity.TOP)
    if (listener != null) setListener(listener)
    // The action text and listener are set together, so dismissListener is only attached when
    // there is a button.
    if (action.isNotBlank()) {
        setActionText(action)
        setActionListener(dismissListener)
    }
    show()
}
