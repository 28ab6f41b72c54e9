/*
 * Shows a class event's room as a scrollable seat grid with a minimap, lets the user pick a free
 * station, and drives booking from a bottom action bar. onCreate reads ids from the intent and
 * calls loadEventDetails, which loads the facility profile, the event and, through
 * fetchRoomLayout, the seat map and participant list. setupRecycler builds the grid only once the
 * seat map and participants are both held in fields. A tap on the action button runs
 * onStatusAction, which may check the user's permission info first; bindEventActions then
 * registers and refetches the layout. The callbacks share the mutable fields event, roomLayout,
 * layoutItems, imageUrl and instructorName, and each refetch clears the layout fields first.
 */
package com.solnotor.lorlalia.v2.features.classes.details.roomlayout

import app.auth.AccountHelper
import app.calendar4.CalendarEventRepository
import app.analytics.AnalyticsTracker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.classes.booking.ClassBookingPresenter
import app.calendar.viewmodel.CalendarEventViewModel
import androidx.core.graphics.ColorUtils
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.sdk.android.core.model.EventParticipants
import com.solnotor.lorlalia.sdk.android.core.model.Participant
import com.solnotor.lorlalia.sdk.android.core.model.SeatMap
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventActionView
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.features.shared.widget.layoutmanager.FixedGridLayoutManager
import com.solnotor.lorlalia.v2.features.alsalor.ProductPurchasableDialogFragment
import com.solnotor.lorlalia.v2.features.alsalor.AlsalorCheckBottomSheetDialogFragment
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import com.solnotor.sdk.theme.widget.SolnotorButton
import config.AppConfig
import app.colors.ContextColors.getTintedDrawable
import app.errors.ErrorMessages
import eu.mivavel.minimap.MinimapView
import app.calendar.events.CalendarEventUtils
import app.calendar.events.showBookingRestrictionFlashbar
import com.solnotor.lorlalia.v2.utils.extension.formatDate
import app.ext.getColorRes
import app.ext.getDimensionPixelSizeRes
import app.ext.makeGone
import app.ext.makeVisible
import mapsync.MinimapBinder
import app.payment.PaymentHelper
import app.network.ResourceObserver
import payments.PermissionInfoUtils
import app.client.PermissionResultUtils
import resource.observeOnce
import app.result.Result
import schedule.CalendarEventStaff
import seats.PlaceAdapter
import app.ui.forms.CenteredImageSpan
import java.util.Locale

/**
 * Acts as the adapter's selection listener, so seat taps arrive in onPlaceSelected.
 */
class CalendarEventRoomLayoutActivity : BaseActivity(), PlaceAdapter.PlaceSelectionListener {
    /**
     * Assigned only in setupRecycler. setSelectedPlace dereferences it, so setSelectedPlace must
     * not run before the first grid build.
     */
    private lateinit var adapter: PlaceAdapter
    /**
     * Latest loaded or registered event. It is null until getEventById succeeds, and the update
     * methods return early while it is null.
     */
    private var event: CalendarEvent? = null
    /**
     * onStatusAction needs this. While it is null, the permission check is skipped and
     * registration starts directly.
     */
    private var facilityProfile: FacilityPublicProfile? = null
    /**
     * Participants of the event. It is reset to null at each fetchRoomLayout, and it is used both
     * to build the grid and as the participant count in the subtitle.
     */
    private var layoutItems: List<Participant>? = null
    /**
     * Presenter kept only so it can receive the calendar permission result in
     * onRequestPermissionsResult.
     */
    private var permissionHandler: ClassBookingPresenter? = null
    private var roomLayout: SeatMap? = null
    /**
     * Currently chosen station. onPlaceSelected compares it by equality to toggle it off.
     */
    private var selectedPlace: PlaceAdapter.Place? = null
    private lateinit var viewModel: CalendarEventViewModel
    /**
     * Instructor picture and name come from the intent extras or, when either is empty, from the
     * staff fetch. Each new adapter receives them.
     */
    private var imageUrl: String = ""
    private var instructorName: String = ""

    /**
     * Handles the action bar buttons. onDetailAction reuses onStatusAction, and so does the
     * presenter's onFlashbarClosed retry.
     */
    private val actionListener: CalendarEventActionView.ActionViewListener =
        object : CalendarEventActionView.ActionViewListener {
            // Left empty, as is onShowPass, so these taps do nothing on this screen.
            public override fun onJoin(event: CalendarEvent, view: SolnotorButton?) {
            }

            public override fun onStatusAction(
                event: CalendarEvent,
                view: SolnotorButton?,
                state: CalendarEvent.EventStatus
            ) {
                // The spinner started here is hidden again in bookWithPermission.
                if (view != null) {
                    view.showLoading()
                }
                // Permission info is checked only when the facility profile has loaded and
                // CalendarEventUtils judges the status actionable for it. Otherwise the code falls
                // through to bindEventActions with no check.
                if (facilityProfile != null) {
                    val state2: CalendarEvent.EventStatus = state
                    val profile = facilityProfile!!
                    if (CalendarEventUtils.isEventActionable(state2, profile)) {
                        // The permission result is handed to bookWithPermission, which continues
                        // the booking through handlePermissionResult.
                        observeOnce(
                            viewModel.getPermissionInfo(
                                this@CalendarEventRoomLayoutActivity, event
                            ),
                            this@CalendarEventRoomLayoutActivity
                        ) { result: Result<PermissionInfo> ->
                            bookWithPermission(
                                view, this@CalendarEventRoomLayoutActivity, result
                            )
                        }
                        // Returning here keeps bindEventActions from also running before the
                        // permission result arrives.
                        return
                    }
                }
                bindEventActions()
            }

            private fun bookWithPermission(
                button: SolnotorButton?, activity: CalendarEventRoomLayoutActivity, result: Result<PermissionInfo>
            ) {
                if (button != null) {
                    button.hideLoading()
                }
                // The confirm-booking label goes to handlePermissionResult, which puts it into the
                // upsell sheet's BundleInfo.
                val string = activity.getString((R.string.service_confirm_booking))
                // The booking goes on whatever the permission outcome
                activity.handlePermissionResult(
                    result, string
                ) {
                    activity.bindEventActions()
                }
            }

            public override fun onShowPass(event: CalendarEvent, view: SolnotorButton?) {
            }

            // Detail taps follow the same path as status taps.
            public override fun onDetailAction(
                event: CalendarEvent, view: SolnotorButton?, state: CalendarEvent.EventStatus
            ) {
                onStatusAction(event, view, state)
            }

            // Unbook confirmation is delegated, and the callback is handed on unchanged.
            public override fun onConfirmRequested(
                event: CalendarEvent, view: SolnotorButton?, callback: (Boolean) -> Unit
            ) {
                CalendarEventUtils.confirmUnbook(
                    this@CalendarEventRoomLayoutActivity, event, callback
                )
            }

            // Runs when booking is closed. The flashbar text depends on the event status. Tapping
            // the flashbar logs a "classRules" analytics event and opens the booking rules screen.
            public override fun onBookingClosed(event: CalendarEvent, view: SolnotorButton?) {
                val build = Flashbar.FlashbarBuilder(
                    this@CalendarEventRoomLayoutActivity
                )
                build.showBookingRestrictionFlashbar(
                    event.getStatus(), object : Flashbar.FlashbarListener {
                        public override fun onClick(flashbar: Flashbar) {
                            AnalyticsTracker.requireInstance().logEvent(
                                "classRules"
                            )
                            startActivity(
                                CalendarEventBookingRulesActivity.createIntent(
                                    this@CalendarEventRoomLayoutActivity
                                )
                            )
                        }
                    })
            }
        }

    /**
     * Starts the loads for the page: the facility profile, the event and, through fetchRoomLayout,
     * the seat map plus participants. The loader stays up and the grid hidden until setupRecycler
     * has both layout parts. The event's success refreshes the action bar, which can happen before
     * or after the grid is built. Both updateStatusText and updateActionView return early without
     * an event.
     */
    private fun loadEventDetails(
        facilityId: String,
        eventId: String,
        date: Int
    ) {
        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
        findViewById<RecyclerView>(R.id.recycler_view).makeGone()
        val facilityObservable = viewModel.getFacilityProfile(
            this@CalendarEventRoomLayoutActivity, facilityId
        )
        facilityObservable.observe(
            this@CalendarEventRoomLayoutActivity, object : ResourceObserver<FacilityPublicProfile>() {
            public override fun onSuccess(data: FacilityPublicProfile) {
                facilityProfile = data
            } })
        val eventObservable = viewModel.getEventById(
            this@CalendarEventRoomLayoutActivity, facilityId, eventId, date
        )
        eventObservable.observe(
            this@CalendarEventRoomLayoutActivity, object : ResourceObserver<CalendarEvent>() {
            public override fun onSuccess(data: CalendarEvent) {
                event = data
                updateStatusText(data.getStatus())
                updateActionView()
                // Staff details are only fetched when the intent did not supply both the
                // instructor picture and the name. The fetch uses the event's staff id.
                if (imageUrl.isEmpty() || instructorName.isEmpty()) {
                    loadStaffInfo(data.staffId)
                }
            }

            // An event load failure calls showPageLoading, as the seat map failure and a missing
            // intent id do.
            public override fun onError(data: CalendarEvent?, message: String) {
                showPageLoading()
            } })

        fetchRoomLayout(eventId, date)
    }

    /**
     * Fills the instructor fields from the staff record and rebuilds the grid so the adapter gets
     * them. If the layout has not arrived yet, setupRecycler returns early and the later build
     * picks the fields up.
     */
    private fun loadStaffInfo(staffId: String) {
        val staffObservable = viewModel.getStaffInfo(
            this@CalendarEventRoomLayoutActivity, staffId
        )
        staffObservable.observe(
            this@CalendarEventRoomLayoutActivity, object : ResourceObserver<CalendarEventStaff>() {
            public override fun onSuccess(data: CalendarEventStaff) {
                imageUrl = data.imageUrl
                instructorName = data.name
                setupRecycler()
            } })
    }

    /**
     * Registers the user for the current event and observes the outcome through a
     * ClassBookingPresenter subclass. checkNotNull's lambda is inline, so its return leaves this
     * method when no event is loaded. Each call adds a new observer to the observable that
     * registerForEvent returns.
     */
    private fun bindEventActions() {
        val currentEvent = checkNotNull(event) { return }
        val data = viewModel.registerForEvent(
            this, currentEvent, null
        )
        data.observe((this), object : ClassBookingPresenter(this) {
            public override fun onSuccess(state: CalendarEventRepository.CalendarEventAction) {
                super.onSuccess(state)
                // The field takes the registered event. The refetch and the status text below use
                // currentEvent, the event captured before registering, while updateActionView
                // reads the field.
                event = state.event

                // Refetching clears the layout fields and rebuilds the grid, so taken seats and
                // the participant count reflect the new booking.
                fetchRoomLayout(currentEvent.eventId, currentEvent.partitionDate)

                updateStatusText(currentEvent.getStatus())
                updateActionView()
                // RESULT_OK tells the calling screen that the event changed.
                setResult(RESULT_OK)
            }

            public override fun onEventBooked(stateEvent: CalendarEvent) {
                CalendarEventUtils.observeBookingState(this@CalendarEventRoomLayoutActivity, stateEvent)
            }

            // When the presenter's flashbar closes, the status action runs again with
            // getStatus(false, false) and no button.
            public override fun onFlashbarClosed() {
                actionListener.onStatusAction(
                    currentEvent, null, currentEvent.getStatus(false, false)
                )
            }

            // The presenter is stored before the request so onRequestPermissionsResult can forward
            // the outcome to it.
            public override fun onCalendarDialogConfirmed(actionResult: ClassBookingPresenter) {
                permissionHandler = actionResult
                // Calendar permissions request code
                ActivityCompat.requestPermissions(
                    this@CalendarEventRoomLayoutActivity,
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    ),
                    453
                )
            }
        })
    }

    /**
     * Update the event action view to reflect the current state of the event
     */
    @Synchronized
    private fun updateActionView() {
        val event = event
        if (event == null) {
            return
        }

        // The bar stays hidden until the first event is shown, and the click listener is
        // reattached on every refresh.
        findViewById<RelativeLayout>(R.id.event_action).makeVisible()
        val actionView = findViewById<CalendarEventActionView>(R.id.event_action_button)
        actionView.update(event, false, false)
        findViewById<CalendarEventActionView>(R.id.event_action_button)
            .setButtonClickListener(actionListener)
    }

    /**
     * Update the event status text to reflect the current state of the event
     *
     * @param status the current event status
     */
    @Synchronized
    private fun updateStatusText(status: CalendarEvent.EventStatus?) {
        val event = event
        if (event == null) {
            return
        }
        val mainColor = getFacilitySecondaryColor(this)
        val iconWidth = getDimensionPixelSizeRes(
            this, R.dimen.icon_size_24dp
        )
        val iconHeight = getDimensionPixelSizeRes(
            this, R.dimen.icon_size_24dp
        )
        var statusText: String = ""
        // Status text is built only when booking is available. Otherwise it stays blank, and the
        // status view keeps whatever text it held.
        if (event.bookingAvailable) {
            if (status is CalendarEvent.EventStatus.FullEventStatus) {
                // A full status with free places still shows the spots-left text. For example,
                // availablePlaces 2 gives spots left with 2.
                if (event.availablePlaces > 0) {
                    statusText = getString(R.string.class_spots_left, event.availablePlaces)
                } else if (event.bookingHasWaitingList) {
                    // A null waiting-list counter counts as 0. With 0, the spots-left text is
                    // shown with availablePlaces, which is 0 or less in this branch.
                    val currentWaitingList = if (event.waitingListCounter == null) 0 else (event.waitingListCounter)!!
                    statusText =
                        if (currentWaitingList == 0) getString(R.string.class_spots_left, event.availablePlaces).toString() + "" else getString(
                            R.string.class_waiting_count, currentWaitingList.toString()
                        )
                } else {
                    statusText = getString(R.string.class_to_much_participants)
                }
            } else if (status is CalendarEvent.EventStatus.WaitingEventStatus) {
                statusText =
                    getString(R.string.class_waiting_count, status.waitingListCounter.toString())
            } else {
                // Free spots are maxParticipants minus participants, with a null max taken as 0
                // and a floor of 0. For example, max 20 with 23 participants gives -3, shown as 0.
                var spots = (if (event.maxParticipants == null) 0 else (event.maxParticipants)!!) - event.participants
                if (spots < 0) spots = 0
                statusText = getString(
                    R.string.class_spots_left, spots
                )
            }
            // A user who is already a participant sees the booked message in place of any count.
            if (event.getUserStatus() == CalendarEvent.UserStatus.Participant) {
                statusText = getString((R.string.common_book_successfully))
            }
        }
        if (!statusText.isBlank()) {
            val statusTextView = findViewById<LorlaLiaTextView>(R.id.event_action_status)
            // A trailing space is appended and then covered by the arrow icon span, so the icon
            // sits after the text. For a 12-character text, the span covers index 12 to 13.
            val fullStatusText: SpannableStringBuilder = SpannableStringBuilder(
                statusText + " "
            )
            val infoDrawable: Drawable =
                getTintedDrawable(
                    this, R.drawable.ic_action_arrow_down, mainColor
                )
            infoDrawable.setBounds(0, 0, iconWidth, iconHeight)
            fullStatusText.setSpan(
                CenteredImageSpan(infoDrawable),
                fullStatusText.length - 1,
                fullStatusText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            statusTextView.text = fullStatusText
        }

        // Before booking opens, the subtitle shows the opening day as "EEE dd", then " - " and the
        // time in the device's time format. A null open date leaves the subtitle unchanged.
        if (status is CalendarEvent.EventStatus.BookingEventStatus) {
            val openingDate = event.bookingOpenDate
            if (openingDate != null) {
                var dateText: String = openingDate.formatDate("EEE dd")
                dateText += " - " + android.text.format.DateFormat.getTimeFormat(this).format(
                    openingDate
                )
                findViewById<LorlaLiaTextView>(R.id.event_action_subtitle).text =
                    getString(R.string.class_opens_short, dateText)
            }
        } else {
            // The participant count comes from the loaded layout list, so it reads 0 while a
            // refetch has cleared layoutItems.
            val participantsCount = if (layoutItems == null) 0 else layoutItems!!.size

            val participantsText: String
            if (event.bookingAvailable) {
                participantsText = getString(
                    R.string.eventdetail_participants, participantsCount
                )
            } else {
                participantsText = getString(
                    R.string.class_people_interested, participantsCount
                )
            }
            val peopleText = findViewById<LorlaLiaTextView>(R.id.event_action_subtitle)
            // Two leading spaces leave room for the people icon span on index 0. The wording
            // depends on whether booking is available.
            val fullText: SpannableStringBuilder = SpannableStringBuilder(
                "  $participantsText  "
            )
            val peopleIcon: Drawable =
                getTintedDrawable(
                    this, R.drawable.ic_people, mainColor
                )
            peopleIcon.setBounds(0, 0, iconWidth, iconHeight)
            fullText.setSpan(CenteredImageSpan(peopleIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            peopleText.text = fullText
        }
    }

    /**
     * Builds the seat grid once both the seat map and the participants are held, so whichever load
     * finishes second does the build. Each call makes a new adapter with the current user id,
     * instructor picture and name. It then refreshes the status, the action bar and the selection.
     */
    @Synchronized
    private fun setupRecycler() {
        if (layoutItems == null || roomLayout == null) return
        adapter = PlaceAdapter(
            this, roomLayout!!, layoutItems!!, AccountHelper.getUserId(
                this,
                AccountHelper.getSavedAccount(this)
            ), this
        )
        adapter.setImageUrl(imageUrl)
        adapter.setInstructorName(instructorName)
        // The user picture is set on the adapter when the profile arrives. On error, any data that
        // still comes with it is used the same way.
        viewModel.getUserProfile(this).observe(this, object : ResourceObserver<UserProfile>() {
            public override fun onSuccess(data: UserProfile) {
                this@CalendarEventRoomLayoutActivity.adapter.setUserPictureUrl(data.pictureUrl)
            }

            public override fun onError(data: UserProfile?, message: String) {
                if (data != null) {
                    onSuccess(data)
                }
            } })

        val manager = FixedGridLayoutManager()
        // The grid's column count is taken from the seat map's rows value, which must not be null
        // here.
        manager.setColumnCount(roomLayout!!.rows!!)

        // The minimap background is the action or accent colour at alpha 51 of 255, about 20%
        // opacity.
        findViewById<MinimapView>(R.id.recycler_map).setMapBackgroundColor(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(this,
                        if (AppConfig.isCustomApp) R.color.action_colour else R.color.accent_colour),
                    51))
        findViewById<MinimapView>(R.id.recycler_map).setIndicatorColor(AppConfig.indicatorColor)
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        MinimapBinder.bind(
            findViewById(R.id.recycler_view),
            findViewById(R.id.recycler_map))

        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeGone()
        findViewById<RecyclerView>(R.id.recycler_view).makeVisible()
        updateStatusText(if (event == null) null else event!!.getStatus())
        updateActionView()
        // With no station stored on the event, the selection is cleared. A stored station is not
        // reselected here.
        if (event?.selectedStation == null) {
            setSelectedPlace(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = ViewModelProvider(this)
            .get(CalendarEventViewModel::class.java)
        this.viewModel = viewModel
        setContentView(R.layout.activity_calendar_event_room_layout)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)

        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // Intent extras prefill the instructor fields. Blank values leave them empty, which later
        // triggers the staff fetch.
        val src = intent.getStringExtra("image")
        if (!src.isNullOrBlank()) {
            imageUrl = src
        }
        val instructor = intent.getStringExtra("instructor")
        if (!instructor.isNullOrBlank()) {
            instructorName = instructor
        }

        // Non-custom apps get the main colour background and accent-coloured status texts.
        if (!AppConfig.isCustomApp) {
            findViewById<LinearLayout>(R.id.container).setBackgroundResource(R.color.main_colour)
            findViewById<RelativeLayout>(R.id.event_action)
                .setBackgroundResource(R.color.main_colour)
            val accentColor = getColorRes(this,
                    R.color.accent_colour)
            findViewById<LorlaLiaTextView>(R.id.event_action_status).setTextColor(accentColor)
            findViewById<LorlaLiaTextView>(R.id.event_action_subtitle).setTextColor(accentColor)
        }

        findViewById<CalendarEventActionView>(R.id.event_action_button)
            .setOnPrimaryColorBackground(true)
        findViewById<CalendarEventActionView>(R.id.event_action_button)
            .showExtraInfo = false

        // All three values are needed. An empty facility or event id, or a partition date of 0,
        // shows the page loading state and loads nothing.
        val facilityId = intent.extras?.getString("facilityId", "") ?: ""
        val eventId = intent.extras?.getString("eventId", "") ?: ""
        val date = intent.getIntExtra("partitionDate", 0)
        if (!facilityId.isNullOrEmpty() && !eventId.isNullOrEmpty() && date != 0) {
            loadEventDetails(facilityId, eventId, date)
            // The alsalor sheet reports its "next step" through this fragment result. The
            // booking then goes ahead by registering for the event.
            supportFragmentManager.setFragmentResultListener(
                "AlsalorCheckBottomSheetDialogFragment::result_action_key_next_step",
                this
            ) { _, _ -> bindEventActions() }
        } else {
            showPageLoading()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only an available seat whose type is "station", in any letter case, can be selected. Such a
     * seat is selected when its place id is null and deselected when it equals the current
     * selection. Otherwise the selection stays as it is. Any other seat clears the selection.
     */
    override fun onPlaceSelected(place: PlaceAdapter.Place) {
        val seat = place.seatPlace
        if (seat != null && (seat.type
                ?.lowercase(Locale.getDefault()) == "station") && seat.isAvailable == true
        ) {
            if (place.id == null) {
                setSelectedPlace(place)
            } else if (place == selectedPlace) {
                setSelectedPlace(null)
            }
        } else {
            setSelectedPlace(null)
        }
    }

    /**
     * Stores the seat's label, or null, on the event as its selected station and tells the
     * adapter. The adapter must already be built.
     */
    private fun setSelectedPlace(place: PlaceAdapter.Place?) {
        selectedPlace = place
        event?.selectedStation = selectedPlace?.seatPlace?.label
        adapter.selectPlace(selectedPlace)
    }

    /**
     * Forwards every permission result to the stored presenter, whatever the request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionHandler != null) {
            permissionHandler!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Decides how booking continues from the permission info. Access without products calls
     * callback(true). An upsell shows the alsalor sheet with the user product id (empty if null),
     * the units left (0 if null) and the given label, and the booking resumes through the fragment
     * result listener set in onCreate. Any other success calls callback(false). A failed result
     * with HTTP 403 offers products to buy, and other failures show an error dialog.
     */
    private fun handlePermissionResult(
        result: Result<PermissionInfo>, string: String, callback: (Boolean) -> Unit){
        if (PermissionResultUtils.isSuccess(result)) {
            if (PermissionResultUtils.getDataOrNull(result)?.canAccessWithoutProducts.orDefault()) {
                callback(true)
            } else if (PermissionResultUtils.getDataOrNull(result)
                    ?.let { PermissionInfoUtils.canUpsell(it) }.orDefault()) {
                val bundleInfo =
                    AlsalorCheckBottomSheetDialogFragment.BundleInfo(
                        PermissionResultUtils.getOrThrow(result).userProductId ?: "",
                        PermissionResultUtils.getOrThrow(result).unitsLeft ?: 0,
                        string
                    )
                AlsalorCheckBottomSheetDialogFragment.newInstance(bundleInfo)
                    .show(supportFragmentManager, "AlsalorCheckBottomSheetDialogFragment")
            } else {
                callback(false)
            }
        } else {
            val httpException = PermissionResultUtils.getHttpException(result)
            if (httpException != null && httpException.code() == 403) {
                showProductPurchasableDialog()
            } else {
                showErrorDialog(
                    PaymentHelper.getErrorMessage(
                        this, ErrorMessages.errorMessageOf(result)
                    )
                )
            }
        }
    }

    /**
     * Builds the purchase dialog from the loaded event, which must not be null. The dialog info
     * includes a URL to the event from CalendarEventUtils.
     */
    private fun showProductPurchasableDialog() {
        val info: ProductPurchasableDialogFragment.InfoBundle =
            ProductPurchasableDialogFragment.InfoBundle(
                (event!!.executionMode),
                event!!.eventTypeId,
                EntityType.Class,
                CalendarEventUtils.buildEventUrl(this, event!!),
                null
            )
        ProductPurchasableDialogFragment.newInstance(
            "filter_none", info
        )
            .show(supportFragmentManager, "ProductPurchasableDialogFragment")
    }

    /**
     * Clears both layout fields before loading, so setupRecycler cannot combine a new seat map
     * with old participants. Each success stores its part and calls setupRecycler, which builds
     * only when both parts are present. A seat map error calls showPageLoading. A participants
     * error has no handler here, which leaves the loader up.
     */
    private fun fetchRoomLayout(eventId: String, eventDate: Int) {
        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
        findViewById<RecyclerView>(R.id.recycler_view).makeGone()

        layoutItems = null
        roomLayout = null

        val layoutObservable = viewModel.getDisplayRoomLayout(
            this@CalendarEventRoomLayoutActivity, eventId, eventDate
        )
        layoutObservable.observe(
            this@CalendarEventRoomLayoutActivity, object : ResourceObserver<SeatMap>() {
            public override fun onSuccess(data: SeatMap) {
                roomLayout = data
                setupRecycler()
            }

            public override fun onError(data: SeatMap?, message: String) {
                showPageLoading()
            } })

        val participantsObservable = viewModel.getParticipants(
            this@CalendarEventRoomLayoutActivity, eventId, eventDate
        )
        participantsObservable.observe(
            this@CalendarEventRoomLayoutActivity,
            object : ResourceObserver<EventParticipants>() {
                override fun onSuccess(data: EventParticipants) {
                    layoutItems = data.participants
                    setupRecycler()
                }
            })
    }

    /**
     * Intent builders whose extra keys match the ones onCreate reads.
     */
    companion object {
        /**
         * An empty picture URL or name makes the screen fetch the staff record.
         */
        fun createIntent(
            context: Context,
            event: CalendarEvent,
            instructorPictureUrl: String = "",
            instructorName: String = ""
        ): Intent =
            createIntentFromIds(
                context,
                event.facilityId,
                event.eventId,
                event.partitionDate,
                instructorPictureUrl,
                instructorName
            )

        fun createIntentFromIds(
            context: Context,
            facilityId: String,
            eventId: String,
            partitionDate: Int,
            instructorPictureUrl: String,
            instructorName: String
        ): Intent = Intent(context, CalendarEventRoomLayoutActivity::class.java)
            .putExtra("facilityId", facilityId)
            .putExtra("eventId", eventId)
            .putExtra("partitionDate", partitionDate)
            .putExtra("image", instructorPictureUrl)
            .putExtra("instructor", instructorName)
    }
}
