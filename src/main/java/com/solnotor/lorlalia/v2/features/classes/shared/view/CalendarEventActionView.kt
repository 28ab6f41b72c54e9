/*
 * Shows the main action for one calendar event, either as a "booking opens at" block with a follow
 * toggle or as a single action button with an extra text line below it. update stores the event
 * and viewer flags, then fills the booking-open block itself or hands the status to updateButton.
 * updateButton resets the button and extra line, then picks a Style and a label for each status.
 * setButtonStyle turns that Style into one SolnotorButton customization. Taps on the button and
 * the follow text share one listener, which works out the status again and routes it to an
 * ActionViewListener, so update and setButtonClickListener must both have run before taps do
 * anything.
 */
package com.solnotor.lorlalia.v2.features.classes.shared.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.utils.extension.getActionColor
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import config.AppConfig
import app.ext.DateUtils2
import app.ext.getColorRes
import app.ext.getDimenPx
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.setVisibleIf
import app.colors.ContextColors

/**
 * View used to show the main action involving a calendar event:
 * - booking actions (book/unbook)
 * - checkin actions
 * - penalty/premium overlays
 */
class CalendarEventActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Theme is looked up once per view and supplies the fill, font, surface and secondary colours
     * read in setButtonStyle and in the booking-open branch of update.
     */
    private val theme = SolnotorTheme.getOrCreate(context)

    /**
     * Set only by update. The click listener ignores taps while it is null, and updateButton
     * dereferences it with !!, which holds because update assigns it before calling updateButton.
     */
    private var event: CalendarEvent? = null
    /**
     * Both colours are resolved at construction and never reassigned in this class, so they do not
     * follow later theme changes.
     */
    private var mainColor = getColorRes(context, R.color.main_colour)
    private var actionColor = context.getActionColor()

    // transparent: bordered buttons have no background
    private var strokeColor = 0
    /**
     * Public and never assigned by update; update's showExtraInfo argument only reaches
     * updateButton. This property separately controls the bell tinting, the open-at lines and the
     * final hiding of the extra text in updateButton.
     */
    var showExtraInfo = true
    /**
     * Stored by update so the click listener computes the status from the same viewpoint (other
     * user, guest) that was used to draw it.
     */
    private var isOtherUser: Boolean = false
    private var isGuestView: Boolean = false

    /**
     * Read only while styling, so a change takes effect on the next update call, not immediately.
     */
    private var onPrimaryColorBackground = false

    /**
     * Null until setButtonClickListener; every callback is invoked with ?. so taps before that are
     * silently dropped.
     */
    private var listener: ActionViewListener? = null

    init {
        // Inflated with attachToRoot false and then added, so the layout root becomes this
        // FrameLayout's only child and every findViewById below searches it.
        val v = LayoutInflater.from(context).inflate(R.layout.view_calendar_event_action, this, false)
        addView(v)
    }

    /**
     * Callbacks the host implements; which one fires is decided by the status routing in
     * clickListener.
     */
    interface ActionViewListener {
        /**
         * onResult must be called with true for the follow-up onStatusAction to run; false or
         * never calling it drops the action.
         */
        fun onConfirmRequested(
            event: CalendarEvent,
            view: SolnotorButton?,
            onResult: (Boolean) -> Unit
        )

        fun onDetailAction(
            event: CalendarEvent,
            view: SolnotorButton?,
            st: CalendarEvent.EventStatus
        )

        fun onJoin(event: CalendarEvent, view: SolnotorButton?)
        fun onBookingClosed(event: CalendarEvent, view: SolnotorButton?)
        fun onShowPass(event: CalendarEvent, view: SolnotorButton?)
        fun onStatusAction(event: CalendarEvent, view: SolnotorButton?, st: CalendarEvent.EventStatus)
    }

    /**
     * The status is recomputed from the stored event and flags at tap time, not taken from an
     * explicit st passed to update, so a custom st there changes only what is drawn, not which
     * callback fires.
     */
    private val clickListener = OnClickListener { v ->
        val ev = event ?: return@OnClickListener
        // bt is null whenever the tapped view is not a SolnotorButton, so every callback must
        // accept a null view.
        val bt = v as? SolnotorButton
        val st = ev.getStatus(isOtherUser, isGuestView)

        // Branches are tried in order and the first matching type wins; anything not named falls
        // through to the generic status action.
        when (st) {
            is CalendarEvent.EventStatus.BookingClosedEventStatus, is CalendarEvent.EventStatus.CancellationPassedEventStatus -> {
                listener?.onBookingClosed(ev, bt)
            }
            is CalendarEvent.EventStatus.CheckInOpenEventStatus -> {
                listener?.onShowPass(ev, bt)
            }
            is CalendarEvent.EventStatus.CanBookEventStatus -> {
                listener?.onJoin(ev, bt)
            }
            is CalendarEvent.EventStatus.ParticipantEventStatus -> {
                // The listener is read again inside the result lambda, so if it was replaced while
                // confirming, the new listener receives onStatusAction.
                listener?.onConfirmRequested(ev, bt) { isAllowed ->
                    if (isAllowed) listener?.onStatusAction(ev, bt, st)
                }
            }
            else -> {
                // A full event with no place count is the case updateButton labels as a reminder,
                // so it opens detail; a full event with a count goes to the generic status action.
                if (st is CalendarEvent.EventStatus.FullEventStatus &&
                    st.availablePlaces == null
                ) {
                    listener?.onDetailAction(ev, bt, st)
                } else {
                    listener?.onStatusAction(ev, bt, st)
                }
            }
        }
    }

    /**
     * Each call first undoes what any earlier call may have left (open block hidden, button shown,
     * enabled, no icon, extra line shown and empty), so each branch below only sets what differs.
     */
    private fun updateButton(st: CalendarEvent.EventStatus, showExtraInfo: Boolean) {
        Log.d("CalendarEventAction", event.toString())
        findViewById<LinearLayout>(R.id.class_action_open_container).makeGone()
        findViewById<LinearLayout>(R.id.class_action_button_container).makeVisible()
        findViewById<SolnotorButton>(R.id.class_action_button).makeVisible()
        // Clears the lock icon that Style.Locked places on the button.
        findViewById<SolnotorButton>(R.id.class_action_button).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        findViewById<SolnotorButton>(R.id.class_action_button).isEnabled = true
        findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeVisible()
        findViewById<SolnotorTextView>(R.id.class_action_button_extra).text = ""

        when (st) {
            is CalendarEvent.EventStatus.FullEventStatus -> {
                // availablePlaces 3 gives an outlined Book button with the spots-left text for 3;
                // 0 gives Book with the extra line hidden; null switches to the reminder label.
                val spots = st.availablePlaces
                if (spots != null) {
                    setButtonStyle(
                        Style.Border,
                        context.getString(R.string.class_book)
                    )
                    if (spots > 0) {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).text =
                            context.getString(
                                R.string.class_spots_left,
                                spots
                            )
                    } else {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                    }
                } else {
                    setButtonStyle(
                        Style.Border,
                        context.getString(R.string.class_detail_remind)
                    )
                    // Participant count shown as interest; 0 hides the line rather than showing
                    // zero.
                    val interested = event!!.participants
                    if (interested > 0) {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).text =
                            context.getString(
                                R.string.class_people_interested,
                                interested
                            )
                    } else {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                    }
                }
            }
            is CalendarEvent.EventStatus.BookingClosedEventStatus -> {
                // Hidden removes the button, so the message appears only on the extra line.
                setButtonStyle(Style.Hidden, "")
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_booking_closed)
            }
            is CalendarEvent.EventStatus.CancellationPassedEventStatus -> {
                setButtonStyle(Style.Hidden, "")
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_unbooking_closed)
            }
            is CalendarEvent.EventStatus.NotAvailableEventStatus -> {
                setButtonStyle(Style.Hidden, "")
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_to_much_participants)
            }
            is CalendarEvent.EventStatus.WaitingEventStatus -> {
                setButtonStyle(
                    Style.Border,
                    context.getString(R.string.class_join_waiting_list)
                )
                // The counter is converted to a string before formatting, so the resource format
                // must take a string argument.
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).text = String.format(
                    context.getString(R.string.class_waiting_count),
                    st.waitingListCounter.toString()
                )
            }
            is CalendarEvent.EventStatus.BookedEventStatus -> {
                setButtonStyle(Style.Hidden, "")
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_ongoing)
            }
            is CalendarEvent.EventStatus.EndedEventStatus -> {
                // Mark-as-done is offered only when extra info is requested and the status allows
                // check-in; otherwise only the "over" text shows.
                if (showExtraInfo && st.canCheckIn) {
                    setButtonStyle(
                        Style.Border,
                        context.getString(R.string.mark_as_done)
                    )
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                } else {
                    setButtonStyle(Style.Hidden, "")
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_over)
                }
            }
            is CalendarEvent.EventStatus.CompletedEventStatus -> {
                // Unmarking works the same way, gated on showExtraInfo and the status being
                // cancellable.
                if (showExtraInfo && st.cancellable) {
                    setButtonStyle(
                        Style.Filled,
                        context.getString(R.string.class_unmark)
                    )
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                } else {
                    setButtonStyle(Style.Hidden, "")
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_done)
                }
            }
            is CalendarEvent.EventStatus.ParticipantEventStatus -> {
                // The status's bookingAvailable picks between an unbook label and a
                // remove-from-list label.
                setButtonStyle(
                    Style.Filled,
                    if (st.bookingAvailable) context.getString(R.string.class_unbook)
                    else context.getString(R.string.class_remove_from_myclasses)
                )
                // A non-blank selected station takes priority over participant counts; station
                // "12" yields the short number label, a space, then "12".
                val every = event!!.selectedStation.orEmpty()
                if (every.isNotBlank()) {
                    val more = context.getString(R.string.class_number_short) + " " + every
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).text = more
                } else {
                    val i = event!!.participants
                    if (i > 0) {
                        // This check reads bookingAvailable from the event, while the button label
                        // above reads it from the status.
                        if (event!!.bookingAvailable) {
                            findViewById<SolnotorTextView>(R.id.class_action_button_extra).text =
                                context.getString(
                                    R.string.eventdetail_participants,
                                    i
                                )
                        } else {
                            findViewById<SolnotorTextView>(R.id.class_action_button_extra).text =
                                context.getString(
                                    R.string.class_people_interested,
                                    i
                                )
                        }
                    } else {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                    }
                }
            }
            is CalendarEvent.EventStatus.WaitingPositionEventStatus -> {
                // With a free spot, the user on the waiting list is offered a normal outlined Book
                // button; otherwise a filled leave-list button.
                if (st.hasFreeSpot) {
                    setButtonStyle(
                        Style.Border,
                        context.getString(R.string.class_book)
                    )
                    val i = event!!.participants
                    if (i > 0) {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).text =
                            context.getString(
                                R.string.class_people_interested,
                                i
                            )
                    } else {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                    }
                } else {
                    setButtonStyle(
                        Style.Filled,
                        context.getString(R.string.class_remove_from_waiting_list)
                    )
                    // A known position shows it in the formatted text; a null position falls back
                    // to a generic waiting-list label.
                    st.waitingListPosition?.let {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).text =
                            context.getString(R.string.class_waitinglist_position, it)
                    } ?: run {
                        findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.common_waiting_list)
                    }
                }
            }
            is CalendarEvent.EventStatus.InPenaltyEventStatus, is CalendarEvent.EventStatus.WrongPermissionsEventStatus -> {
                // Non-participants get the Locked style with a lock icon. The extra line is made
                // gone here, and the penalty or premium text set below is only assigned, not shown
                // again.
                if (event!!.getUserStatus() == CalendarEvent.UserStatus.NotParticipant) {
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                    setButtonStyle(Style.Locked, "")
                } else {
                    setButtonStyle(Style.Hidden, "")
                }
                // Runs for both locked and hidden cases, so participants see the penalty or
                // premium reason as the only visible text.
                if (st is CalendarEvent.EventStatus.InPenaltyEventStatus) {
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_penalty)
                } else {
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).setText(R.string.class_premium)
                }
            }
            is CalendarEvent.EventStatus.BookableEventStatus -> {
                // Plain bookable events show Book with no extra line.
                setButtonStyle(Style.Border, context.getString(R.string.class_book))
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
            }
            is CalendarEvent.EventStatus.CheckInLateEventStatus, is CalendarEvent.EventStatus.CheckInEventStatus -> {
                setButtonStyle(
                    Style.Border,
                    context.getString(R.string.class_checkin)
                )
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
            }
            is CalendarEvent.EventStatus.WaitingListOpenEventStatus -> {
                // The label goes into the builder, but Hidden removes the button, so nothing is
                // visible from this branch.
                setButtonStyle(
                    Style.Hidden,
                    context.getString(R.string.class_checkin_waiting_for_pass)
                )
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
            }
            is CalendarEvent.EventStatus.WaitingListEventStatus -> {
                setButtonStyle(
                    Style.Hidden,
                    context.getString(R.string.class_checkin_no_ticket)
                )
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
            }
            is CalendarEvent.EventStatus.CheckInOpenEventStatus -> {
                setButtonStyle(Style.Filled, context.getString(R.string.class_showPass))
                findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
            }
            is CalendarEvent.EventStatus.CanBookEventStatus -> {
                // Only guest views get a Join button; for others the whole area stays empty.
                if (isGuestView) {
                    // The config flag chooses between the accent fill and the ordinary filled
                    // scheme.
                    val style = if (!AppConfig.FIND_A_CLASS_INVERT_SCHEME) Style.FilledAccent else Style.Filled
                    setButtonStyle(style, context.getString(R.string.class_join_now))
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                } else {
                    setButtonStyle(Style.Hidden, "")
                    findViewById<SolnotorTextView>(R.id.class_action_button_extra).makeGone()
                }
            }
            else -> {
                // Unlisted statuses leave the reset state: the button is visible and enabled but
                // keeps whatever customization it last received.
                Log.d("CalendarEventActionView", "Unknown type $st")
            }
        }

        // Runs after every branch and only ever hides the extra line when the property is false.
        // When it is true, each branch's own choice stands.
        if (!this.showExtraInfo) findViewById<SolnotorTextView>(R.id.class_action_button_extra).setVisibleIf(this.showExtraInfo)
    }

    /**
     * Builds one customization per Style and applies it in a single setCustomizations call at the
     * end. Hidden and Locked also change the button directly before that.
     */
    private fun setButtonStyle(style: Style, text: String) {
        val builder = when (style) {
            Style.FilledAccent -> {
                // Disabled colours use alpha 85 of 255, about a third opacity, across all filled
                // and bordered styles.
                val colorBackground = theme.fillColor
                val colorText = theme.fontColor
                SolnotorButton.builder()
                    .strokeColor(colorBackground)
                    .pressedStrokeColor(colorBackground)
                    .disabledStrokeColor(ColorUtils.setAlphaComponent(colorBackground, 85))
                    .backgroundColor(colorBackground)
                    .pressedBackgroundColor(colorBackground)
                    .disabledBackgroundColor(ColorUtils.setAlphaComponent(colorBackground, 85))
                    .textColor(colorText)
                    .pressedTextColor(colorText)
                    .disabledTextColor(ColorUtils.setAlphaComponent(colorText, 85))
                    .rounded(true)
                    .rippleColor(colorBackground)
                    .text(text)
            }
            Style.Filled -> {
                // Cases are tested in order, so onPrimaryColorBackground wins first and a custom
                // login domain changes the colours only when it is false.
                val colorBackground =
                    when {
                        onPrimaryColorBackground -> theme.surfaceColor
                        context.isCustomLoginDomain() && onPrimaryColorBackground ->
                            theme.fontColor
                        context.isCustomLoginDomain() -> theme.fillColor
                        else -> mainColor
                    }
                val colorText =
                    when {
                        onPrimaryColorBackground -> theme.secondaryColor
                        context.isCustomLoginDomain() && onPrimaryColorBackground ->
                            theme.fillColor
                        context.isCustomLoginDomain() -> theme.fontColor
                        else -> getColorRes(context, R.color.accent_colour)
                    }
                SolnotorButton.builder()
                    .strokeColor(colorBackground)
                    .pressedStrokeColor(colorBackground)
                    .disabledStrokeColor(ColorUtils.setAlphaComponent(colorBackground, 85))
                    .backgroundColor(colorBackground)
                    .pressedBackgroundColor(colorBackground)
                    .disabledBackgroundColor(ColorUtils.setAlphaComponent(colorBackground, 85))
                    .textColor(colorText)
                    .pressedTextColor(colorText)
                    .disabledTextColor(ColorUtils.setAlphaComponent(colorText, 85))
                    .rounded(true)
                    .rippleColor(colorBackground)
                    .text(text)
            }
            // Bordered look: the normal background is strokeColor (transparent), and the stroke
            // and text take colorBackground. When pressed, the button fills with colorBackground
            // and the text switches to colorText.
            Style.Border -> {
                val colorText =
                    when {
                        onPrimaryColorBackground -> theme.secondaryColor
                        context.isCustomLoginDomain() -> theme.fillColor
                        else -> getColorRes(context, R.color.accent_colour)
                    }

                val colorBackground =
                    when {
                        onPrimaryColorBackground -> theme.surfaceColor
                        context.isCustomLoginDomain() -> theme.fillColor
                        else -> mainColor
                    }
                SolnotorButton.builder()
                    .strokeColor(colorBackground)
                    .pressedStrokeColor(colorBackground)
                    .disabledStrokeColor(ColorUtils.setAlphaComponent(colorBackground, 85))
                    .backgroundColor(strokeColor)
                    .pressedBackgroundColor(colorBackground)
                    .disabledBackgroundColor(strokeColor)
                    .textColor(colorBackground)
                    .pressedTextColor(colorText)
                    .disabledTextColor(ColorUtils.setAlphaComponent(colorBackground, 85))
                    .rippleColor(colorBackground)
                    .rounded(true)
                    .text(text)
            }
            // The lock drawable goes in the top slot. No text colours are set, so the builder's
            // defaults apply to them.
            Style.Locked -> {
                findViewById<SolnotorButton>(R.id.class_action_button).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.ic_locked,
                    0,
                    0
                )
                SolnotorButton.builder()
                    .strokeColor(actionColor)
                    .pressedStrokeColor(actionColor)
                    .disabledStrokeColor(ColorUtils.setAlphaComponent(actionColor, 85))
                    .backgroundColor(actionColor)
                    .pressedBackgroundColor(actionColor)
                    .disabledBackgroundColor(ColorUtils.setAlphaComponent(actionColor, 85))
                    .rippleColor(theme.fillColor)
                    .rounded(true)
                    .text(text)
            }
            // Only the text is set here; visibility is handled by makeGone above.
            Style.Hidden -> {
                findViewById<SolnotorButton>(R.id.class_action_button).makeGone()
                SolnotorButton.builder().text(text)
            }
        }
        // Applying the builder is the single point where the chosen colours and text reach the
        // button.
        findViewById<SolnotorButton>(R.id.class_action_button).setCustomizations(builder)
    }

    /**
     * Resets the button to the fixed dimension width and ends any running loading state, so a
     * spinner started by a tap does not outlive the next update.
     */
    fun applyButtonWidth() {
        findViewById<SolnotorButton>(R.id.class_action_button).setCustomizations(
            SolnotorButton.builder()
                .width(getDimenPx(this, R.dimen.calendar_event_bt_width))
        )
        if (findViewById<SolnotorButton>(R.id.class_action_button).isLoading()) {
            findViewById<SolnotorButton>(R.id.class_action_button).stopLoading()
        }
    }

    /**
     * The default st is computed when update is called, from the isOtherUser and isGuestView
     * arguments passed in that same call.
     */
    fun update(
        ev: CalendarEvent,
        isOtherUser: Boolean = false,
        isGuestView: Boolean = false,
        showExtraInfo: Boolean = true,
        st: CalendarEvent.EventStatus = ev.getStatus(isOtherUser, isGuestView),
    ) {
        event = ev
        this.isOtherUser = isOtherUser
        this.isGuestView = isGuestView

        // Before booking opens, the button block is swapped for the open-date block with a follow
        // toggle.
        if (st is CalendarEvent.EventStatus.BookingEventStatus) {
            findViewById<LinearLayout>(R.id.class_action_open_container).makeVisible()
            findViewById<LinearLayout>(R.id.class_action_button_container).makeGone()
            // A booking status requires the event to carry an opening date; null throws here.
            val s = ev.bookingOpenDate!!

            // Produces text such as a short weekday and day number, a dash, then the time in the
            // device's 12- or 24-hour format.
            val date = DateUtils2.format(s, "EEE dd") + " - " +
                    android.text.format.DateFormat.getTimeFormat(context).format(s)
            findViewById<SolnotorTextView>(R.id.class_action_open_at).text = date
            val resDrawable = R.drawable.ic_bell_new
            // With extra info shown, the bell keeps its own colours; otherwise it is tinted to
            // match the follow text colour set below. A filled bell means notifications are on.
            val d = if (this.showExtraInfo) ContextCompat.getDrawable(context, if (!st.notificationEnabled) R.drawable.ic_bell_outlined_new else resDrawable)
            else ContextColors.getTintedDrawable(
                context,
                if (st.notificationEnabled) resDrawable else R.drawable.ic_bell_outlined_new,
                if (onPrimaryColorBackground) theme.surfaceColor else mainColor
            )

            findViewById<SolnotorTextView>(R.id.class_action_follow).setCompoundDrawablesRelativeWithIntrinsicBounds(
                d, null, null, null
            )
            // The label offers the opposite of the current notification state.
            findViewById<TextView>(R.id.class_action_follow).setText(
                if (st.notificationEnabled) context.getString(R.string.class_do_not_follow) else context.getString(
                    R.string.class_follow
                )
            )

            // Surface colour on a primary background, main colour elsewhere, matching the tint
            // used for the bell.
            findViewById<SolnotorTextView>(R.id.class_action_follow).setTextColor(if (onPrimaryColorBackground) theme.surfaceColor else mainColor)

            // Only the open-date title and value follow showExtraInfo; the follow toggle stays
            // visible.
            findViewById<SolnotorTextView>(R.id.class_action_open_at_title).setVisibleIf(this.showExtraInfo)
            findViewById<SolnotorTextView>(R.id.class_action_open_at).setVisibleIf(this.showExtraInfo)
        } else {
            updateButton(st, showExtraInfo = showExtraInfo)
        }
        // Runs on both paths, so the width is restored and any loading state is stopped after
        // every update.
        applyButtonWidth()
    }

    /**
     * Gives callers the button itself, for example to start or stop its loading state around a
     * callback.
     */
    fun getActionButton(): SolnotorButton {
        return findViewById(R.id.class_action_button)
    }

    /**
     * Resetting on detach stops a loading spinner left running when the view is later reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        applyButtonWidth()
    }

    /**
     * The follow text and the action button share one listener, so a tap on either goes through
     * the same status routing.
     */
    fun setButtonClickListener(listener: ActionViewListener) {
        this.listener = listener
        findViewById<SolnotorTextView>(R.id.class_action_follow).setOnClickListener(clickListener)
        findViewById<SolnotorButton>(R.id.class_action_button).setOnClickListener(clickListener)
    }

    /**
     * Only stores the flag; call update afterwards to redraw with the new colours.
     */
    fun setOnPrimaryColorBackground(onPrimaryColorBackground: Boolean) {
        this.onPrimaryColorBackground = onPrimaryColorBackground
    }

    /**
     * Visual modes chosen in updateButton and turned into builder settings by setButtonStyle.
     */
    private enum class Style {
        FilledAccent, Filled, Hidden, Locked, Border
    }
}
