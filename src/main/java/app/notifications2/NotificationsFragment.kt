/*
 * Shows the user's notification list in a RecyclerView backed by an activity-scoped view model. On
 * view creation it builds the adapter and swipe helper, then asks the view model to sync
 * notifications. When that sync succeeds, it starts observing the stored list and requests a
 * refresh of unread items. A tap marks an item read, deletes it through the view model and, for
 * known topic pairs, starts a matching lookup. One swipe callback deletes in place; the other
 * removes the row behind an undoable snackbar whose dismissal decides whether the read is
 * committed.
 */
package app.notifications2

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.coach.CoachesActivity
import kotlin.jvm.internal.Ref
import app.network.Resource2
import app.network.ResourceObserver
import app.realm.model.NotificationRealm
import app.ui3.BaseMenuFragment

class NotificationsFragment : BaseMenuFragment(), NotificationActionListener {

    /**
     * Scoped to the hosting activity, so the instance and its LiveData outlive this fragment's
     * view and are shared with anything else that gets it from the same activity; it is created on
     * first access.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(DashboardViewModel::class.java) }

    companion object Factory {
        /**
         * Builds an instance with no arguments, so no bundle is set on the fragment.
         */
        fun create() = NotificationsFragment()
    }

    /**
     * Kept across view recreation; setupItemTouchHelper reuses it and rebinds it to the new
     * RecyclerView instead of building another.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private var adapter: NotificationListAdapter? = null

    /**
     * Set in onCreateView; every helper below reads it, so none of them may run before the view is
     * inflated.
     */
    private lateinit var rootView: View

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_notifications, container, false)
        // Turns off the pull gesture; the spinner is then driven by the notifications observer's
        // loading and success callbacks.
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false

        setupRecyclerView()

        // Runs after the adapter exists, because a successful sync leads to loadNotifications,
        // which pushes data into it.
        observeStatus()

        return rootView
    }

    // endregion

    // region Private methods
    private fun setupItemTouchHelper() {

        // If a helper exists, it is detached from whatever RecyclerView it held; also returns the
        // non-null helper, so run executes on the first call only and creates it with swiping
        // enabled in both horizontal directions and dragging disabled.
        itemTouchHelper?.also { it.attachToRecyclerView(null) } ?: run {

            itemTouchHelper = ItemTouchHelper(
                SwipeActionCallback(
                    dragDirs = 0,
                    swipeDirs = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    listener = this
                )
            )
        }

        // Attaches to the list in the current view; on a recreated view this moves the same helper
        // to the new RecyclerView.
        itemTouchHelper!!.attachToRecyclerView(rootView.findViewById(R.id.isLive))
    }

    private fun setupRecyclerView() {
        adapter = NotificationListAdapter(this)
        rootView.findViewById<RecyclerView>(R.id.isLive).adapter = adapter
        rootView.findViewById<RecyclerView>(R.id.isLive).layoutManager = LinearLayoutManager(context)

        setupItemTouchHelper()
    }

    private fun observeStatus() {
        // Observed with the view lifecycle, so callbacks stop once the view is destroyed; an error
        // shows a generic toast and leaves the list unloaded.
        requireViewModel().syncNotifications(requireContext()).observe(viewLifecycleOwner, object : ResourceObserver<Boolean>() {
            override fun onError(data: Boolean?, message: String) {
                Toast.makeText(requireContext(), R.string.common_error, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: Boolean) {
                loadNotifications()
            }
        })
    }

    private fun requireViewModel() = viewModel

    private fun loadNotifications() {
        // Registered before the refresh request below; it toggles the spinner, replaces the
        // adapter's items, jumps to the top and updates the empty view.
        requireViewModel().notifications.observe(this, object : ResourceObserver<List<NotificationRealm>>() {
            override fun onLoading() {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = true
            }

            override fun onSuccess(data: List<NotificationRealm>) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false
                adapter!!.setItems(data)
                rootView.findViewById<RecyclerView>(R.id.isLive).scrollToPosition(0)

                showEmptyState(data.size)
            }
        })


        requireViewModel().refreshUnreadNotifications(requireContext(), userTriggered = true)
    }

    /**
     * Example: an empty list shows the placeholder and animates its alpha to 1; any non-empty list
     * hides it with GONE, without animation.
     */
    private fun showEmptyState(size: Int) {
        if (size == 0) {
            rootView.findViewById<RelativeLayout>(R.id.getId).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.getId).animate().alpha(1f).start()
        } else {
            rootView.findViewById<RelativeLayout>(R.id.getId).visibility = View.GONE
        }
    }

    /**
     * Sets the flag shared with the snackbar callback in onSwipeRead, which reads it on dismissal
     * to restore the row; the view model is told the item is read with synced set to false.
     */
    private fun onUndoClicked(isCancelled: Ref.BooleanRef, id: String, view: View) {
        isCancelled.element = true

        requireViewModel().setNotificationRead(requireContext(), id, synced = false)
    }

    private fun onChallengeCompleted(resource: Resource2<*>) {

    }

    private fun onChallengeStatusUpdated(resource: Resource2<*>) {

    }

    private fun onClassDueSoon(resource: Resource2<*>) {

    }

    private fun onUserInPenalty(resource: Resource2<*>) {

    }

    private fun onEventPlaceAvailable(resource: Resource2<*>) {

    }

    private fun onWaitingListAdded(resource: Resource2<*>) {

    }

    private fun onClassUpdated(resource: Resource2<*>) {

    }

    private fun onPersonalRecordUpdated(resource: Resource2<*>) {

    }

    private fun onChallengeWon(resource: Resource2<*>) {

    }

    private fun onAppointmentUpdated(resource: Resource2<*>) {

    }

    private fun onNewChallenge(resource: Resource2<*>) {

    }
    // endregion

    // region Interface methods
    override fun onItemClick(id: String, macroTopic: String, microTopic: String, position: Int) {
        // Returns early when the position is no longer in the adapter's list, for example position
        // 3 with three items.
        if (position >= adapter!!.getItems().size) return

        AnalyticsTracker.requireInstance().logEvent("tappedOnSingleNotification")

        val context = requireContext()
        // Captured before the item is marked and deleted, because it is the input to every
        // topic-specific lookup below.
        val rawData = adapter!!.getItems()[position].payload

        adapter!!.getItems()[position].isRead = true
        adapter!!.notifyItemChanged(position)
        requireViewModel().deleteNotification(context, id)

        // Dispatches on the topic pair, and each lookup's LiveData is observed with the fragment
        // lifecycle. Pairs not listed here, and UserAppointmentIsDueSoon, stop after the item is
        // marked read and deleted. Any Coaches topic opens CoachesActivity regardless of
        // microTopic.
        when (macroTopic) {
            "Appointment" -> when (microTopic) {
                "AppointmentCreated",
                "AppointmentUpdated",
                "AppointmentDeleted" -> requireViewModel().searchFacilityNames(context, rawData).observe(this) { onAppointmentUpdated(it) }
                "UserAppointmentIsDueSoon" -> {
                }
            }
            "Classes" -> when (microTopic) {
                "UserClassIsDueSoon" -> requireViewModel().searchFacilityCounts(context, rawData).observe(this) { onClassDueSoon(it) }
                "UserAddedToWaitingList" -> requireViewModel().loadProfile(context, rawData).observe(this) { onWaitingListAdded(it) }
                "UserClassIsUpdated" -> requireViewModel().searchCounts(context, rawData).observe(this) { onClassUpdated(it) }
                "EventPlaceIsNowAvailable" -> requireViewModel().loadProfile(context, rawData).observe(this) { onEventPlaceAvailable(it) }
                "UserInPenalty" -> requireViewModel().searchCountList(context, rawData).observe(this) { onUserInPenalty(it) }
            }
            "PersonalRecord" -> when (microTopic) {
                "UserPersonalRecordNotification" -> requireViewModel().searchRecordKinds(context, rawData).observe(this) { onPersonalRecordUpdated(it) }
            }
            "Challenges" -> when (microTopic) {
                "NewChallengeNotification" -> requireViewModel().searchValues(context, rawData).observe(this) { onNewChallenge(it) }
                "UserWinAChallengeNotification" -> requireViewModel().searchChallenges(context, rawData).observe(this) { onChallengeWon(it) }
                "UserCompletedAChallengeNotification" -> requireViewModel().searchNames(context, rawData).observe(this) { onChallengeCompleted(it) }
                "ChallengeStatusUpdate" -> requireViewModel().searchFacilityIds(context, rawData).observe(this) { onChallengeStatusUpdated(it) }
            }
            "Coaches" -> CoachesActivity.newIntent(context).also { startActivity(it) }
        }
    }

    /**
     * Same bookkeeping as a tap: bounds check, mark read, redraw the row and delete, with no topic
     * dispatch.
     */
    override fun onSwipe(id: String, position: Int) {
        if (position >= adapter!!.getItems().size) return

        val payload = adapter!!.getItems()[position].payload

        adapter!!.getItems()[position].isRead = true
        adapter!!.notifyItemChanged(position)
        requireViewModel().deleteNotification(requireContext(), id)
    }

    override fun onSwipeRead(id: String, position: Int) {
        // Works on a copy, so the removed item and its index can be restored later; position must
        // index an existing item in the adapter's current list.
        val originalList = adapter!!.getItems().toMutableList()
        val originalItem = originalList[position]

        // Example: items [A, B, C] swiped at position 1 leave [A, C] on screen while the snackbar
        // is shown.
        originalList.removeAt(position)
        adapter!!.setItems(originalList)

        // A mutable holder shared between the undo action and the dismissal callback, so both
        // lambdas see the same flag.
        var isCancelled = Ref.BooleanRef()

        Snackbar
            .make(rootView, getString(R.string.notification_deleted), Snackbar.LENGTH_LONG)
            .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.color_facility_primary))
            .setAction(getString(R.string.common_cancel)) { onUndoClicked(isCancelled, id, it) }
            .addCallback(object : Snackbar.Callback() {
                // Runs on every dismissal, including timeout, swipe-away and the action click that
                // has already set the flag. On undo the item goes back into the copied list, so B
                // at index 1 gives [A, B, C] again, and the list scrolls there. Otherwise the read
                // is committed with synced true, but only if the fragment still has a context.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)

                    if (isCancelled.element) {
                        originalList.add(position, originalItem)
                        adapter!!.setItems(originalList)
                        rootView.findViewById<RecyclerView>(R.id.isLive).scrollToPosition(position)
                    } else {
                        context?.also {
                            requireViewModel().setNotificationRead(it, id, synced = true)
                        }
                    }
                }
            })
            .apply {
                // Recolors the snackbar's message text to white before it is shown.
                this.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
            .show()
    }
    // endregion
}
