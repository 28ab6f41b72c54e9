/*
 * Shows the saved calendar event filters as a horizontal list in a bottom sheet and lets the user
 * pick, add or edit one. After the view is built, onActivityCreated reads the filter id argument
 * and then starts loadFilters, which observes the view model and switches between the loading
 * indicator and the list. When the filters arrive, the item whose id matches filterId is marked
 * selected. Tapping a filter passes it to the host activity's listener and closes the sheet.
 * Adding or editing opens the editor activity for a result, and the list reloads only when the
 * editor returns RESULT_OK.
 */
package com.solnotor.lorlalia.v2.features.classes.timetable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import com.solnotor.lorlalia.v2.features.classes.filter.AddEditCalendarEventFilterActivity
import com.solnotor.sdk.theme.widget.SolnotorImageView
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.makeVisible
import app.analytics.AnalyticsTracker
import utils.autoCleared
import app.network.ResourceObserver
import app.calendar.viewmodel.CalendarEventViewModel
import calendar.items.CalendarEventFilterItem
import ui.cell.SpacingItemDecoration
import constants.FacilityConstants.SELECTED_FACILITY_ID

class CalendarEventsFilterFragment : BottomSheetDialogFragment(), CalendarEventFilterItem.FilterListener {

    /**
     * Scoped to this fragment and created on first use, which is the first loadFilters call.
     */
    private val viewModel: CalendarEventViewModel by lazy {
        ViewModelProvider(this).get(CalendarEventViewModel::class.java)
    }

    /**
     * The host activity implements this to receive the chosen filter; onAttach only stores it when
     * the context implements it, so otherwise a selection just closes the sheet.
     */
    interface OnCalendarEventsFilterListener {
        fun onCalendarEventsFilterSelected(filter: CalendarEventFilter)
    }

    private var listener: OnCalendarEventsFilterListener? by autoCleared()

    private var fastItemAdapter: FastItemAdapter<CalendarEventFilterItem>? by autoCleared()

    /**
     * Id of the filter to show as selected; it starts as SELECTED_FACILITY_ID and is replaced only
     * by a non-blank argument in onActivityCreated.
     */
    private var filterId: String = SELECTED_FACILITY_ID

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCalendarEventsFilterListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_calendar_events_filter, container, false)
        // A fresh adapter is created for each view; loadFilters fills it once data arrives.
        fastItemAdapter = FastItemAdapter()
        root.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The filters sit in one horizontal, non-reversed row.
            layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
            adapter = fastItemAdapter
            setHasFixedSize(true)
            // itemAnimator may be null, in which case the 500 ms durations are not applied.
            itemAnimator?.apply {
                addDuration = 500
                removeDuration = 500
                changeDuration = 500
                moveDuration = 500
            }

            val spacing = getDimenPx(R.dimen.element_spacing)
            this.addItemDecoration(SpacingItemDecoration(RecyclerView.HORIZONTAL, spacing, spacing))

            val margin = getDimenPx(R.dimen.element_spacing_8dp)
            val spacingItemDecoration = SpacingItemDecoration(RecyclerView.HORIZONTAL, margin, margin)
            this.addItemDecoration(spacingItemDecoration)
        }

        root.findViewById<SolnotorImageView>(R.id.btn_close).setOnClickListener {
            onCloseClicked(it)
        }

        root.findViewById<SolnotorImageView>(R.id.btn_add_filter).setOnClickListener {
            onAddFilterClicked(it)
        }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or blank argument keeps the default; for example, newInstance("   ") still
        // selects the SELECTED_FACILITY_ID item.
        arguments?.getString(FACILITY_KEY)?.let {
            if (it.isNotBlank()) {
                filterId = it
            }
        }

        // This runs after filterId is set, so the selection matching in onSuccess uses the
        // argument.
        loadFilters()
    }

    /**
     * Observed with viewLifecycleOwner, so callbacks stop when the view is destroyed; each call,
     * including the reload after the editor, asks the view model again.
     */
    private fun loadFilters() {
        // The query always uses SELECTED_FACILITY_ID; filterId only decides which returned item is
        // highlighted.
        viewModel.getEventFilters(requireContext(), SELECTED_FACILITY_ID,getString(R.string.class_filter_my_club)).observe(viewLifecycleOwner,object: ResourceObserver<List<CalendarEventFilter>>(){
            override fun onSuccess(data: List<CalendarEventFilter>) {
                requireView().findViewById<View>(R.id.pageLoading).makeGone()
                requireView().findViewById<View>(R.id.recycler_view).makeVisible()

                // Replaces every item with ones built from data and passes this fragment as their
                // listener, so taps reach onFilterSelected and onFilterEdit.
                fastItemAdapter?.set(CalendarEventFilterItem.createList(data, this@CalendarEventsFilterFragment))

                if ((fastItemAdapter?.adapterItemCount ?: 0) > 0) {
                    // Only the first filter whose id equals filterId is selected; with no match,
                    // nothing is highlighted.
                    val selectedItem = fastItemAdapter?.adapterItems?.firstOrNull { it.filter.id == filterId }
                    if (selectedItem != null) {
                        selectedItem.withSetSelected(true)
                        // Rebinds that one row so its new selected state is drawn.
                        fastItemAdapter?.notifyItemChanged(fastItemAdapter!!.getAdapterPosition(selectedItem))
                    }
                }
            }

            // Any error shows a generic toast and closes the sheet; any data passed with the error
            // is ignored.
            override fun onError(data: List<CalendarEventFilter>?, message: String) {
                Toast.makeText(requireContext(),R.string.common_generic_error,Toast.LENGTH_SHORT).show()
                dismiss()
            }

            // This is the reverse of onSuccess: the spinner is shown and the list is hidden until
            // data arrives.
            override fun onLoading() {
                requireView().findViewById<View>(R.id.pageLoading).makeVisible()
                requireView().findViewById<View>(R.id.recycler_view).makeGone()
            }
        })
    }

    /**
     * The result comes back to onActivityResult under REQUEST_EDIT_FILTER; onAddFilterClicked
     * passes "" while onFilterEdit passes the filter's id.
     */
    private fun openFilterEditor(filterId: String) {
        val intent = AddEditCalendarEventFilterActivity.newIntent(filterId,requireContext())
        startActivityForResult(intent, REQUEST_EDIT_FILTER)
    }

    private fun onAddFilterClicked(view: View) {
        AnalyticsTracker.requireInstance().logEvent("classAddFilter")
        this.openFilterEditor("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor or another request code leaves the list as it is.
        if (requestCode == REQUEST_EDIT_FILTER && resultCode == Activity.RESULT_OK) {
            loadFilters()
        }
    }

    /**
     * The host, if one is attached, is told first, and then the sheet is dismissed.
     */
    override fun onFilterSelected(filter: CalendarEventFilter) {
        AnalyticsTracker.requireInstance().logEvent("classSelectFilter")
        this.listener?.onCalendarEventsFilterSelected(filter)
        this.dismiss()
    }

    override fun onFilterEdit(filter: CalendarEventFilter) {
        AnalyticsTracker.requireInstance().logEvent("classEditFilter")
        this.openFilterEditor(filter.id)
    }

    companion object {

        private const val FACILITY_KEY = "filterId"
        private const val REQUEST_EDIT_FILTER = 114

        /**
         * The id stored here is read back in onActivityCreated to choose the highlighted filter.
         */
        fun newInstance(filterId: String) = CalendarEventsFilterFragment().apply {
            arguments = Bundle().apply {
                putString(FACILITY_KEY, filterId)
            }
        }

    }
}
