/*
 * Displays a movement screen whose body is a list of child list fragments supplied through
 * movementInterface. onActivityCreated registers an observer on the tile LiveData and then
 * requests a load. Every successful result, and every error result that still carries tiles,
 * replaces all child fragments under a mutex. Pull-to-refresh broadcasts a local change and
 * reloads, while toolbar icons and their clicks are delegated to movementInterface, the host
 * listener, or the bookmarks screen. Showing the screen again or resuming it may open the rating
 * prompt.
 */
package mymovement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsTracker
import reflection.AppComponents
import app.dynamic.openVodBookmarks
import app.ext.makeGone
import app.ext.makeVisible
import mymovement.base.BaseListFragment
import app.network.ResourceObserver
import utils.autoCleared
import app.ui.RatingPromptManager
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.shared.widget.SolnotorToolbar
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import localchanges.LocalChangesManager

class MyMovementFragment : BaseListFragment<Void>() {

    /**
     * Set only when the hosting context implements OnMyMovementListener. When it is null, scan-QR
     * clicks are logged but go nowhere.
     */
    private var listener: OnMyMovementListener? by autoCleared()

    // Keeps child fragment rebuilds from overlapping
    private val mutex = kotlinx.coroutines.sync.Mutex()
    /**
     * Nothing is shown when there is no shared manager or when it declines.
     */
    private fun showPendingPrompt() {
        val ratingManager = RatingPromptManager.sharedInstance
        if (ratingManager?.shouldShowRating() == true) {
            ratingManager.showRatingDialog(requireActivity())
        }
    }

    private fun loadTiles() {
        movementInterface?.loadMyMovementTiles(requireContext())
    }

    /**
     * Sends the refresh identifier before reloading tiles. The refresh spinner is stopped later by
     * showView or onError.
     */
    private fun refreshCurrentWorkout() {
        LocalChangesManager.sendChanges("com.solnotor.lorlalia.v2.features.home.CurrentWorkoutFragment.RefreshCurrentWorkout")
        loadTiles()
    }

    /**
     * The coroutine holds the mutex, so two results arriving close together cannot interleave
     * their remove and add transactions. The removal transaction is committed first, so old
     * children are queued to go before the new ones are added. It removes every child fragment,
     * not only ones from a previous list.
     */
    private fun showView(list: List<BaseListFragment<*>>) {

        lifecycleScope.launch {

            mutex.withLock {

                childFragmentManager.beginTransaction().also {
                    for (fragment in childFragmentManager.fragments) {
                        try {
                            it.remove(fragment)
                        } catch (ignore: Exception) {
                        }
                    }
                }.commit()


                childFragmentManager.beginTransaction().also {

                    for (baseListFragment in list) {
                        try {
                            it.add(
                                R.id.mymovement_container,
                                baseListFragment
                            )
                        } catch (ignore: Exception) {
                        }
                    }

                }.commit()

                // After rebuilding, the scroll jumps back to the top, the loading view is hidden
                // and the refresh indicator is cleared.
                requireView().findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
                requireView().findViewById<View>(R.id.pageLoading).makeGone()
                requireView().findViewById<SwipeRefreshLayout>(R.id.mymovement_content).let {
                    it.isRefreshing = false
                    it.makeVisible()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // The observer is bound to viewLifecycleOwner and registered before loadTiles. This
        // ordering lets the first load's result reach it. When movementInterface is null, no
        // observer is attached and nothing loads.
        movementInterface?.getMyMovementTiles()?.observe(viewLifecycleOwner, object :
            ResourceObserver<List<BaseListFragment<*>>>() {

            override fun onLoading() {

                // While loading, the spinner replaces the content.
                requireView().findViewById<View>(R.id.pageLoading).makeVisible()
                requireView().findViewById<View>(R.id.mymovement_content).makeGone()
            }

            // A failed load that still carries cached tiles shows them; with no tiles it stops the
            // loading state so the user can pull to refresh.
            override fun onError(result: List<BaseListFragment<*>>?, message: String) {

                if (result != null) {
                    showView(result)
                } else {
                    requireView().findViewById<View>(R.id.pageLoading).makeGone()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mymovement_content).let {
                        it.isRefreshing = false
                        it.makeVisible()
                    }
                }
            }

            override fun onSuccess(data: List<BaseListFragment<*>>) {
                showView(data)
            }
        })

        loadTiles()
    }


    override fun onAttach(context: Context) {

        super.onAttach(context)

        if (context is OnMyMovementListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_my_movement, container, false)

        // The pull-to-refresh gesture is the only path to refreshCurrentWorkout.
        view.findViewById<SwipeRefreshLayout>(R.id.mymovement_content).setOnRefreshListener {
            refreshCurrentWorkout()
        }

        // Each pair's first and second values go straight to addIconResource. A null interface
        // adds no icons.
        for (iconId in movementInterface?.getMyMovementToolbarIcon() ?: emptyList()) {
            view.findViewById<SolnotorToolbar>(R.id.toolbar).addIconResource(
                iconId.first,
                iconId.second
            )
        }
        view.findViewById<SolnotorToolbar>(R.id.toolbar).setOnLorlaLiaToolbarListener(object :
            SolnotorToolbar.EmptyToolbarActionListener() {

            // Scan QR and bookmarks are handled here. Any other icon id goes back to
            // movementInterface, which supplied the icons.
            override fun onItemClick(itemId: Int) {
                if (itemId == R.id.scan_qr) {
                    AnalyticsTracker.requireInstance().logEvent("myMovementScanQr")
                    listener?.onScanQrClicked()
                } else if (itemId == R.id.toolbar_action_vods_bookmarked) {

                    requireActivity().openVodBookmarks()

                } else {
                    movementInterface?.onMyMovementToolbarIconClicked(itemId)
                }
            }
        })
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponents.release()
    }

    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)

        // Children are told this fragment's hidden state so each one can react when the screen is
        // shown or hidden.
        for (fragment in childFragmentManager.fragments) {
            fragment.onHiddenChanged(hidden)
        }

        // The activity check guards the requireActivity call inside showPendingPrompt.
        if (!hidden && activity != null) {
            showPendingPrompt()
        }
    }

    override fun onResume() {
        super.onResume()
        showPendingPrompt()
    }

    /**
     * Implemented by the host context so it can handle the scan-QR action.
     */
    interface OnMyMovementListener {

        fun onScanQrClicked()
    }
}
