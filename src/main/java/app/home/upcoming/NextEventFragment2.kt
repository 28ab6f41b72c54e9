/*
 * Shows the user's upcoming calendar events as a horizontal, snapping carousel of cards that is
 * hidden when there is nothing to show. onViewCreated builds the RecyclerView and FastItemAdapter,
 * then calls loadNextServices, which clears the shared events list, observes the movement
 * interface's next-services data and passes results to showEvents. showEvents sets the fragment
 * root's visibility and replaces the adapter's items with UpcomingItem wrappers sized to 86% of
 * the screen width. Each ViewHolder binds image, name, date, staff picture, booking status and
 * live-streaming badge, with ImageLoadCallback handling failed image loads. Tapping a card logs an
 * analytics event and opens either the booked-service screen or the event detail activity.
 */
package app.home.upcoming

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.openServiceBooked
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.utils.extension.loadResizedUrl
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import decoration.SpacingItemDecoration
import app.ext.DateUtils2
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.makeVisible
import reflection.AppComponents
import java.util.Locale
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import app.network.ResourceObserver
import schedule.ScheduleEvents
import app.playservices.ScreenUtils
import ui.cell.SnapHelperFactory
import utils.autoCleared

class NextEventFragment2 : Fragment(R.layout.fragment_next_event) {

    /**
     * Shared by loadNextServices, which clears and refills it, and showEvents, which decides
     * visibility from it.
     */
    private val events = mutableListOf<CalendarEvent>()
    /**
     * Read only through a null-safe let, so updates made while it is null leave the list
     * untouched.
     */
    private var fastItemAdapter: FastItemAdapter<UpcomingItem>? by autoCleared()

    class UpcomingItem(val event: CalendarEvent, val width: Int?) :
        AbstractItem<UpcomingItem, UpcomingItem.ViewHolder>() {

        companion object {
            /**
             * The identifier comes from the event id's hash, so two events with equal ids get the
             * same identifier.
             */
            fun create(item: CalendarEvent, width: Int?): UpcomingItem {
                return UpcomingItem(
                    item,
                    width
                ).withIdentifier(item.id.hashCode().toLong())
            }

            fun createList(list: List<CalendarEvent>, width: Int?): List<UpcomingItem> {
                return list.map { create(it, width) }
            }
        }

        // Every card uses this one view type.
        override fun getType(): Int {
            return R.id.fastadapter_upcoming_item_id
        }

        override fun getLayoutRes(): Int {
            return R.layout.item_upcoming
        }

        override fun getViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }


        class ViewHolder(view: View) : FastAdapter.ViewHolder<UpcomingItem>(view) {
            val image: ImageView = view.findViewById(R.id.upcoming_image)
            private val name: TextView = view.findViewById<SolnotorTextView>(R.id.upcoming_name)
            private val date: TextView = view.findViewById<SolnotorTextView>(R.id.upcoming_date)
            private val statusLayout: View = view.findViewById<LinearLayout>(R.id.upcoming_status)
            private val statusText: TextView = view.findViewById<SolnotorTextView>(R.id.upcoming_status_text)
            private val statusIcon: ImageView = view.findViewById(R.id.upcoming_status_icon)
            private val staffImage: ImageView = view.findViewById<CircleImageView>(R.id.upcoming_staff_image)
            private val liveStreamingLayout: View = view.findViewById<LinearLayout>(R.id.event_live_streaming)



            /**
             * Holders are recycled, so every view whose state depends on the event is set again on
             * each bind.
             */
            override fun bindView(item: UpcomingItem, payloads: List<Any>) {
                // A null width, as when showEvents has no activity, keeps the width from the item
                // layout.
                if (item.width != null) {
                    // Missing params are replaced by MATCH_PARENT in both dimensions before the
                    // computed width is applied.
                    val lp = itemView.layoutParams.ensureLayoutParams()
                    lp.width = item.width
                    itemView.layoutParams = lp
                }

                val context = itemView.context
                val event = item.event
                val status = event.checkInStatus
                val url = event.imageUrl

                // Passed to both remote-load paths, so a failed primary image is retried with the
                // event's secondary URL.
                val callback = ImageLoadCallback(event, this)

                // Corner radius is the theme's large spacing truncated to whole pixels, with zero
                // margin.
                val corners = SolnotorTheme.getOrCreate(itemView.context).largeSpacing.toInt()
                val transformation =
                    listOf<Transformation>(RoundedCornersTransformation(corners, 0))
                if (url.isNotBlank()) {
                    val width = itemView.layoutParams?.width
                    val height = itemView.layoutParams?.height
                    // Width usually equals item.width after the assignment above; if the layout
                    // height is WRAP_CONTENT or MATCH_PARENT, the fit and centerCrop path is used
                    // instead of a resize.
                    if ((width != null && width > 0) && (height != null && height > 0)) {
                        image.loadResizedUrl(url, width, height, transformation, callback)
                    } else {
                        Picasso.with(context)
                            .load(url)
                            .fit()
                            .centerCrop()
                            .transform(transformation).into(image, callback)
                    }
                } else {
                    image.loadResource(R.drawable.place_holder_card_image, transformation)
                }

                name.text = event.name
                // Produces weekday, day and month, a bullet, then the time in the device's 12- or
                // 24-hour format. A null start date gives an empty string.
                date.text = event.startDate?.let {
                    "${DateUtils2.formatDate(it, "EE',' dd MMM")} • ${
                        DateFormat.getTimeFormat(context).format(event.startDate)
                    }"
                } ?: run { "" }




                // Virtual events always show the virtual icon, whatever staff picture URL they
                // carry.
                if (event.isVirtual) {
                    staffImage.setImageResource(R.drawable.ic_virtual)
                } else {
                    // A blank staff URL loads a bundled resource instead of a remote image.
                    if(event.staffPictureUrl.isBlank()) {
                        staffImage.loadResource(2131231828)
                    } else {
                        staffImage.loadUrl(event.staffPictureUrl)
                    }
                }

                // Reset to visible because a recycled holder may have been hidden by the
                // NotParticipant branch.
                statusLayout.makeVisible()
                when (event.getUserStatus()) {
                    CalendarEvent.UserStatus.Participant -> {
                       statusIcon.setImageResource(R.drawable.ic_booked)

                        var text = "${context.getString(R.string.class_booked)}".uppercase(Locale.getDefault())
                        // Whenever a check-in status other than None exists, a trailing bullet
                        // separator is added to the label.
                        if (status != CalendarEvent.CheckInStatus.None) {
                            text = "$text • "
                        }
                        statusText.text = text
                    }
                    CalendarEvent.UserStatus.Completed -> {
                        statusIcon.setImageResource(R.drawable.ic_booked)

                        var text = "${context.getString(R.string.class_over)}".uppercase(Locale.getDefault())

                        if (status != CalendarEvent.CheckInStatus.None) {
                            text = "$text • "
                        }
                        statusText.text = text
                    }
                    CalendarEvent.UserStatus.WaitingList -> {
                        statusIcon.setImageResource(R.drawable.ic_stop_watch)

                        var text = ""
                        // Without a waiting-list position the label is empty, but the stopwatch
                        // icon is still shown.
                        if (event.waitingListPosition != null) {
                            text =
                                "${context.getString(R.string.class_waitinglist_position, event.waitingListPosition)}".uppercase(Locale.getDefault())
                            if (status != CalendarEvent.CheckInStatus.None) {
                                text = "$text • "
                            }
                        }
                        statusText.text = text
                    }
                    // Non-participants get no status row at all.
                    CalendarEvent.UserStatus.NotParticipant -> {
                        statusLayout.makeGone()
                    }
                    else -> {

                    }
                }



                // Both branches are needed so a recycled holder does not keep a previous event's
                // badge.
                if(event.isLiveStreaming) {
                    liveStreamingLayout.makeVisible()
                } else {
                    liveStreamingLayout.makeGone()
                }
            }

            /**
             * Makes sure there are layout params to write the computed width into.
             */
            private fun ViewGroup.LayoutParams?.ensureLayoutParams(): ViewGroup.LayoutParams {
                return if (this == null) ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ) else this
            }

            override fun unbindView(item: UpcomingItem) {

            }


        }
    }

    /**
     * Lazy so requireActivity runs on first use in loadNextServices, after the fragment is
     * attached.
     */
    private val movementInterfaceLazy = lazy {
        AppComponents.components.getMyMovementInterface(requireActivity())
    }

    private val movementInterface by movementInterfaceLazy

    fun loadNextServices(checkInWindow: Boolean) {
        // Cleared first so a reload does not append to results from an earlier call.
        events.clear()
        val context = context
        // With no context the cleared list is shown, which hides the fragment's view.
        if (context == null) {
            showEvents(events)
            return
        }
        // Uses viewLifecycleOwner, so this must run while the fragment has a view, as it does from
        // onViewCreated.
        movementInterface.getNextServices(context, checkInWindow).observe(
            viewLifecycleOwner,
            object : ResourceObserver<ScheduleEvents>() {
                override fun onSuccess(data: ScheduleEvents) {
                    Log.d("NextEventFragment", "getNextClasses $data")
                    // Each success appends to the list cleared at the start of this call.
                    events.addAll(data.events)
                    showEvents(events)
                }

                // An error that still carries data is treated like a success; only an error
                // without data hides the view.
                override fun onError(data: ScheduleEvents?, message: String) {
                    if (data != null) {
                        onSuccess(data)
                        return
                    }
                    view?.makeGone()
                }

                // Hidden while loading; only showEvents makes it visible again.
                override fun onLoading() {
                    view?.makeGone()
                }
            })
    }

    /**
     * Visibility is decided from the shared events list; every call shown passes that same list as
     * data.
     */
    fun showEvents(data: List<CalendarEvent>) {
        if (events.isEmpty()) {
            view?.makeGone()
        } else {
            view?.makeVisible()
        }
        // Cards take 86% of the screen width with integer division, e.g. 1080 px gives 92880 / 100
        // = 928 px. It is null without an activity.
        val itemWidth = activity?.let { (ScreenUtils.getScreenWidth(it) * 86) / 100 }

        // Items are replaced, not merged, so the adapter always mirrors the latest list.
        fastItemAdapter?.let {
            it.clear()
            it.add(UpcomingItem.createList(data, itemWidth))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)


        // Horizontal, not reversed, giving a left-to-right carousel.
        recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)


        val adapter = FastItemAdapter<UpcomingItem>()

        fastItemAdapter = adapter
        recycler.adapter = adapter
        // Item changes are declared not to change the RecyclerView's own size.
        recycler.setHasFixedSize(true)

        // Spacing between cards comes from the element_spacing dimension.
        val spacing = recycler.getDimenPx(R.dimen.element_spacing)
        val spaceDecoration = SpacingItemDecoration(
            spacing,
            true,
            false
        )
        // Edge spacing is turned off after construction.
        spaceDecoration.setIncludeEdge(false)
        recycler.addItemDecoration(spaceDecoration)
        // Set snapping
        SnapHelperFactory.createSnapHelper(Gravity.START).attachToRecyclerView(recycler)


        // Set adapter listeners
        fastItemAdapter?.withOnClickListener({ _, _, item, _ ->
            val event = item.event
            // Service events open the booked-service screen, and all other event types open
            // CalendarEventActivity, each after logging its own analytics event.
            if (event.getEventType() == CalendarEvent.EventType.Service) {
                AnalyticsTracker.requireInstance().logEvent("myMovementAgendaService")
                requireActivity().openServiceBooked(event)
            } else {
                AnalyticsTracker.requireInstance().logEvent("myMovementAgendaClass")
                // Skipped when the fragment has no activity at click time.
                activity?.let {
                    it.startActivity(
                        CalendarEventActivity.newIntent(
                            it,
                            event
                        )
                    )
                }
            }
            // Returning true marks the click as consumed.
            true
        })

        // First load, with the check-in window flag off.
        loadNextServices(false)
    }


}
