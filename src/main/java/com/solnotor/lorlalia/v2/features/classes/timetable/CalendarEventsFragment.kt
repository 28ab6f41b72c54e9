/*
 * Shows one day's calendar events for a facility, optionally narrowed by a filter, in a
 * swipe-to-refresh list, and handles the booking, joining and detail actions raised by each event
 * row. Loading runs as a chain: facility status (only on refresh), then facility visit logs, then
 * the filter, then the events, which all land in one shared observer that redraws the list. Once
 * events arrive, meetings for live events are fetched and the list is drawn again with them.
 * Booking and joining first pass a permission check that may open the alsalor bottom sheet. That
 * flow keeps the event and button in fields until the sheet's fragment result resumes it. The
 * arguments must be supplied through newInstance, because onViewCreated reads them before any
 * loading starts.
 */
package com.solnotor.lorlalia.v2.features.classes.timetable

import app.classes.booking.ClassBookingPresenter
import app.analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar4.CalendarEventRepository
import app.client.getDataOrNull
import app.client.getHttpException
import app.client.isSuccess
import app.client.observeOnce
import app.client.getOrThrow
import app.client.combineMapOfResources
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Meeting
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.classes.details.pass.CalendarEventPassActivity
import com.solnotor.lorlalia.v2.features.classes.details.roomlayout.CalendarEventRoomLayoutActivity
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventView
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.features.alsalor.ProductPurchasableDialogFragment
import com.solnotor.lorlalia.v2.features.alsalor.AlsalorCheckBottomSheetDialogFragment
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import com.solnotor.sdk.theme.widget.SolnotorButton
import constants.FacilityConstants
import com.afollestad.materialdialogs.MaterialDialog
import app.errors.errorMessageOf
import app.calendar.events.CalendarEventUtils
import app.calendar.events.showBookingRestrictionFlashbar
import app.ext.getCalendarField
import android.text.format.DateUtils
import app.ext.Logger
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.showDialog
import app.facility2.FacilityVisitLog
import calendar.items.CalendarEventItem
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.android.parcel.Parcelize
import localchanges.LocalChangesManager
import app.dynamic.launchMeet
import app.network.Resource2
import app.network.ResourceObserver
import app.payment.PaymentHelper
import app.result.Result
import utils.autoCleared
import androidx.recyclerview.widget.RecyclerView
import app.calendar.viewmodel.CalendarEventViewModel

/**
 * Serves as the swipe listener and as the click listener handed to every event row, so all row
 * buttons call back into the methods below.
 */
class CalendarEventsFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
        CalendarEventView.EventClickListener {

    /**
     * The day whose events are listed. It stays null when the arguments have no "date" key, and
     * then loadEventsFor loads nothing.
     */
    private var date: Date? = null
    /**
     * The view model is scoped to the activity, so other fragments of that activity share it. The
     * lazy lookup defers requireActivity until the first viewModel() call.
     */
    private val vmAccess: Lazy<CalendarEventViewModel> = lazy { ViewModelProvider(requireActivity()).get(CalendarEventViewModel::class.java) }
    /**
     * Stays empty until onViewCreated copies it from the arguments.
     */
    private var facilityId: String = ""
    /**
     * A blank filterId makes loading use the facility's events instead of a filter.
     */
    private var filterId: String = ""
    /**
     * Set only when loadFilterFor gets a filter successfully. isSingleFacilityFilter reads it for
     * every row it builds.
     */
    private var filter: CalendarEventFilter? = null
    /**
     * Holds the presenter between its calendar-permission request and the result forwarded in
     * onRequestPermissionsResult.
     */
    private var actionResult: ClassBookingPresenter? by autoCleared()
    /**
     * Visit logs from getFacilityList. They are passed to every row, and ActionResultHandler uses
     * them when it rebuilds a single row.
     */
    private var currentItems: List<FacilityVisitLog> = ArrayList()
    /**
     * Held through autoCleared, so every use goes through a safe call.
     */
    private var fastItemAdapter: FastItemAdapter<CalendarEventItem>? by autoCleared()
    /**
     * The last combined meetings source. It is kept so its observers can be removed before a newer
     * event list starts another one.
     */
    private var meetingsLiveData: LiveData<Resource2<Map<Int, Any>>>? = null
    /**
     * Meetings keyed by calendarEventId and passed to every row. It is emptied and refilled on
     * each combined meetings result.
     */
    private val meetingsById: HashMap<String, Meeting> = HashMap()

    /**
     * Set only while the alsalor sheet is open for a booking, and cleared by either fragment
     * result listener.
     */
    private var pendingEvent: CalendarEvent? = null
    private var pendingButton: SolnotorButton? = null
    /**
     * Null until getFacilityProfile succeeds. Until then onStatusAction books straight away,
     * without a permission check.
     */
    private var facilityProfile: FacilityPublicProfile? = null

    // The layout's views, looked up in the fragment's view
    private val swipe_refresh: SwipeRefreshLayout get() = requireView().swipe_refresh
    private val recyclerView: RecyclerView get() = requireView().recyclerView
    private val layout_empty_state: View get() = requireView().findViewById(R.id.layout_empty_state)
    private val progress: View get() = requireView().findViewById(R.id.progress)
    private val emptyStateButton: View get() = requireView().findViewById(R.id.emptyStateButton)

    /**
     * Registered when the fragment is constructed, because activity result launchers must exist
     * before the fragment is created. Screens opened through it trigger a reload only when they
     * return RESULT_OK.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultRefresh(result)
    }

    /**
     * Shared by both event sources in loadEventsFor, so filtered and unfiltered loads draw the
     * list the same way.
     */
    private val eventsObserver: ResourceObserver<List<CalendarEvent>> = object : ResourceObserver<List<CalendarEvent>>() {
        override fun onLoading() {
            // Hides the list and any earlier empty state while loading. updateEventList shows the
            // empty state again when needed.
            swipe_refresh.makeGone()
            layout_empty_state.makeGone()
            progress.makeVisible()
        }

        override fun onSuccess(data: List<CalendarEvent>) {
            Log.d("CalendarEventsFragment", "events: " + data.size)
            swipe_refresh.makeVisible()
            progress.makeGone()
            updateEventList(data)
            // Meetings are only looked up when there are events to attach them to.
            if (data.isNotEmpty()) {
                updateEventsFor(data)
            }
        }

        override fun onError(data: List<CalendarEvent>?, message: String) {
            // An error that still carries cached events is drawn as a success. Only a failure with
            // no data shows the dialog, and dismissing it leaves the screen through
            // DialogDismissListener.
            data?.let { onSuccess(it) } ?: run {
                requireActivity().showDialog(
                        getString(R.string.common_error),
                        message.ifBlank { getString(R.string.common_generic_error) },
                        getString(R.string.common_ok),
                        DialogDismissListener(this@CalendarEventsFragment))
            }
        }
    }

    /**
     * The argument keys here must match the ones read in onViewCreated. The date travels as epoch
     * milliseconds.
     */
    companion object Factory {
        fun newInstance(facilityId: String, filterId: String, date: Date): CalendarEventsFragment {
            val bundle = Bundle()
            bundle.putLong("date", date.time)
            bundle.putString("facilityId", facilityId)
            bundle.putString("filterId", filterId)
            val fragment = CalendarEventsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calendar_events, container, false)
    }

    /**
     * Hands calendar permission results to the presenter stored by
     * ActionResultHandler.onCalendarDialogConfirmed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        actionResult?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Observed with the activity as owner and unregistered in onStop. Any action posted under
        // this key reloads the events without forcing a refresh.
        LocalChangesManager.registerForActions(CalendarEventsFragment::class.java, "ActionEventRefresh")
                .observe(requireActivity(), { action -> onActionEventRefresh(action) })
    }

    override fun onStop() {
        super.onStop()
        LocalChangesManager.unregisterFromActions(CalendarEventsFragment::class.java, "ActionEventRefresh")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to exist before it is attached to the recycler just below.
        setFastItemAdapter(FastItemAdapter())
        view.swipe_refresh.setOnRefreshListener(this)
        val recycler = view.recyclerView
        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager
        recycler.adapter = fastItemAdapter
        recycler.setHasFixedSize(true)
        val itemAnimator = recycler.itemAnimator
        if (itemAnimator != null) {
            // Each row animation (add, change, move, remove) is set to 500 ms.
            itemAnimator.addDuration = 500
            itemAnimator.changeDuration = 500
            itemAnimator.moveDuration = 500
            itemAnimator.removeDuration = 500
        }
        val arguments = arguments
        if (arguments != null) {
            // Rebuilds the day from its stored milliseconds. A missing key leaves date null, so
            // nothing is loaded.
            date = if (arguments.containsKey("date")) Date(arguments.getLong("date")) else null
            facilityId = arguments.getString("facilityId", "")
            filterId = arguments.getString("filterId", "")
        }
        // The profile loads alongside the events. onStatusAction uses it once it has arrived.
        viewModel().getFacilityProfile(requireContext(), facilityId).observe(viewLifecycleOwner, object : ResourceObserver<FacilityPublicProfile>() {
            override fun onSuccess(profile: FacilityPublicProfile) {
                facilityProfile = profile
            }
        })
        // The first load skips the facility-status step, which only a refresh runs.
        loadFacilityThenEvents(false)

        // These keys must match the ones used by AlsalorCheckBottomSheetDialogFragment. They are
        // bound to the view lifecycle, so results are dropped while no view exists.
        childFragmentManager.setFragmentResultListener("AlsalorCheckBottomSheetDialogFragment::result_cancel", viewLifecycleOwner) { requestKey, bundle ->
            onAlsalorCancelled(requestKey, bundle)
        }
        childFragmentManager.setFragmentResultListener("AlsalorCheckBottomSheetDialogFragment::result_action_key_next_step", viewLifecycleOwner) { requestKey, bundle ->
            onAlsalorNextStep(requestKey, bundle)
        }
    }

    /**
     * With refresh set, the status of SELECTED_FACILITY_ID is fetched first. Its value is not
     * used, so the step only delays the rest of the chain until it resolves.
     */
    private fun loadFacilityThenEvents(refresh: Boolean) {
        if (refresh) {
            viewModel().getFacilityStatus(requireContext(), FacilityConstants.SELECTED_FACILITY_ID).observe(viewLifecycleOwner, object : ResourceObserver<FacilityVisitLog>() {
                override fun onSuccess(data: FacilityVisitLog) {
                    loadItemsFor(refresh)
                }

                override fun onError(lastCheckList: FacilityVisitLog?, message: String) {
                    // An error continues the chain with the last value or an empty log, so a
                    // failed status never stops the events from loading.
                    onSuccess(lastCheckList ?: FacilityVisitLog())
                }
            })
        } else {
            loadItemsFor(false)
        }
    }

    private fun loadItemsFor(refresh: Boolean) {
        // Stores the visit logs before the filter step. An error falls back to stale data or an
        // empty list, and the chain still continues.
        viewModel().getFacilityList(requireContext()).observe(viewLifecycleOwner, object : ResourceObserver<List<FacilityVisitLog>>() {
            override fun onSuccess(data: List<FacilityVisitLog>) {
                currentItems = data
                loadFilterFor(refresh)
            }

            override fun onError(data: List<FacilityVisitLog>?, message: String) {
                onSuccess(data ?: ArrayList())
            }
        })
    }

    /**
     * When filterId is blank this step is skipped. A failed filter fetch still loads events,
     * keeping whatever filter was held before.
     */
    private fun loadFilterFor(refresh: Boolean) {
        if (filterId.isNotBlank()) {
            viewModel().getEventFilter(requireContext(), filterId).observe(viewLifecycleOwner, object : ResourceObserver<CalendarEventFilter>() {
                override fun onLoading() {
                    swipe_refresh.makeGone()
                    progress.makeVisible()
                }

                override fun onSuccess(data: CalendarEventFilter) {
                    filter = data
                    loadEventsFor(refresh)
                }

                override fun onError(data: CalendarEventFilter?, message: String) {
                    loadEventsFor(refresh)
                }
            })
        } else {
            loadEventsFor(refresh)
        }
    }

    /**
     * The action value itself is not inspected; any action reloads.
     */
    private fun onActionEventRefresh(action: Any?) {
        loadEventsFor(false)
    }

    /**
     * Does nothing while date is null. With a filter, the filter is fetched again and its events
     * loaded. Otherwise the facility's events are loaded. In both cases refresh is passed through
     * to the view model.
     */
    private fun loadEventsFor(refresh: Boolean) {
        date?.let {
            if (filterId.isNotBlank()) {
                viewModel().getEventFilter(requireContext(), filterId).observe(viewLifecycleOwner, object : ResourceObserver<CalendarEventFilter>() {
                    override fun onSuccess(data: CalendarEventFilter) {
                        viewModel().getFilteredEvents(requireContext(), data, it, refresh).observe(this@CalendarEventsFragment, eventsObserver)
                    }
                })
            } else {
                viewModel().getEventsForFacility(requireContext(), facilityId, it, refresh).observe(viewLifecycleOwner, eventsObserver)
            }
        }
    }

    // Loads the meetings of the events that have one and redraws the list once they are known
    private fun updateEventsFor(events: List<CalendarEvent>) {
        // Detaches the previous combined source first, so an older meetings result cannot redraw
        // the list with an outdated event list.
        meetingsLiveData?.removeObservers(viewLifecycleOwner)
        // Only events flagged live get a meeting lookup. For example, 5 events with 2 live ones
        // start 2 sources.
        val meetingEvents = events.filter { it.live }
        if (meetingEvents.isNotEmpty()) {
            val sources = meetingEvents.map { viewModel().getMeeting(requireActivity(), it.eventId) }.toTypedArray()
            // The combined result is keyed by Int, and its values are cast to Meeting below.
            combineMapOfResources(*sources).also { meetingsLiveData = it }
                    .observe(viewLifecycleOwner, object : ResourceObserver<Map<Int, Any>>() {
                        override fun onSuccess(data: Map<Int, Any>) {
                            // Cleared so meetings from an earlier list do not stay attached. With
                            // 2 live events, the map ends with 2 entries keyed by their
                            // calendarEventId.
                            meetingsById.clear()
                            @Suppress("UNCHECKED_CAST")
                            for (meeting in data.values as Collection<Meeting>) {
                                meetingsById[meeting.calendarEventId] = meeting
                            }
                            // Redraws the same events now that meetingsById is filled.
                            updateEventList(events)
                        }
                    })
        }
    }

    /**
     * Rebuilds the whole list each time rather than updating single rows, then sets the empty
     * state or the scroll position.
     */
    private fun updateEventList(events: List<CalendarEvent>) {
        val isSingleFacilityFilter = isSingleFacilityFilter()
        fastItemAdapter?.let {
            it.clear()
            it.add(CalendarEventItem.createList(events, currentItems, isSingleFacilityFilter, meetingsById, this))
            it.notifyAdapterDataSetChanged()
        }
        if (events.isEmpty()) {
            layout_empty_state.makeVisible()
            // The empty-state button runs a full refresh through onEmptyStateClick.
            emptyStateButton.setOnClickListener(::onEmptyStateClick)
        } else {
            // The last event's start decides whether the list is for today. For example, at 14:xx
            // with events starting at 9:00, 14:00 and 14:30, indexOfFirst returns 1 and the list
            // scrolls to put that row at the top. If no event starts in the current hour,
            // indexOfFirst returns -1 and the list does not scroll.
            if (DateUtils.isToday(events.last().startDate.time)) { // scroll to the first event of the current hour, if any
                val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                val scrollTo = events.indexOfFirst {
                    val eventHour = it.startDate.getCalendarField(Calendar.HOUR_OF_DAY)
                    eventHour == currentHour
                }
                if (scrollTo >= 0) {
                    val layoutManager = recyclerView.layoutManager
                    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(scrollTo, 0)
                }
            }
        }
    }

    private fun onEmptyStateClick(view: View) {
        onRefresh()
    }

    /**
     * True when the filter holds at most one facility and that facility is the selected one.
     * With no filter the size counts as 0 and the contains check is null, so the result is true.
     */
    private fun isSingleFacilityFilter(): Boolean {
        return (filter?.facilityIds?.size ?: 0) <= 1 && filter?.facilityIds?.contains(FacilityConstants.SELECTED_FACILITY_ID)?.not() != true
    }

    /**
     * Reading the lazy value is what first resolves the activity-scoped view model.
     */
    private fun viewModel(): CalendarEventViewModel {
        return vmAccess.value
    }

    /**
     * Any result other than RESULT_OK, including a cancelled screen, leaves the list as it is.
     */
    private fun onActivityResultRefresh(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            onRefresh()
            fastItemAdapter?.notifyAdapterDataSetChanged()
        }
    }

    /**
     * Reruns the whole chain, including the facility-status step, and empties the adapter at once
     * so stale rows disappear. The swipe spinner is stopped because the progress view takes over
     * during loading.
     */
    override fun onRefresh() {
        loadFacilityThenEvents(true)
        fastItemAdapter?.clear()
        if (swipe_refresh.isRefreshing) swipe_refresh.isRefreshing = false
    }

    /**
     * The unbook confirmation and its permission callback are handled by CalendarEventUtils.
     */
    override fun onConfirmRequested(event: CalendarEvent, button: SolnotorButton?, callback: (hasPermission: Boolean) -> Unit) {
        CalendarEventUtils.confirmUnbook(requireActivity(), event, callback)
    }

    /**
     * Opens the room layout through permissionLauncher, so a RESULT_OK return reloads the list.
     */
    override fun onDetailAction(event: CalendarEvent, button: SolnotorButton?, eventStatus: CalendarEvent.EventStatus) {
        permissionLauncher.launch(CalendarEventRoomLayoutActivity.createIntent(requireContext(), event))
    }

    override fun onJoin(event: CalendarEvent, button: SolnotorButton?) {
        joinMeeting(event, button)
    }

    override fun onBookingClosed(event: CalendarEvent, button: SolnotorButton?) {
        // A tap on the restriction flashbar logs "classRules" and opens the booking rules screen.
        Flashbar.FlashbarBuilder(requireActivity())
                .showBookingRestrictionFlashbar(event.getStatus(), object : Flashbar.FlashbarListener {
                    override fun onClick(flashbar: Flashbar) {
                        AnalyticsTracker.requireInstance().logEvent("classRules")
                        startActivity(CalendarEventBookingRulesActivity.createIntent(activity!!))
                    }
                })
    }

    /**
     * Opens the event details with a shared-element transition on the row's class image, using an
     * empty transition name when the image has none. It launches through permissionLauncher so an
     * OK result refreshes.
     */
    override fun onEventClick(view: CalendarEventView, calendarEvent: CalendarEvent) {
        val intent = CalendarEventActivity.createIntent(requireContext(), calendarEvent)
        val imageView = view.findViewById<ImageView>(R.id.class_image)
        val transitionName = ViewCompat.getTransitionName(imageView)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imageView, transitionName
                ?: "")
        permissionLauncher.launch(intent, options)
    }

    override fun onShowPass(event: CalendarEvent, button: SolnotorButton?) {
        startActivity(CalendarEventPassActivity.createIntent(requireContext(), event))
    }

    /**
     * The button shows loading before any branch runs. A permission check happens only when the
     * profile is loaded and the status is actionable; that branch returns early. Every other case
     * books directly.
     */
    override fun onStatusAction(event: CalendarEvent, button: SolnotorButton?, eventStatus: CalendarEvent.EventStatus) {
        button?.showLoading()
        facilityProfile?.run {
            if (CalendarEventUtils.isEventActionable(eventStatus, this)) {
                viewModel().getPermissionInfo(requireActivity(), event).observeOnce(viewLifecycleOwner, Observer { result ->
                    onBookPermissionResult(event, button, result)
                })
                return
            }
        }
        bookEvent(event, button)
    }

    /**
     * The Boolean from the check is ignored here; a booking only needs the check to pass.
     */
    private fun onBookPermissionResult(event: CalendarEvent, button: SolnotorButton?, result: Result<PermissionInfo>) {
        handlePermissionResult(event, result, getString(R.string.service_confirm_booking), "alsalor_check_flow_book", button) { _ ->
            bookEvent(event, button)
        }
    }

    private fun bookEvent(event: CalendarEvent, btn: SolnotorButton?) {
        // ActionResultHandler stops the button's loading and updates the row when the registration
        // result arrives.
        viewModel().registerForEvent(requireActivity(), event, null).observe(viewLifecycleOwner, ActionResultHandler(btn, this, requireActivity()))
    }

    /**
     * When the environment string equals "devext", the permission check is skipped and the user
     * joins as host. Otherwise the check result decides the path.
     */
    private fun joinMeeting(event: CalendarEvent, button: SolnotorButton?) {
        AnalyticsTracker.requireInstance().logEvent("calendarEventJoinMeeting")
        button?.showLoading()
        if (getString(R.string.environment) == "devext") {
            startMeeting(event.toMeetingInfoBundle(), true)
        } else {
            // The button's loading is stopped as soon as the check answers. A direct pass reaches
            // the lambda with true, so the user joins as host, while the alsalor sheet path later
            // joins with isHost false.
            viewModel().getPermissionInfo(requireActivity(), event).observeOnce(this, Observer { result ->
                button?.hideLoading()
                handlePermissionResult(event, result, getString(R.string.confirm_starting), "alsalor_check_flow_join", button) { isHost ->
                    startMeeting(event.toMeetingInfoBundle(), isHost)
                }
            })
        }
    }

    /**
     * Presenter for the result of registerForEvent. It updates the single affected row instead of
     * reloading, when it can.
     */
    class ActionResultHandler(private val button: SolnotorButton?, private val fragment: CalendarEventsFragment, activity: FragmentActivity) : ClassBookingPresenter(activity as AppCompatActivity) {

        override fun onSuccess(actionResult: CalendarEventRepository.CalendarEventAction) {
            super.onSuccess(actionResult)
            button?.hideLoading()
            Log.d("CalendarEvent", "event " + actionResult.event.id)
            val id = actionResult.event.facilityId
            // Builds a fresh row for the returned event, working out its visit-log state from the
            // fragment's currentItems.
            val item = CalendarEventItem.create(actionResult.event, CalendarEventItem.hasVisitLog(id, fragment.currentItems), fragment.isSingleFacilityFilter(), listener = fragment)
            val index = fragment.fastItemAdapter?.getAdapterPosition(item) ?: -1
            // When the row is found it is replaced in place. Otherwise the events are reloaded
            // without a refresh.
            if (index >= 0) {
                fragment.fastItemAdapter?.set(index, item)
            } else {
                fragment.loadEventsFor(false)
            }
        }

        override fun onEventBooked(event: CalendarEvent) {
            // Schedules a reminder for the newly booked event.
            CalendarEventUtils.scheduleReminder(fragment.requireActivity(), event)
        }

        override fun onFlashbarClosed() {
        }

        override fun onCalendarDialogConfirmed(actionResult: ClassBookingPresenter) {
            // Skipped when the fragment is no longer attached, since the calls below need its
            // activity.
            if (!fragment.isAdded) {
                return
            }
            button?.hideLoading()
            // Stored so onRequestPermissionsResult can pass the outcome of this request (code 453)
            // back to the presenter.
            fragment.setActionResult(actionResult)
            fragment.requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), 453)
        }
    }

    @JvmName("setActionResultValue")
    private fun setActionResult(actionResult: ClassBookingPresenter) {
        this.actionResult = actionResult
    }

    @JvmName("setFastItemAdapterValue")
    private fun setFastItemAdapter(fastItemAdapter: FastItemAdapter<CalendarEventItem>) {
        this.fastItemAdapter = fastItemAdapter
    }

    /**
     * Dismissing the error dialog sends a back press to the activity, which leaves the screen that
     * failed to load.
     */
    private class DialogDismissListener(private val fragment: CalendarEventsFragment) : (MaterialDialog) -> Unit {
        override fun invoke(p1: MaterialDialog) {
            fragment.activity?.onBackPressed()
        }
    }

    /**
     * Parcelable so it can travel inside the sheet's result bundle and come back in
     * onAlsalorNextStep.
     */
    @Parcelize
    private data class MeetingInfoBundle(
            val meetingId: String,
            val meetingName: String,
            val userId: String,
            val duration: Long,
            val eventId: String,
            val partitionDate: Int,
    ) : Parcelable

    /**
     * The sheet was closed without continuing, so the pending booking is dropped and its button
     * stops loading.
     */
    private fun onAlsalorCancelled(requestKey: String, bundle: Bundle) {
        pendingEvent = null
        pendingButton?.hideLoading()
        pendingButton = null
    }

    private fun onAlsalorNextStep(requestKey: String, bundle: Bundle) {
        // The bundle handed back by the alsalor sheet is the one built in
        // handlePermissionResult, so its eventId is what ties the result back to pendingEvent.
        // Without it no flow can continue, so the step stops here.
        val meetingInfo = bundle.getParcelable<MeetingInfoBundle>("alsalor_check_result_bundle_key")
                ?: run {
                    Logger.logError(this, "Something went wrong, no meeting info bundle retrieved")
                    return
                }
        // The flow string set in handlePermissionResult picks how to continue. A booking needs the
        // returned eventId to match pendingEvent, while a join starts the meeting straight from
        // the bundle as a non-host.
        when (bundle.getString("alsalor_check_result_flow")) {
            "alsalor_check_flow_book" -> {
                if (meetingInfo.eventId == pendingEvent?.id) {
                    bookEvent(pendingEvent!!, pendingButton)
                } else {
                    Logger.logError(this, "Something went wrong, the returned event info is not the one maintained locally")
                    pendingButton?.hideLoading()
                }
                // Cleared in both booking branches so a later sheet result cannot book this event
                // again.
                pendingEvent = null
                pendingButton = null
            }
            "alsalor_check_flow_join" ->
                startMeeting(meetingInfo, false)
        }
    }

    /**
     * A successful check continues at once when access needs no products, or when the permission
     * cannot be reverted. Only a revertible permission opens the alsalor sheet, and the flow
     * resumes through the fragment result listeners. A 403 failure offers purchasable products,
     * and any other failure shows the payment error message.
     */
    private fun handlePermissionResult(event: CalendarEvent, result: Result<PermissionInfo>, entityName: String, flow: String, btn: SolnotorButton?, onValidationCompleted: (Boolean) -> Unit) {
        if (result.isSuccess) {
            // For example, a success with canAccessWithoutProducts true continues at once, even if
            // canBeReverted is also true.
            if (result.getDataOrNull()?.canAccessWithoutProducts == true) {
                onValidationCompleted(true)
            } else if (result.getDataOrNull()?.canBeReverted == true) {
                // These are kept so that onAlsalorNextStep can finish the booking and
                // onAlsalorCancelled can reset the button once the sheet closes.
                pendingEvent = event
                pendingButton = btn
                // The sheet gets the user product id (or an empty string), the units left (or 0)
                // and the entity name. The extra bundle carries the flow and meeting info that
                // come back in the next-step result.
                AlsalorCheckBottomSheetDialogFragment
                        .newInstance(AlsalorCheckBottomSheetDialogFragment.BundleInfo(result.getOrThrow().userProductId
                                ?: "", result.getOrThrow().unitsLeft
                                ?: 0, entityName),
                                bundleOf("alsalor_check_result_flow" to flow,
                                        "alsalor_check_result_bundle_key" to event.toMeetingInfoBundle()))
                        .show(childFragmentManager, "AlsalorCheckBottomSheetDialogFragment")
            } else {
                onValidationCompleted(true)
            }
        } else {
            val exception = result.getHttpException()
            // A 403 offers products the user could buy. Both failure branches stop the button's
            // loading first.
            if (exception?.code() == 403) {
                btn?.hideLoading()
                showProductPurchasableDialog(event)
            } else {
                btn?.hideLoading()
                requireActivity().showErrorDialog(PaymentHelper.getErrorMessage(requireContext(), result.errorMessageOf()))
            }
        }
    }

    /**
     * Starts the meeting from the bundled fields, with the caller choosing whether the user is
     * host.
     */
    private fun startMeeting(meetingInfo: MeetingInfoBundle, isHost: Boolean) {
        requireActivity().launchMeet(meetingInfo.meetingId, meetingInfo.meetingName, meetingInfo.userId, meetingInfo.duration, meetingInfo.eventId, meetingInfo.partitionDate, isHost)
    }

    /**
     * Shown on the activity's fragment manager, not this fragment's child manager, so its results
     * are not caught by the listeners set in onViewCreated.
     */
    private fun showProductPurchasableDialog(event: CalendarEvent) {
        ProductPurchasableDialogFragment.newInstance("filter_none",
                ProductPurchasableDialogFragment.InfoBundle(event.executionMode,
                        event.eventTypeId,
                        EntityType.Class,
                        CalendarEventUtils.buildEventUrl(requireActivity(), event),
                        null
                )
        ).show(requireActivity().supportFragmentManager, "ProductPurchasableDialogFragment")
    }

    /**
     * The event id serves as both meetingId and eventId, and staffId becomes userId. The duration
     * is converted from minutes to milliseconds: 45 minutes gives 2,700,000.
     */
    private fun CalendarEvent.toMeetingInfoBundle(): MeetingInfoBundle {
        return MeetingInfoBundle(
                this.id,
                this.name,
                this.staffId,
                TimeUnit.MILLISECONDS.convert(this.duration.toLong(), TimeUnit.MINUTES),
                this.id,
                this.partitionDate,
        )
    }
}

/**
 * These getters look the views up on every access and serve onViewCreated and the fragment's own
 * view properties.
 */
private val View.swipe_refresh: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh)
private val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
