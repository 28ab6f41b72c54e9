/*
 * Shows one calendar event's booking status, its action button and a three-column grid of
 * participants, and lets the user book the event from this screen. onCreate reads the facility id,
 * event id and partition date from the intent, initialize requests the facility profile and the
 * event through CalendarEventViewModel, bindEvent stores the event and chooses which booking
 * layouts to show, and loadParticipants fills the grid. The event, participants and
 * facilityProfile fields are shared state filled in by these observers, and updateStatusText and
 * updateActionButton return early until the event has been set. A tap on the status action may
 * first go through a permission check; bookEvent then registers the user, and a successful booking
 * binds the returned event again.
 */
package com.solnotor.lorlalia.v2.features.classes.details.participants

import app.calendar4.CalendarEventRepository
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountHelper
import app.base.BaseActivity
import app.classes.booking.ClassBookingPresenter
import app.client.getDataOrNull
import app.client.getOrThrow
import app.client.getHttpException
import app.client.isSuccess
import app.client.observeOnce
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.sdk.android.core.model.EventParticipants
import com.solnotor.lorlalia.sdk.android.core.model.Participant
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.BookingUserStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventStatus.BookingEventStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventStatus.FullEventStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.EventStatus.WaitingEventStatus
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent.UserStatus
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventActionView
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.features.alsalor.ProductPurchasableDialogFragment
import com.solnotor.lorlalia.v2.features.alsalor.AlsalorCheckBottomSheetDialogFragment
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import com.solnotor.sdk.theme.widget.SolnotorButton
import config.AppConfig
import app.errors.ErrorMessages.errorMessageOf
import app.calendar.events.CalendarEventUtils
import app.calendar.events.showBookingRestrictionFlashbar
import app.ext.DateUtils2
import app.ext.getColorRes
import app.ext.getDimensionPixelSizeRes
import app.ext.makeGone
import app.ext.makeVisible
import app.colors.ContextColors.tintedDrawable
import grid.GridSpacingItemDecoration
import app.ui.itemlist.SelectableItemList
import calendar.items.CalendarEventParticipantItem
import app.errors.ErrorMessages
import app.network.ResourceObserver
import payments.requiresAlsalor
import app.result.Result
import app.ui.forms.CenteredImageSpan
import app.calendar.viewmodel.CalendarEventViewModel

class CalendarEventParticipantsActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys must match the ones read in onCreate; an empty facility or event id, or a
         * partitionDate of 0, makes the screen skip loading altogether.
         */
        fun newIntent(context: Context, facilityId: String, eventId: String, partitionDate: Int): Intent {
            return Intent(context, CalendarEventParticipantsActivity::class.java)
                    .putExtra("facilityId", facilityId)
                    .putExtra("eventId", eventId)
                    .putExtra("partitionDate", partitionDate)
        }
    }

    /**
     * Assigned in initialize; bookEvent only reaches it after finding a bound event, and an event
     * is only bound after initialize has run.
     */
    private lateinit var viewModel: CalendarEventViewModel
    /**
     * Set only by bindEvent, which is why the success handler in loadParticipants can dereference
     * it with !!.
     */
    private var event: CalendarEvent? = null
    /**
     * Its size is the participant count shown by updateStatusText, so the count reads 0 until the
     * first successful load.
     */
    private var participants: List<Participant>? = null
    /**
     * Stays null when the profile request fails, and in that case onStatusAction skips the
     * permission check and books directly.
     */
    private var facilityProfile: FacilityPublicProfile? = null

    private val adapter = SelectableItemList<CalendarEventParticipantItem>()
    /**
     * Held so that calendar permission results can be forwarded to the presenter that requested
     * them.
     */
    private var permissionHandler: ClassBookingPresenter? = null

    /**
     * Listener for the action button; detail, join and pass taps do nothing on this screen.
     */
    private val actionViewHandler = object : CalendarEventActionView.ActionViewListener {
        override fun onDetailAction(event: CalendarEvent, button: SolnotorButton?, status: EventStatus) = Unit
        override fun onJoin(event: CalendarEvent, button: SolnotorButton?) = Unit
        override fun onShowPass(event: CalendarEvent, button: SolnotorButton?) = Unit
        override fun onConfirmRequested(event: CalendarEvent, button: SolnotorButton?, callback: (Boolean) -> Unit) {
            // Whether to unbook is decided by CalendarEventUtils, and the user's answer reaches
            // the action view through the callback.
            CalendarEventUtils.confirmUnbook(this@CalendarEventParticipantsActivity, event, callback)
        }

        override fun onBookingClosed(event: CalendarEvent, button: SolnotorButton?) {
            // The flashbar explains why booking is restricted, and tapping it opens the booking
            // rules through FlashbarRulesCallback.
            Flashbar.FlashbarBuilder(this@CalendarEventParticipantsActivity)
                .showBookingRestrictionFlashbar(
                    event.getStatus(),
                    FlashbarRulesCallback(this@CalendarEventParticipantsActivity)
                )
        }

        // Both outcomes of the permission check that call granted lead to bookEvent, because the
        // lambda ignores its Boolean. On the direct path the button's loading state is left as it
        // is.
        override fun onStatusAction(event: CalendarEvent, button: SolnotorButton?, status: EventStatus) {
            button?.showLoading()
            // Copied to a local val so that the null check smart-casts the mutable field.
            val facilityProfile = facilityProfile
            if (facilityProfile != null && CalendarEventUtils.isEventActionable(status, facilityProfile)) {
                viewModel.getPermissionInfo(this@CalendarEventParticipantsActivity, event).observeOnce(this@CalendarEventParticipantsActivity) { permissionResult ->
                    if (button != null)
                        // The button is null when this is triggered again from bookEvent's
                        // onFlashbarClosed.
                        button.hideLoading()
                    handlePermissionResult(permissionResult, getString(R.string.service_confirm_booking), granted = {
                        bookEvent()
                    })
                }
            } else {
                bookEvent()
            }
        }

    }

    private fun loadParticipants(eventId: String, partitionDate: Int) {
        // Registers an observer on the participants request; only a success changes the screen.
        viewModel.getParticipants(this, eventId, partitionDate).observe(this, object : ResourceObserver<EventParticipants>() {
            override fun onSuccess(eventParticipants: EventParticipants) {
                participants = eventParticipants.participants

                makeVisible(findViewById<RelativeLayout>(R.id.booking_layout))
                makeGone(findViewById<LorlaLiaLoadingView>(R.id.pageLoading))
                // The status text is rebuilt here because the participant count has only now
                // become known.
                updateStatusText(event!!.getStatus())
                updateActionButton()

                // A null or empty list shows the empty-state text in place of the grid.
                if (participants != null && participants!!.isNotEmpty()) {
                    val account = AccountHelper.getSavedAccount(this@CalendarEventParticipantsActivity)
                    val userId = AccountHelper.getUserId(this@CalendarEventParticipantsActivity, account)
                    // The current user's id is passed to createList together with the
                    // participants.
                    adapter.setItems(CalendarEventParticipantItem.createList(participants!!, userId))
                    makeGone(findViewById<LorlaLiaTextView>(R.id.participant_empty))
                    makeVisible(findViewById<RecyclerView>(R.id.recycler_view))
                } else {
                    makeVisible(findViewById<LorlaLiaTextView>(R.id.participant_empty))
                    makeGone(findViewById<RecyclerView>(R.id.recycler_view))
                }
            }

        })
    }

    private fun initialize(facilityId: String, eventId: String, partitionDate: Int) {
        // Until an event is bound, only the loading view is visible.
        makeVisible(findViewById<LorlaLiaLoadingView>(R.id.pageLoading))
        makeGone(findViewById<RelativeLayout>(R.id.event_action))
        makeGone(findViewById<RelativeLayout>(R.id.booking_layout))
        makeGone(findViewById<LinearLayout>(R.id.booking_not_open_layout))

        viewModel = ViewModelProvider(this).get(CalendarEventViewModel::class.java)

        // The profile is stored only on success and is needed only for the actionable check in
        // onStatusAction.
        viewModel.getFacilityProfile(this, facilityId).observe(this, object : ResourceObserver<FacilityPublicProfile>() {
            override fun onSuccess(profile: FacilityPublicProfile) {
                facilityProfile = profile
            }

        })

        viewModel.getEventById(this, facilityId, eventId, partitionDate).observe(this, object : ResourceObserver<CalendarEvent>() {
            // A failed event load falls back to showPageLoading, and bindEvent is never called.
            override fun onError(obj: CalendarEvent?, errorMessage: String) {
                showPageLoading()
            }

            override fun onSuccess(event: CalendarEvent) {
                bindEvent(event)
            }
        })
    }

    /**
     * Three outcomes on success: free access books with true, an upsell need opens the alsalor
     * sheet (booking resumes through the fragment result), anything else calls granted with false.
     * A 403 failure offers product purchase; other failures show the mapped error.
     */
    private fun handlePermissionResult(result: Result<PermissionInfo>, actionConfirmTextId: String, granted: (Boolean) -> Unit) {
        if (result.isSuccess) {
            // Free access is tested first, so an upsell flag in the same result is ignored when
            // access is already free.
            if (result.getDataOrNull()?.canAccessWithoutProducts.orDefault()) {
                granted.invoke(true)
            } else if (result.getDataOrNull()?.requiresAlsalor().orDefault()) {
                // A missing product id becomes an empty string and missing units become 0 before
                // the sheet is opened.
                val userProductId = result.getOrThrow().userProductId.orEmpty()
                val unitsLeft = result.getOrThrow().unitsLeft ?: 0
                AlsalorCheckBottomSheetDialogFragment
                    .newInstance(
                        AlsalorCheckBottomSheetDialogFragment.BundleInfo(
                            userProductId,
                            unitsLeft,
                            actionConfirmTextId
                        )
                    )
                    .show(supportFragmentManager, "AlsalorCheckBottomSheetDialogFragment")
            } else {
                granted.invoke(false)
            }
        } else {
            val httpException = result.getHttpException()
            // A 403 opens the product purchase dialog for the bound event; any other failure, or
            // one without an HTTP exception, shows the mapped error message.
            if (httpException != null && httpException.code() == 403) {
                showProductPurchasableDialog()
            } else {
                showErrorDialog(message = ErrorMessages.getErrorMessage(this, errorMessageOf(result)))
            }
        }
    }

    /**
     * Also called after a successful booking, so it hides all three booking panels first and then
     * shows only the one that matches the current status.
     */
    private fun bindEvent(event: CalendarEvent) {
        this.event = event
        val eventStatus = event.getStatus()
        updateStatusText(eventStatus)
        updateActionButton()

        makeGone(findViewById<RelativeLayout>(R.id.booking_layout))
        makeGone(findViewById<LinearLayout>(R.id.booking_not_open_layout))
        makeGone(findViewById<LorlaLiaTextView>(R.id.booking_missed_booking_slot))
        if (eventStatus is BookingEventStatus) {
            // WaitingBookingOpens, WaitingBookingOpensPremium and CannotBook show the not-open
            // panel and stop there without loading participants. CanBook and every other value go
            // on to load participants.
            when (eventStatus.bookingUserStatus) {

                BookingUserStatus.WaitingBookingOpens,
                BookingUserStatus.WaitingBookingOpensPremium,
                BookingUserStatus.CannotBook -> {
                    makeVisible(findViewById<LinearLayout>(R.id.booking_not_open_layout))
                    // The premium wait shows the follow-event text, while the other two statuses
                    // show the upgrade-membership text.
                    if (eventStatus.bookingUserStatus == BookingUserStatus.WaitingBookingOpensPremium) {
                        findViewById<LorlaLiaTextView>(R.id.booking_not_open_text).setText(R.string.booking_follow_event)
                    } else {
                        findViewById<LorlaLiaTextView>(R.id.booking_not_open_text).setText(R.string.booking_upgrade_membership)
                    }
                    // The loading view has to be hidden here, because no participant request
                    // follows to hide it.
                    makeGone(findViewById<LorlaLiaLoadingView>(R.id.pageLoading))
                }

                BookingUserStatus.CanBook -> {
                    makeVisible(findViewById<LorlaLiaTextView>(R.id.booking_missed_booking_slot))
                    // The missed-slot notice stays visible while the participants load.
                    loadParticipants(event.eventId, event.partitionDate)
                }

                else -> loadParticipants(event.eventId, event.partitionDate)
            }
        } else {
            loadParticipants(event.eventId, event.partitionDate)
        }
    }

    private fun showProductPurchasableDialog() {
        // Only reached from a 403 permission result, which only starts from a tap on a bound
        // event, so event is set here.
        ProductPurchasableDialogFragment.newInstance(
            "filter_none",
            ProductPurchasableDialogFragment.InfoBundle(
                event!!.executionMode,
                event!!.eventTypeId,
                EntityType.Class,
                CalendarEventUtils.buildEventUrl(this, event!!),
                null
            )

        ).show(supportFragmentManager, "ProductPurchasableDialogFragment")
    }

    /**
     * Synchronized on the activity instance together with updateStatusText, so the two calls never
     * overlap.
     */
    @Synchronized
    private fun updateActionButton() {
        if (event == null) return

        makeVisible(findViewById<RelativeLayout>(R.id.event_action))
        // The two false flags are passed to update as they stand, and the listener is attached
        // again on every refresh.
        findViewById<CalendarEventActionView>(R.id.event_action_button).update(event!!, false, false)
        findViewById<CalendarEventActionView>(R.id.event_action_button).setButtonClickListener(actionViewHandler)
    }

    @Synchronized
    private fun updateStatusText(status: EventStatus) {
        if (event == null) return
        val event = this.event!!

        val accentColor = getFacilitySecondaryColor(this)
        val width = getDimensionPixelSizeRes(this, R.dimen.icon_size_24dp)
        val height = getDimensionPixelSizeRes(this, R.dimen.icon_size_24dp)

        var leftText = ""
        if (event.bookingAvailable) {
            if (status is FullEventStatus) {
                // In a full event, free places win over the waiting list, and with neither one the
                // text says there are too many participants.
                when {
                    event.availablePlaces > 0 -> leftText = getString(R.string.class_spots_left, event.availablePlaces)
                    event.bookingHasWaitingList -> {
                        val waitingCount = event.waitingListCounter ?: 0
                        // A waiting list with a null counter counts as 0 and falls back to the
                        // spots-left text, showing availablePlaces even though the event is full.
                        leftText = if (waitingCount == 0) getString(R.string.class_spots_left, event.availablePlaces) else getString(R.string.class_waiting_count, waitingCount.toString())
                    }
                    else -> leftText = getString(R.string.class_to_much_participants)
                }
            } else if (status is WaitingEventStatus) {
                leftText = getString(R.string.class_waiting_count, status.waitingListCounter.toString())
            } else {
                val maximumParticipants = event.maxParticipants ?: 0
                // Clamped at zero: with maxParticipants 20 and 23 participants, the text shows 0
                // spots rather than -3. A null maximum also gives 0.
                val spotsLeft = maxOf(0, maximumParticipants - event.participants)
                leftText = getString(R.string.class_spots_left, spotsLeft)
            }
            // Once the user is booked, this message replaces whatever count was chosen above.
            if (event.getUserStatus() == UserStatus.Participant) {
                leftText = getString(R.string.common_book_successfully)
            }
        }
        // When booking isn't available, leftText stays blank and the info view keeps its previous
        // text.
        if (leftText.isNotBlank()) {
            val textView = findViewById<LorlaLiaTextView>(R.id.event_action_info)
            // The trailing space is the character the arrow image span replaces.
            val text = SpannableStringBuilder("$leftText ")

            val d = tintedDrawable(this, R.drawable.ic_action_arrow_down, accentColor)
            d.setBounds(0, 0, width, height)
            text.setSpan(CenteredImageSpan(d), text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.setText(text)
        }

        // For a booking status, the opening date and time take the place of the participant count.
        // With no open date, the view is left unchanged.
        if (status is BookingEventStatus) {
            val bookingOpensOn = event.bookingOpenDate
            if (bookingOpensOn != null) {
                // The date uses the pattern "EEE dd", and the time follows the device's 12-hour or
                // 24-hour setting.
                findViewById<LorlaLiaTextView>(R.id.event_action_participants).text =
                    this.getString(R.string.class_opens_short, "${DateUtils2.formatDate(bookingOpensOn, "EEE dd")} - ${DateFormat.getTimeFormat(this).format(bookingOpensOn)}")
            }
        } else {
            val pText: String
            val pDrawable: Drawable
            val participantCount = participants?.size ?: 0
            // Both branches use the same icon and differ only in the label: participants when
            // booking is available, interested people otherwise.
            if (event.bookingAvailable) {
                pText = getString(R.string.eventdetail_participants, participantCount)
                pDrawable = tintedDrawable(this, R.drawable.ic_people, accentColor)
            } else {
                pText = getString(R.string.class_people_interested, participantCount)
                pDrawable = tintedDrawable(this, R.drawable.ic_people, accentColor)
            }
            val participantsInfo = findViewById<LorlaLiaTextView>(R.id.event_action_participants)
            // The first of the two leading spaces is replaced by the people icon, and the other
            // keeps it apart from the text.
            val ptext = SpannableStringBuilder("  $pText  ")
            pDrawable.setBounds(0, 0, width, height)
            ptext.setSpan(CenteredImageSpan(pDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            participantsInfo.setText(ptext)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_event_partecipants)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)

        // The column count of 3 must match the span count given to GridSpacingItemDecoration on
        // the next line.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(GridSpacingItemDecoration(3, resources.getDimensionPixelOffset(R.dimen.element_spacing_8dp), true))
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)

        // Without custom colours, the fixed main and accent colours are applied to the backgrounds
        // and to every text view on this screen.
        if (!AppConfig.hasCustomColors) {
            findViewById<LinearLayout>(R.id.container).setBackgroundResource(R.color.main_colour)
            findViewById<RelativeLayout>(R.id.event_action).setBackgroundResource(R.color.main_colour)
            val c = getColorRes(this, R.color.accent_colour)
            findViewById<LorlaLiaTextView>(R.id.booking_not_open_title).setTextColor(c)
            findViewById<LorlaLiaTextView>(R.id.booking_not_open_text).setTextColor(c)
            findViewById<LorlaLiaTextView>(R.id.participant_empty).setTextColor(c)
            findViewById<LorlaLiaTextView>(R.id.booking_missed_booking_slot).setTextColor(c)
            findViewById<LorlaLiaTextView>(R.id.event_action_info).setTextColor(c)
            findViewById<LorlaLiaTextView>(R.id.event_action_participants).setTextColor(c)
        }
        findViewById<CalendarEventActionView>(R.id.event_action_button).setOnPrimaryColorBackground(true)
        findViewById<CalendarEventActionView>(R.id.event_action_button).showExtraInfo = false

        val facilityId: String = intent.extras?.getString("facilityId", "").orEmpty()
        val eventId = intent.extras?.getString("eventId", "").orEmpty()
        // 0 is both the default and the value that stops loading below.
        val partitionDate = intent.getIntExtra("partitionDate", 0)
        // All three extras must be present and non-default; a missing id or a partitionDate of 0
        // skips loading entirely and only hides the loading view.
        if (facilityId.isNotEmpty() && eventId.isNotEmpty() && partitionDate != 0) {
            initialize(facilityId, eventId, partitionDate)
            // Registered only when loading starts, so a "next step" result from the alsalor
            // sheet always leads straight into bookEvent for the event currently bound.
            supportFragmentManager.setFragmentResultListener("AlsalorCheckBottomSheetDialogFragment::result_action_key_next_step", this) { _, _ ->
                bookEvent()
            }
        } else {
            showPageLoading()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHandler is null until the calendar dialog has been confirmed, so earlier
        // results reach only the base class.
        permissionHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun bookEvent() {
        // Does nothing until an event is bound, which also keeps viewModel from being read before
        // initialize.
        val event = event ?: return

        val bookSingleEvent = viewModel.registerForEvent(this, event, null)
        bookSingleEvent.observe(this, object : ClassBookingPresenter(this) {
            override fun onFlashbarClosed() {
                // Reruns the status action without a button, using the status from
                // getStatus(false, false), so the permission check and booking can start again.
                actionViewHandler.onStatusAction(event, null, event.getStatus(false, false))
            }

            override fun onEventBooked(event: CalendarEvent) {
                // Hands the booked event to CalendarEventUtils.observeBookingState.
                CalendarEventUtils.observeBookingState(this@CalendarEventParticipantsActivity, event)
            }

            override fun onCalendarDialogConfirmed(actionResult: ClassBookingPresenter) {
                // Saved so that onRequestPermissionsResult can pass the calendar permission
                // outcome, which arrives with request code 453, back to this presenter.
                permissionHandler = actionResult
                ActivityCompat.requestPermissions(
                    this@CalendarEventParticipantsActivity,
                    arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                    453
                )
            }

            override fun onSuccess(actionResult: CalendarEventRepository.CalendarEventAction) {
                super.onSuccess(actionResult)
                // Binding the returned event refreshes the status, the button and the participant
                // grid, and RESULT_OK tells the caller that the booking changed.
                bindEvent(actionResult.event)
                this@CalendarEventParticipantsActivity.setResult(Activity.RESULT_OK)
            }
        })
    }
}
