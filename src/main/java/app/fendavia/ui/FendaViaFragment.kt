/*
 * Shows a facility page whose body is a list of child tile fragments delivered through
 * getFendaViaInterface(). View creation consumes any saved dynamic link and wires the toolbar, the
 * title and swipe-to-refresh. onActivityCreated then subscribes to the tile resource and asks for
 * a first load; swipes and local changes ask again with a forced reload. Every delivered list goes
 * through replaceTiles, which swaps all child fragments, resets the loading and refresh indicators
 * and toggles the barcode icon. Toolbar taps reach the host only when it implements
 * OnFendaViaFragmentListener.
 */
package app.fendavia.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.analytics.AnalyticsTracker
import app.fendavia.base.BaseFragment
import reflection.AppComponents
import app.ext.Logger
import app.ext.makeGone
import app.ext.makeVisible
import constants.FacilityConstants
import app.fendavia.ui2.BarcodeTileFragment
import app.colors.ContextColors
import localchanges.LocalChange
import app.network.ResourceObserver
import utils.autoCleared
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.shared.widget.SolnotorToolbar
import com.solnotor.lorlalia.v2.features.shared.widget.VerticalSwipeRefreshLayout
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.sdk.theme.widget.SolnotorTextView
import dynamiclinks.DynamicLinksPreferences
import remoteconfig.AppRemoteConfigRepository

class FendaViaFragment : BaseFragment<Void>() {
    /**
     * The host activity implements this to receive toolbar taps.
     */
    interface OnFendaViaFragmentListener {
        fun onScanQrClicked()

        fun onBarcodeCheckinClicked()
    }

    /**
     * Stays null when the host does not implement the interface, so toolbar taps are then ignored
     * by the safe calls.
     */
    private var listener: OnFendaViaFragmentListener? by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_facility_area, container, false)

        /* Manage Dynamic Links */
        val link = AppRemoteConfigRepository.getSavedUri(requireContext())
        // The link is handed on once here and cleared below.
        if (link != null) {
            getFendaViaInterface()?.onDynamicLinkAvailable(requireActivity(), link)
        }

        // Clearing straight after reading means a later view creation does not deliver the same
        // link again. The facility id is cleared whether or not a link existed.
        AppRemoteConfigRepository.clearSavedUri(requireContext())
        DynamicLinksPreferences.clearFacilityId(requireContext())

        // root is passed explicitly because this.view is still null until onCreateView returns,
        // and the default argument would make the update a no-op.
        updateFindClubButton(root)

        root.findViewById<SolnotorToolbar>(R.id.toolbar).apply {
            this.addIconResource(R.drawable.ic_barcode, R.id.barcode_checkin)
            this.addIconResource(R.drawable.ic_qr_code, R.id.scan_qr)
            // The barcode icon starts hidden and is only shown once replaceTiles receives a list
            // with a barcode tile.
            this.hideIcon(R.id.barcode_checkin)

            this.setOnLorlaLiaToolbarListener(object: SolnotorToolbar.EmptyToolbarActionListener() {
                override fun onItemClick(resourceId: Int) {
                    when (resourceId) {
                        R.id.scan_qr -> {
                            // Only QR scan taps are logged; barcode taps go straight to the
                            // listener.
                            AnalyticsTracker.requireInstance().logEvent("fendaViaScanQr")
                            listener?.onScanQrClicked()
                        }
                        R.id.barcode_checkin -> listener?.onBarcodeCheckinClicked()
                    }
                }
            })
        }

        root.findViewById<SolnotorTextView>(R.id.facilityTitle).setOnClickListener {
            getFendaViaInterface()?.onFacilityTitleClicked(requireContext())
        }

        root.findViewById<VerticalSwipeRefreshLayout>(R.id.fendaViaContent).setOnRefreshListener {
            getFendaViaInterface()?.onRefresh(requireContext())
            // true forces the reload, which is the same path onLocalChanges takes.
            loadFendaViaTiles(true)
        }

        return root

    }

    //region Lifecycle

    override fun onDestroy() {
        super.onDestroy()
        AppComponents.release()
    }

    /**
     * Reports a single action string to the base class.
     */
    override fun getActions(): List<String?>? {
        val actions = arrayListOf<String>()
        actions.add("ACTION_REFRESH_FACILITY_AREA")
        return actions
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFendaViaFragmentListener) {
            this.listener = context ?: null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it follows the view's lifecycle rather
        // than the fragment's.
        getFendaViaInterface()?.getFendaViaTiles()?.observe(viewLifecycleOwner, object : ResourceObserver<List<BaseFragment<*>>>() {
            override fun onSuccess(tiles: List<BaseFragment<*>>) {
                replaceTiles(tiles)
            }

            override fun onLoading() {
                // Loading swaps the content for the spinner; success and error both reverse this.
                requireView().findViewById<View>(R.id.pageLoading).makeVisible()
                requireView().findViewById<View>(R.id.fendaViaContent).makeGone()
            }

            // On failure, cached tiles are shown if any exist; with no cache the loading state is
            // cleared and the page waits for a swipe to load again.
            override fun onError(cachedData: List<BaseFragment<*>>?, status: String) {
                // Without cached tiles, clear the loading state so a swipe can ask for them again
                cachedData?.let { replaceTiles(it) } ?: run {
                    requireView().findViewById<View>(R.id.pageLoading).makeGone()
                    requireView().findViewById<VerticalSwipeRefreshLayout>(R.id.fendaViaContent).apply {
                        isRefreshing = false
                        makeVisible()
                    }
                }
            }
        })

        // Called after the observer is registered, so the first result has a subscriber.
        loadFendaViaTiles()
    }

    /**
     * A local change is handled exactly like a swipe: refresh, then a forced tile load.
     */
    override fun onLocalChanges(localChange: LocalChange) {
        getFendaViaInterface()?.onRefresh(requireContext())
        loadFendaViaTiles(true)
    }

    //endregion

    //region Private

    private fun updateFindClubButton(view: View? = this.view, name: String = FacilityConstants.SELECTED_FACILITY_NAME) {
        view?.let {
            view.findViewById<SolnotorTextView>(R.id.facilityTitle)?.text =
                if (FacilityConstants.isFindClubEnabled())
                    getString(R.string.find_club_button_find)
                else
                    name

            // A right arrow is used only when the title is navigable and facility selection is
            // off; any other combination, such as navigable with selection on, gets the down
            // arrow.
            val icon = ContextColors.getTintedDrawable(view.context,
                    if (FacilityConstants.isFacilityTitleNavigable() && !FacilityConstants.isFacilitySelectionEnabled())
                        R.drawable.ic_arrow_right_new
                    else
                        R.drawable.ic_arrow_down_new,
                    view.context.getFacilitySecondaryColor())

            view.findViewById<SolnotorTextView>(R.id.facilityTitle)?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        }
    }

    private fun loadFendaViaTiles(shouldForceRefresh: Boolean = false) {
        getFendaViaInterface()?.loadFendaViaTiles(requireActivity(), shouldForceRefresh)
    }

    @Synchronized
    private fun replaceTiles(tiles: List<BaseFragment<*>>) {
        //Remove all tiles
        try {
            // Removes every current child in one transaction. A failure on one fragment is logged
            // and the rest are still removed, and a failure of the whole transaction is logged
            // while the add pass still runs.
            val t = childFragmentManager.beginTransaction()
            childFragmentManager.fragments.forEach {
                try {
                    t.remove(it)
                } catch (e : Exception) {
                    Logger.logError(t, "tile fragment remove error [${it.javaClass.simpleName}] :: ${e.message}")
                }
            }

            // Both commits are queued on the same manager, so the removals run before the
            // additions.
            t.commit()
        } catch (e : Exception) {
            Logger.logError(childFragmentManager, "error while remove fragments error ${e.message}")
        }

        //Add the new tiles
        try {
            val t = childFragmentManager.beginTransaction()
            tiles.forEach {
                try {
                    // The tag is the class's full name, so two tiles of the same class share one
                    // tag.
                    t.add(R.id.facility_area_container, it, it.javaClass.name)
                } catch (e : Exception) {
                    Logger.logError(t, "tile fragment add error [${it.javaClass.simpleName}] :: ${e.message}")
                }
            }

            t.commit()
        } catch (e : Exception) {
            Logger.logError(childFragmentManager, "error while adding tile fragment ${e.message}")
        }

        // Returns the list to the top so the new tiles are seen from their start.
        requireView().findViewById<ScrollView>(R.id.fendaViaScroll).smoothScrollTo(0, 0)

        // Clears both the full-page spinner and the swipe indicator, whichever started the load.
        requireView().findViewById<View>(R.id.pageLoading).makeGone()
        requireView().findViewById<VerticalSwipeRefreshLayout>(R.id.fendaViaContent).apply {
            isRefreshing = false
            makeVisible()
        }

        // The barcode check-in icon is shown only when a barcode tile is present
        if (tiles.find { frag -> frag is BarcodeTileFragment } != null) {
            requireView().findViewById<SolnotorToolbar>(R.id.toolbar)?.showIcon(R.id.barcode_checkin)
        } else {
            requireView().findViewById<SolnotorToolbar>(R.id.toolbar)?.hideIcon(R.id.barcode_checkin)
        }
    }

    //endregion
}
