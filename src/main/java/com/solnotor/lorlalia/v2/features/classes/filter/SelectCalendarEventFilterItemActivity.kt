/*
 * Shows a checkable list of values for one calendar filter type and hands the chosen values back
 * to the caller. onCreate reads the type and the preselected values from the launching intent,
 * hides the content behind a loading view and calls loadItems. loadItems either loads facilities,
 * or loads the events of a date range and takes class names, staff names or rooms from them. Both
 * paths end in bindItemSet, which sorts the rows, reveals the list and adds the rows. For
 * facilities the rows show names but selectedValues holds ids, which are resolved through the
 * facilities field filled by bindFacilities. The Done button puts the type and the selected values
 * into the result intent and closes the screen.
 */
package com.solnotor.lorlalia.v2.features.classes.filter

import app.ui.itemlist.SelectableItemList
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import app.playservices.DateUtils2.getWeekStart
import decoration.SpacingItemDecoration
import app.ext.addDays
import app.ext.getDimenPx
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import app.ext.makeVisible
import app.schedule.Facility2
import constants.FacilityConstants
import calendar.items.SelectStringItem
import calendar.items.SelectStringItem.SelectStringData
import calendar.mapping.toFacility2
import app.network.ResourceObserver
import app.calendar.viewmodel.CalendarEventViewModel

internal class SelectCalendarEventFilterItemActivity : BaseActivity(),
    SelectStringItem.SelectStringListener {
    /**
     * Assigned in onCreate just before loadItems, which reads it, so that assignment has to stay
     * ahead of the loadItems call.
     */
    private lateinit var calendarEventViewModel: CalendarEventViewModel
    /**
     * Rows are only ever appended to this list, through addItems in bindItemSet.
     */
    private val adapter: SelectableItemList<SelectStringItem> = SelectableItemList()
    /**
     * One of the FILTER_TYPE_ constants taken from the intent; it decides the title, the data
     * source and whether selectedValues stores ids or display strings.
     */
    private var filterType: String? = null
    /**
     * Starts with the values passed in by the caller, then follows each checkbox change; holds
     * facility ids for the facilities type and display strings for the other types.
     */
    private val selectedValues: MutableSet<String> = mutableSetOf()
    /**
     * Facilities left after bindFacilities drops the hidden ids; used to turn a displayed name
     * back into its id.
     */
    private var facilities: List<Facility2> = emptyList()

    override fun onSelectionChanged(data: SelectStringData) {
        // Facility2 rows carry the facility name, so the name is mapped back to its id; an
        // unmatched name yields an empty code.
        if (FILTER_TYPE_FACILITIES == filterType) {
            // Example: checking a row named Downtown, for a facility whose id is f1, adds f1;
            // unchecking it removes f1.
            val code = facilities.firstOrNull { facility ->
                facility.name == data.name || facility.id == data.name
            }?.id.orEmpty()
            if (data.checked) {
                selectedValues.add(code)
            } else {
                selectedValues.remove(code)
            }
            // Only the facilities type ties Done to the selection, disabling it once nothing is
            // checked; other types leave the button state as it is.
            findViewById<RoundButton>(R.id.doneButton).isEnabled = selectedValues.isNotEmpty()
        } else {
            if (data.checked) {
                selectedValues.add(data.name)
            } else {
                selectedValues.remove(data.name)
            }
        }
    }

    /**
     * Closes the screen with a slide animation and without setting a result; used when there is no
     * type or nothing can be shown.
     */
    private fun finishWithSlideOut() {
        finish()
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_calendar_event_filter_item)
        filterType = intent.getStringExtra(FILTER_INTENT_TYPE)
        // Without a type there is nothing to load, so the screen closes before any view setup or
        // view model access.
        if (filterType.isNullOrBlank()) {
            this.finishWithSlideOut()
            return
        }
        // Preselected values arrive under the same key that the result is sent back under.
        intent.getStringArrayExtra(FILTER_INTENT_RESULT)?.run { selectedValues.addAll(this) }

        setupToolbarWithAppColor(
            toolbar = findViewById<Toolbar>(R.id.toolbar),
            setTextColor = true,
            tintIcons = true,
            showHomeButton = true
        )
        supportActionBar?.run {
            // An unknown type gets an empty title here, and its list stays empty, because
            // loadItems turns every event into a blank value and skips it.
            title = when (filterType) {
                FILTER_TYPE_FACILITIES -> getString(R.string.class_filter_facilities)
                FILTER_TYPE_ROOM -> getString(R.string.class_filter_room)
                FILTER_TYPE_STAFF -> getString(R.string.class_filter_staff)
                FILTER_TYPE_CATEGORY -> getString(R.string.class_filter_category)
                else -> ""
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)

            // Each row is spaced by the button height, and includeLast(true) applies that spacing
            // after the last row as well.
            val verticalPadding = getDimenPx(R.dimen.button_height)
            addItemDecoration(SpacingItemDecoration(verticalPadding, false, false).includeLast(true))
            adapter = this@SelectCalendarEventFilterItemActivity.adapter
            setHasFixedSize(true)

            itemAnimator?.apply {
                addDuration = 500
                removeDuration = 500
                moveDuration = 500
                changeDuration = 500
            }
        }

        // The list stays hidden behind the loading view until bindItemSet runs; if a load fails
        // without any data, the screen closes instead.
        findViewById<RelativeLayout>(R.id.content).makeGone()
        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()

        findViewById<RoundButton>(R.id.doneButton).setOnClickListener {
            // For facilities, each stored value is resolved to an id by matching either name or
            // id, and values with no matching facility are dropped. Other types return their
            // strings as stored.
            val result = if (FILTER_TYPE_FACILITIES == filterType) {
                selectedValues.mapNotNull { selected ->
                    facilities.firstOrNull { it.name == selected || it.id == selected }
                        ?.id
                }
            } else {
                selectedValues
            }
            // The type goes back with the array, under the same keys that were used to launch the
            // screen.
            setResult(
                RESULT_OK,
                Intent().putExtra(FILTER_INTENT_TYPE, filterType)
                    .putExtra(FILTER_INTENT_RESULT, result.toTypedArray())
            )
            this.finish()
        }
        // The view model has to be created before loadItems, which reads the lateinit field.
        calendarEventViewModel = ViewModelProvider(this).get(CalendarEventViewModel::class.java)
        loadItems()
    }

    private fun loadItems() {
        if (FILTER_TYPE_FACILITIES == filterType) {
            // Custom-login domains load facility items; otherwise facilities come from the
            // selected chain; with neither, there is nothing to list and the screen closes.
            if (isCustomLoginDomain()) {
                calendarEventViewModel.getFacilityItems(this@SelectCalendarEventFilterItemActivity)
                    .observe(this, object : ResourceObserver<List<FacilityItem>>() {
                        // A failed load that still carries cached items is shown as if it had
                        // succeeded; without data the screen closes.
                        override fun onError(
                            data: List<FacilityItem>?,
                            message: String
                        ) {
                            if (data != null) {
                                onSuccess(data)
                            } else {
                                this@SelectCalendarEventFilterItemActivity.finishWithSlideOut()
                            }
                        }

                        override fun onSuccess(data: List<FacilityItem>) {
                            // The mapped facilities are handed to the view model first, then bound
                            // with the same list.
                            val mappedFacilities = data.map { it.toFacility2() }
                            calendarEventViewModel.setFacilities(
                                this@SelectCalendarEventFilterItemActivity, mappedFacilities
                            )
                            bindFacilities(mappedFacilities)
                        }
                    })
            } else if (FacilityConstants.hasSelectedChain()) {
                val chainId: String = FacilityConstants.SELECTED_FACILITY_CHAIN_ID
                calendarEventViewModel.getChainFacilities(
                    this@SelectCalendarEventFilterItemActivity,
                    chainId
                ).observe(this, object : ResourceObserver<List<Facility2>>() {
                    // Unlike the other two loaders, a chain load error closes the screen even when
                    // data came with it.
                    override fun onError(
                        data: List<Facility2>?,
                        message: String
                    ) {
                        this@SelectCalendarEventFilterItemActivity.finishWithSlideOut()
                    }

                    override fun onSuccess(data: List<Facility2>) {
                        bindFacilities(data)
                    }
                })

            } else {
                this.finishWithSlideOut()
            }
        } else {
            // Without a facility list in the intent, events are read for the currently selected
            // facility only.
            val facilityIds =
                intent.getStringArrayExtra(FILTER_INTENT_FACILITIES)
                    ?: arrayOf(FacilityConstants.SELECTED_FACILITY_ID)
            // The requested range starts at the week start, and its end is a second week-start
            // value moved forward by addDays(13).
            val calendarStart = getWeekStart()
            val calendarEnd = getWeekStart()
            calendarEnd.addDays(13)

            calendarEventViewModel.getEventsForFacilities(
                this@SelectCalendarEventFilterItemActivity,
                facilityIds,
                calendarStart,
                calendarEnd,
                false
            ).observe(this, object : ResourceObserver<List<CalendarEvent>>() {
                override fun onError(
                    data: List<CalendarEvent>?,
                    message: String
                ) {
                    if(data != null) {
                        onSuccess(data)
                    }else{
                        this@SelectCalendarEventFilterItemActivity.finishWithSlideOut()
                    }
                }

                override fun onSuccess(data: List<CalendarEvent>) {
                    // Each event yields the field for the current type, and blank values are
                    // skipped. A row is checked when its text is already in selectedValues.
                    val sortedData: MutableSet<SelectStringData> = mutableSetOf()
                    data.forEach { event ->
                        val item = when (filterType) {
                            FILTER_TYPE_CATEGORY -> event.name
                            FILTER_TYPE_STAFF -> event.staffName
                            FILTER_TYPE_ROOM -> event.room
                            else -> ""
                        }
                        if (item.isNotBlank()) {
                            sortedData.add(
                                SelectStringData(
                                    item,
                                    "",
                                    selectedValues.contains(item)
                                )
                            )
                        }
                    }
                    bindItemSet(sortedData)
                }
            })
        }
    }

    private fun bindItemSet(items: Set<SelectStringData>) {
        // Rows are ordered by display name, so Yoga, Barre and Spin are shown as Barre, Spin and
        // Yoga.
        val sortedItems = items.sortedBy { it.name }
        // Swaps the loading view for the list; this is the only place where the content is made
        // visible.
        findViewById<RelativeLayout>(R.id.content).makeVisible()
        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeGone()
        // The rows are appended rather than replaced, and this activity is passed as their
        // listener, so checkbox changes arrive in onSelectionChanged.
        adapter.addItems(SelectStringItem.createList(sortedItems, this@SelectCalendarEventFilterItemActivity))
    }

    private fun bindFacilities(items: List<Facility2>) {
        // Facilities whose id appears in the facilities_to_hide string array are left out of both
        // the rows and the name-to-id lookup.
        val facilitiesToHide =
            resources.getStringArray(R.array.facilities_to_hide)
        facilities = items.filter {
            it.id !in facilitiesToHide
        }
        bindItemSet(facilities.map {
            // Rows show the facility name but are checked by id, because selectedValues holds ids
            // for this type.
            SelectStringData(
                it.name,
                "",
                selectedValues.contains(it.id),
                true
            )
        }.toSet())
    }

    companion object {
        /**
         * Builds the launch intent with the filter type, the values to preselect and the facility
         * ids used by the event-based types.
         */
        internal fun createIntent(
            context: Context,
            type: String,
            facilities: Array<String>,
            selectedString: Array<String>
        ) =
            Intent(context, SelectCalendarEventFilterItemActivity::class.java)
                .putExtra(FILTER_INTENT_TYPE, type)
                .putExtra(FILTER_INTENT_RESULT, selectedString)
                .putExtra(FILTER_INTENT_FACILITIES, facilities)

        /**
         * Keys shared by the launch intent and the result intent.
         */
        private const val FILTER_INTENT_TYPE = "type"
        private const val FILTER_INTENT_RESULT = "result"
        private const val FILTER_INTENT_FACILITIES = "facilities"

        /**
         * Callers pass one of these strings as the type, and the same string comes back with the
         * result.
         */
        private const val FILTER_TYPE_FACILITIES = "filter_facilities"
        private const val FILTER_TYPE_ROOM = "room"
        private const val FILTER_TYPE_STAFF = "instructors"
        private const val FILTER_TYPE_CATEGORY = "classes"
    }
}
