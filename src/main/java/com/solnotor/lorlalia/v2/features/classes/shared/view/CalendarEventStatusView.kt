/*
 * Shows a calendar event's booking and check-in state as two blocks from an inflated layout. The
 * left block holds the user's participation status and the right block holds the check-in state.
 * updateStatus first makes both blocks visible and then hides or fills each one, so a reused view
 * does not keep a block hidden by an earlier call. When check-in information is shown, the left
 * text gets a " • " separator so the two blocks read as one line.
 */
package com.solnotor.lorlalia.v2.features.classes.shared.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.CheckInStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.UserStatus
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.makeVisible

class CalendarEventStatusView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        LayoutInflater.from(context).run {
            // The layout is inflated without attaching and then added explicitly. Both
            // constructors do the same thing.
            inflate(R.layout.view_calendar_event_staus, this@CalendarEventStatusView, false).also {
                addView(it)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).run {
            inflate(R.layout.view_calendar_event_staus, this@CalendarEventStatusView, false).also {
                addView(it)
            }
        }
    }

    /**
     * The check-in half depends on the event's check-in status and on the passed status. The
     * participation half depends only on event.getUserStatus().
     */
    fun updateStatus(event: CalendarEvent, status: EventStatus) {
        val checkInStatus = event.checkInStatus

        findViewById<RelativeLayout>(R.id.status_right).makeVisible()

        // None hides the right block entirely. This is the same condition that drops the separator
        // from the left text further down.
        if (checkInStatus == CheckInStatus.None) {
            findViewById<RelativeLayout>(R.id.status_right).makeGone()
        } else if (checkInStatus == CheckInStatus.Early) {
            // With an open date, the text combines a weekday and day-of-month pattern with the
            // device's time format. With no open date, the text is empty but the checkmark is
            // still set.
            val startTime = event.checkInOpenDate
            val early = if (startTime == null) {
                ""
            } else {
                context.getString(
                    R.string.check_in_opens,
                    DateUtils2.format(startTime, "EEE dd"),
                    DateFormat.getTimeFormat(context).format(startTime)
                )
            }

            findViewById<LorlaLiaTextView>(R.id.status_right_text).text = early
            findViewById<ImageView>(R.id.status_right_icon).setImageResource(R.drawable.ic_checkmark)
        } else if (status is EventStatus.BookedEventStatus || status is EventStatus.WaitingListOpenEventStatus || status is EventStatus.WaitingListEventStatus) {
            findViewById<LorlaLiaTextView>(R.id.status_right_text).setText(R.string.check_in_confirmed)
            findViewById<ImageView>(R.id.status_right_icon).setImageResource(R.drawable.ic_checkmark_filled)
        } else {
            findViewById<LorlaLiaTextView>(R.id.status_right_text).setText(R.string.check_in_not_confirmed)
            findViewById<ImageView>(R.id.status_right_icon).setImageResource(R.drawable.ic_checkmark)
        }

        findViewById<LinearLayout>(R.id.status_left).makeVisible()
        when (event.getUserStatus()) {
            UserStatus.NotParticipant -> {
                findViewById<LinearLayout>(R.id.status_left).makeGone()
            }
            UserStatus.WaitingList -> {
                findViewById<ImageView>(R.id.status_left_icon).setImageResource(R.drawable.ic_stop_watch)
                findViewById<LorlaLiaTextView>(R.id.status_left_text).text =
                    event.waitingListPosition?.let {
                        // A waiting-list position of 3, with check-in shown, gives the uppercased
                        // position string followed by " • ". With no position the text is empty,
                        // while the stopwatch icon remains.
                        if (checkInStatus == CheckInStatus.None) {
                            context.getString(R.string.class_waitinglist_position, it).toUpperCase()
                        } else {
                            context.getString(R.string.class_waitinglist_position, it).toUpperCase() + " • "
                        }
                    } ?: ""
            }
            UserStatus.Participant -> {
                findViewById<ImageView>(R.id.status_left_icon).setImageResource(R.drawable.ic_booked)
                findViewById<LorlaLiaTextView>(R.id.status_left_text).text =
                    if (checkInStatus == CheckInStatus.None) {
                        context.getString(R.string.class_booked).toUpperCase()
                    } else {
                        context.getString(R.string.class_booked).toUpperCase() + " • "
                    }
            }
            // Completed uses the same booked icon as Participant, only with the class-over text.
            UserStatus.Completed -> {
                findViewById<ImageView>(R.id.status_left_icon).setImageResource(R.drawable.ic_booked)
                findViewById<LorlaLiaTextView>(R.id.status_left_text).text =
                    if (checkInStatus == CheckInStatus.None) {
                        context.getString(R.string.class_over).toUpperCase()
                    } else {
                        context.getString(R.string.class_over).toUpperCase() + " • "
                    }
            }
            else -> {
            }
        }
    }
}
