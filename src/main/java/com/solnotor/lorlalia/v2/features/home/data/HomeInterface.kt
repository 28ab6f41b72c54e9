package com.solnotor.lorlalia.v2.features.home.data

import android.content.Context
import androidx.fragment.app.Fragment
import reflection.BaseView
import com.solnotor.lorlalia.v2.features.shared.widget.navigation.LorlaLiaNavigationView
import com.solnotor.lorlalia.v2.features.shared.widget.navigation.LorlaLiaNavigationView.NavigationItem
import app.home.HomeViewModel

/**
 * Supplies the home bottom bar tabs and the fragment shown for each tab.
 */
interface HomeInterface : BaseView {

    fun getHomeBottomBarItem(
        context: Context,
        nav: LorlaLiaNavigationView,
        homeViewModel: HomeViewModel
    ): List<NavigationItem>

    /**
     * Nullable here, though DefaultHome never returns null and throws for unknown ids.
     */
    fun getHomeFragment(item: NavigationItem): Fragment

    override fun onCreate(context: Context)

    companion object {
        // Tab ids shared by bar items and fragment lookup; SETTINGS maps to the "More" tab.
        const val FACILITY_AREA = "FendaVia"
        const val MY_MOVEMENT = "MyMovement"
        const val RESULTS = "Results"
        const val SETTINGS = "More"
    }
}
