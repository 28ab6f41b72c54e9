/*
 * Shows the signed-in member's upcoming bookings as a horizontal, snapping strip of cards, and
 * hides the whole fragment view whenever there is nothing to show. Setting up the view creates the
 * adapter and starts the first load. That load requests the next classes and the waiting-list
 * classes, and receives both together as a pair. The two lists are merged, in that order, into the
 * events field and handed to the adapter as one UpcomingItem per event. Tapping a card opens a
 * service booking screen or the class detail screen, depending on the event type.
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
import app.client.zipResources2
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.home.mymovement.data.MyMovementInterface
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.lorlalia.v2.utils.extension.loadResizedUrl
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import reflection.AppComponents
import decoration.SpacingItemDecoration
import utils.autoCleared
import app.playservices.ScreenUtils
import app.ext.DateUtils2
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.makeVisible
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import app.network.ResourceObserver
import schedule.ScheduleEvents
import ui.cell.SnapHelperFactory
import java.util.Locale

class NextEventFragment : Fragment(R.layout.fragment_next_event) {

    companion object

    /**
     * Holds the merged result of the latest load; it is cleared at the start of every load, so
     * results from an earlier call are not kept.
     */
    private val events = ArrayList<CalendarEvent>()

    private var fastItemAdapter: FastItemAdapter<UpcomingItem>? by autoCleared()

    /**
     * Resolved on first use through requireActivity, so the first call must happen while the
     * fragment is attached to an activity.
     */
    private val myMovement: Lazy<MyMovementInterface> = lazy {
        AppComponents.getMyMovementInterface(requireActivity())
    }

    private fun movement(): MyMovementInterface = myMovement.value

    /**
     * Must run only while the fragment has a view, because the observer is bound to
     * viewLifecycleOwner; without a context it just hides the view and returns.
     */
    fun loadNextEvents(forceRefresh: Boolean) {
        events.clear()
        val context = context ?: run { view?.makeGone(); return }
        val nextClasses = movement().getNextClasses(context, forceRefresh)
        val nextClassesInWaitingList = movement().getNextClassesInWaitingList(context, forceRefresh)

        zipResources2(nextClasses, nextClassesInWaitingList)
            .observe(viewLifecycleOwner, object : ResourceObserver<Pair<ScheduleEvents, ScheduleEvents>>() {
                override fun onLoading() {
                    // The strip stays hidden for the whole loading phase and reappears only when
                    // results arrive.
                    view?.makeGone()
                }

                override fun onSuccess(data: Pair<ScheduleEvents, ScheduleEvents>) {
                    Log.d("NextEventFragment", "getNextClasses $data")
                    val (nextClasses, nextClassesInWaitingList) = data
                    events.addAll(nextClasses.events)
                    events.addAll(nextClassesInWaitingList.events)
                    showEvents(events)
                }

                override fun onError(data: Pair<ScheduleEvents, ScheduleEvents>?, message: String) {
                    // An error that still carries data is rendered like a success, so partial
                    // results are shown; with no data the strip stays hidden.
                    data?.let { onSuccess(it) } ?: view?.makeGone()
                }
            })
    }

    /**
     * Visibility follows the events field, while the adapter is refilled from the list passed in.
     */
    fun showEvents(data: List<CalendarEvent>) {
        if (events.isEmpty()) {
            view?.makeGone()
        } else {
            view?.makeVisible()
        }

        // Each card takes 86% of the screen width
        val maxItemWidth = ScreenUtils.getScreenWidth(requireActivity()) * 86 / 100

        fastItemAdapter?.let {
            // The adapter is cleared before adding, so each call replaces the cards rather than
            // appending; it is skipped when the adapter reference is null.
            it.clear()
            it.add(UpcomingItem.createList(data, maxItemWidth))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.next_event_list)
        // A horizontal, non-reversed layout makes the cards scroll sideways.
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val adapter = FastItemAdapter<UpcomingItem>()
        fastItemAdapter = adapter
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        val spacing = recyclerView.getDimenPx(R.dimen.element_spacing)
        val decoration = SpacingItemDecoration(spacing, true, false)
        decoration.setDrawAround(true)
        recyclerView.addItemDecoration(decoration)

        // A snap helper built for Gravity.START is attached so scrolling settles on a card.
        SnapHelperFactory.createSnapHelper(Gravity.START).attachToRecyclerView(recyclerView)

        // The listener returns true, so it consumes every click; the analytics event is logged
        // before navigating.
        fastItemAdapter?.withOnClickListener { _, _, item, _ ->
            val event = item.event
            // Only Service events go to the booked-service screen; every other type opens the
            // class detail activity.
            if (event.getEventType() == CalendarEvent.EventType.Service) {
                AnalyticsTracker.requireInstance().logEvent("myMovementAgendaService")
                requireActivity().openServiceBooked(event)
            } else {
                AnalyticsTracker.requireInstance().logEvent("myMovementAgendaClass")
                activity?.let {
                    it.startActivity(
                        CalendarEventActivity.createIntent(it, event)
                    )
                }
            }
            true
        }

        // The first load uses cached data where possible (forceRefresh false); callers can pass
        // true to reload.
        loadNextEvents(false)
    }

    /**
     * A null width leaves the card's own layout width in place; a non-null width is forced onto
     * the item view at bind time.
     */
    private class UpcomingItem(val event: CalendarEvent, val width: Int?) :
        AbstractItem<UpcomingItem, UpcomingItem.UpcomingViewHolder>() {

        companion object {
            fun create(item: CalendarEvent, width: Int?): UpcomingItem {
                // The adapter identifier is the hash of the event id, so two events with the same
                // id get the same identifier.
                return UpcomingItem(item, width).withIdentifier(item.id.hashCode().toLong())
            }

            fun createList(list: List<CalendarEvent>, width: Int?): List<UpcomingItem> {
                // The list is pre-sized to the input size, and the output keeps the input order.
                return ArrayList<UpcomingItem>(list.size).apply {
                    for (item in list) {
                        add(create(item, width))
                    }
                }
            }
        }

        override fun getViewHolder(view: View): UpcomingViewHolder {
            return UpcomingViewHolder(view)
        }

        /**
         * Returns a resource id used as the view type, so every card shares one view type.
         */
        override fun getType(): Int = R.id.fastadapter_upcoming_item_id

        override fun getLayoutRes(): Int = R.layout.item_upcoming

        class UpcomingViewHolder(view: View) : FastAdapter.ViewHolder<UpcomingItem>(view) {

            val image: ImageView = itemView.findViewById(R.id.upcoming_image)
            private val name: TextView = itemView.findViewById<SolnotorTextView>(R.id.upcoming_name)
            private val date: TextView = itemView.findViewById<SolnotorTextView>(R.id.upcoming_date)
            private val statusLayout: View = itemView.findViewById<LinearLayout>(R.id.upcoming_status)
            private val statusText: TextView = itemView.findViewById<SolnotorTextView>(R.id.upcoming_status_text)
            private val statusIcon: ImageView = itemView.findViewById(R.id.upcoming_status_icon)
            private val staffImage: ImageView = itemView.findViewById<CircleImageView>(R.id.upcoming_staff_image)
            private val liveStreamingLayout: View = itemView.findViewById<LinearLayout>(R.id.event_live_streaming)

            /**
             * A view that has not been laid out yet may have no layout params, so MATCH_PARENT in
             * both directions is used as a starting point before the width is overwritten.
             */
            private fun ensureLayoutParams(it: ViewGroup.LayoutParams?): ViewGroup.LayoutParams = it
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            override fun bindView(item: UpcomingItem, payloads: List<Any>) {
                item.width?.let {
                    // Example: width 928 on fresh params gives width 928 and height MATCH_PARENT
                    // (-1).
                    itemView.layoutParams = ensureLayoutParams(itemView.layoutParams).apply { width = it }
                }

                val context = itemView.context
                val event = item.event
                val status = event.checkInStatus
                val imageUrl = event.pictureUrl
                val imageLoadCallback = ImageLoadCallback(event, this)

                val cornerSize = SolnotorTheme.getOrCreate(itemView.context).largeSpacing
                val transform = listOf<Transformation>(RoundedCornersTransformation(cornerSize.toInt(), 0))

                if (!imageUrl.isBlank()) {
                    val width = itemView.layoutParams?.width
                    val height = itemView.layoutParams?.height

                    // Both sides must be positive to request a resized load; with the -1 height
                    // from the example above, the code falls through to Picasso's fit and
                    // centerCrop, which measures the ImageView itself.
                    if (width != null && width > 0 && height != null && height > 0) {
                        image.loadResizedUrl(imageUrl, width, height, transform, imageLoadCallback)
                    } else {
                        Picasso.with(context).load(imageUrl).fit().centerCrop()
                            .transform(transform)
                            .into(image, imageLoadCallback)
                    }
                } else {
                    // A blank picture URL skips the network and shows the placeholder with the
                    // same rounded corners.
                    image.loadResource(R.drawable.place_holder_card_image, transform)
                }

                name.text = event.name
                var subtitle = ""

                if (event.date != null) {
                    // The pattern renders something like "Mon, 03 Jun", then a bullet, then the
                    // time in the device's 12- or 24-hour format; with no date the subtitle stays
                    // empty.
                    subtitle += DateUtils2.format(event.date!!, "EE',' dd MMM").plus(" \u2022 ")
                        .plus(DateFormat.getTimeFormat(context).format(event.date))
                }

                date.text = subtitle

                // Virtual events always show the virtual icon and ignore any staff picture.
                if (event.isVirtual) {
                    staffImage.setImageResource(R.drawable.ic_virtual)
                } else {
                    val staffPicture = event.staffPictureUrl
                    if (!staffPicture.isBlank()) {
                        staffImage.loadUrl(staffPicture)
                    } else {
                        staffImage.loadResource(R.drawable.ic_profile_person)
                    }
                }

                // Views are recycled, so the status row is made visible again before the switch;
                // only NotParticipant hides it.
                statusLayout.makeVisible()
                when (event.getUserStatus()) {
                    CalendarEvent.UserStatus.NotParticipant -> statusLayout.makeGone()
                    CalendarEvent.UserStatus.Participant -> {
                        statusIcon.setImageResource(R.drawable.ic_booked)
                        statusText.text = context.getString(R.string.class_booked).uppercase(Locale.getDefault()).let {
                            // A trailing bullet separator is appended whenever the check-in status
                            // is anything other than None.
                            if (status != CalendarEvent.CheckInStatus.None) "$it \u2022 " else it
                        }
                    }
                    CalendarEvent.UserStatus.WaitingList -> {
                        statusIcon.setImageResource(R.drawable.ic_stop_watch)
                        // A null waiting-list position leaves the status text empty while the
                        // stopwatch icon is still shown.
                        statusText.text = event.waitingListPosition?.let {
                            context.getString(R.string.class_waitinglist_position, it).uppercase(Locale.getDefault())
                                .let {
                                    if (status != CalendarEvent.CheckInStatus.None) "$it \u2022 " else it
                                }
                        } ?: ""
                    }
                    CalendarEvent.UserStatus.Completed -> {
                        statusIcon.setImageResource(R.drawable.ic_booked)
                        statusText.text = context.getString(R.string.class_over).uppercase(Locale.getDefault()).let {
                            if (status != CalendarEvent.CheckInStatus.None) "$it \u2022 " else it
                        }
                    }
                }

                // Both branches are set explicitly so a recycled card never keeps the
                // live-streaming badge from an earlier event.
                if (event.isLiveStreaming) {
                    liveStreamingLayout.makeVisible()
                } else {
                    liveStreamingLayout.makeGone()
                }
            }

            override fun unbindView(item: UpcomingItem) {
            }

            /**
             * Holds the event and the holder so a failed main image load can fall back to the
             * thumbnail in the same card.
             */
            class ImageLoadCallback(
                private val event: CalendarEvent,
                private val holder: UpcomingViewHolder
            ) : Callback {
                // Loads the event thumbnail into the card image
                override fun onError() {
                    // If the thumbnail is also blank, the placeholder is shown; unlike bindView,
                    // no rounded-corner transform is passed on this path.
                    val thumbnailUrl = event.thumbnailUrl
                    if (!thumbnailUrl.isBlank()) {
                        val width = holder.itemView.layoutParams?.width
                        val height = holder.itemView.layoutParams?.height

                        // Uses the same positive width and height check as bindView to choose
                        // between a resized load and a fit load.
                        if (width != null && width > 0 && height != null && height > 0) {
                            holder.image.loadResizedUrl(thumbnailUrl, width, height)
                        } else {
                            holder.image.loadFitUrlWithTransforms(thumbnailUrl)
                        }
                    } else {
                        holder.image.loadResource(R.drawable.place_holder_card_image)
                    }
                }

                /**
                 * A successful load needs no further work, so this is left empty.
                 */
                override fun onSuccess() {

                }
            }
        }
    }
}
