package com.solnotor.lorlalia.v2.features.home.data

import android.content.Context
import androidx.fragment.app.Fragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUnread
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.shared.widget.navigation.LorlaLiaNavigationView
import com.solnotor.lorlalia.v2.features.shared.widget.navigation.LorlaLiaNavigationView.NavigationItem
import app.fendavia.ui.FendaViaFragment
import app.home.HomeViewModel
import localchanges.LocalChangesManager
import app.more.MoreFragment
import mymovement.MyMovementFragment
import app.network.ResourceObserver
import com.solnotor.lorlalia.v2.features.home.data.HomeInterface.Companion.FACILITY_AREA
import com.solnotor.lorlalia.v2.features.home.data.HomeInterface.Companion.MY_MOVEMENT
import com.solnotor.lorlalia.v2.features.home.data.HomeInterface.Companion.RESULTS
import com.solnotor.lorlalia.v2.features.home.data.HomeInterface.Companion.SETTINGS
import results.NewResultFragment

/**
 * Instantiated only by name at runtime, so no direct reference to this class appears in code.
 */
@Suppress("unused")
class DefaultHome : HomeInterface {

    override fun onCreate(context: Context) {}

    private fun setupMoreTabData(
        context: Context,
        moreTab: LorlaLiaNavigationView.NavigationItem.ProfileItem,
        homeViewModel: HomeViewModel
    ) {
        //setup picture
        setupProfilePicture(homeViewModel, context, moreTab)

        //setup unread notifications
        setupNotificationsCount(homeViewModel, context, moreTab)

        //setup local changes
        LocalChangesManager
            .registerForChanges(
                javaClass,
                listOf("change_notification_count", "change_profile_picture")
            )
            .observeForever { (action) ->
                if (action == "change_notification_count") {
                    // Each call subscribes a fresh observer, so repeated change events stack
                    // observers rather than replace one.
                    setupNotificationsCount(homeViewModel, context, moreTab)
                } else {
                    setupProfilePicture(homeViewModel, context, moreTab)
                }
            }
    }

    private fun setupNotificationsCount(
        homeViewModel: HomeViewModel,
        context: Context,
        moreTab: LorlaLiaNavigationView.NavigationItem.ProfileItem
    ) {
        homeViewModel.getUnreadNotifications(context)
            .observeForever(object : ResourceObserver<NotificationUnread>() {
                override fun onSuccess(data: NotificationUnread) {
                    // Only success updates the indicator; a failed or loading result keeps the
                    // previous state.
                    moreTab.isCircleIndicatorShown = data.unreadCount > 0
                }
            })
    }

    private fun setupProfilePicture(
        homeViewModel: HomeViewModel,
        context: Context,
        moreTab: LorlaLiaNavigationView.NavigationItem.ProfileItem
    ) {
        homeViewModel.getUserProfile(context)
            .observeForever(object : ResourceObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    // Each success overwrites the tab image, so the latest profile update wins.
                    moreTab.setImageUrl(data.pictureUrl)
                }
            })
    }

    override fun getHomeBottomBarItem(
        context: Context,
        nav: LorlaLiaNavigationView,
        homeViewModel: HomeViewModel
    ): List<NavigationItem> {
        // Item ids must match the cases in getHomeFragment, or selecting the tab throws.
        val mHome = NavigationItem.IconItem(nav, FACILITY_AREA, R.drawable.ic_home)
        val mBadge =
            NavigationItem.IconItem(nav, MY_MOVEMENT, R.drawable.ic_carousel_horizontal)
        val mResult = NavigationItem.IconItem(nav, RESULTS, R.drawable.ic_chart_bar)
        val moreItem = NavigationItem.ProfileItem(nav, SETTINGS)
        // Registers the change listeners as a side effect, so calling this method again adds
        // further subscriptions.
        setupMoreTabData(context, moreItem, homeViewModel)

        // List order is the left-to-right tab order of the bottom bar.
        return listOf(mHome,mBadge,mResult,moreItem)
    }

    override fun getHomeFragment(item: NavigationItem): Fragment {
        // An item with an id not built by getHomeBottomBarItem throws IllegalArgumentException
        // here.
        return when (item.itemId) {
            MY_MOVEMENT -> MyMovementFragment()
            RESULTS -> NewResultFragment()
            SETTINGS -> MoreFragment()
            FACILITY_AREA -> FendaViaFragment()
            else -> throw IllegalArgumentException("Unable to find the right fragment to show")
        }
    }

    companion object {

        /**
         * A private constant that nothing in this class reads.
         */
        private const val RESULTS_FRAGMENT = "com.solnotor.lorlalia.results.features.ResultsFragment"
    }
}
