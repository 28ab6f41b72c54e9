/*
 * Shows a day-by-day action plan as swipeable pages, with one tab per day. onCreate links the tabs
 * to the pager, then loads the facility profile. The facility's age limits feed fetchPlan, and its
 * result feeds setupPager. The fetched days in actionPlanDays and the highlighted tab in
 * selectedTab are shared between the loaders, the pager setup and the tab listener. Tab selection
 * both highlights a DayView and rewrites the toolbar title with that day's date.
 */
package com.solnotor.lorlalia.v2.features.coach.actionplan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import coach.CoachViewModel
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.shared.widget.DayView
import app.actionplan.ui.ActionPlanDailyFragment
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.makeVisible
import kotlinx.android.synthetic.main.activity_action_plan.*
import app.model.UserActionPlanDay
import app.network.ResourceObserver

class ActionPlanActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any loader runs, so fetchPlan can rely on it being set.
     */
    private lateinit var coachViewModel: CoachViewModel
    /**
     * Remembers which DayView is highlighted so the tab listener can clear it when another tab is
     * chosen.
     */
    private var selectedTab: TabLayout.Tab? = null

    private var actionPlanDays: List<UserActionPlanDay> = ArrayList()

    companion object ActionPlanLauncher {
        fun createIntent(context: Context): Intent = Intent(context, ActionPlanActivity::class.java)
    }

    /**
     * Only starts once the facility profile has loaded. Each success replaces actionPlanDays and
     * rebuilds the pager from scratch.
     */
    private fun fetchPlan(startAge: Int, endAge: Int) {
        coachViewModel.getPagedEntries(this, startAge, endAge)
            .observe(this, object : ResourceObserver<List<UserActionPlanDay>>() {

                override fun onLoading() {
                    content.makeGone()
                    loading_view.makeVisible()
                }

                override fun onError(data: List<UserActionPlanDay>?, message: String) {
                    showError()
                }

                override fun onSuccess(data: List<UserActionPlanDay>) {
                    actionPlanDays = data
                    loading_view.makeGone()
                    content.makeVisible()
                    setupPager()
                }
            })
    }

    /**
     * The title capitalizes only the first character and lowercases the rest, so a formatted
     * "monday, 05 March" becomes "Monday, 05 march".
     */
    private fun selectDay(tab: TabLayout.Tab?) {
        selectedTab = tab
        val dayView = tab?.customView as DayView
        dayView.daySelected = true

        val date = dayView.day.date

        titleID.text = DateUtils2.format(date, "EEEE, dd MMMM").run {
            substring(0, 1)
                .toUpperCase() + substring(1).toLowerCase()
        }
    }

    /**
     * Runs after tabLayoutID was linked to the pager, so assigning the adapter creates one tab per
     * day, and getTabAt can then find each tab to give it a DayView.
     */
    private fun setupPager() {
        viewPagerID.apply {
            val fragmentAdapter = DaysPagerAdapter(supportFragmentManager)
            fragmentAdapter.setDays(actionPlanDays)

            adapter = fragmentAdapter
        }

        // Cleared so the listener does not try to un-highlight a view from a tab set that was
        // replaced.
        selectedTab = null
        actionPlanDays.forEachIndexed { index, day ->
            val dayView = DayView(this).apply {
                this.day = day
            }

            tabLayoutID.getTabAt(index)?.customView = dayView

            // Only the tab whose date is today becomes current. If no day is today, the pager
            // stays on the first page with no day highlighted.
            if (DateUtils.isToday(day.date.time)) {
                // The first tab is already current, so moving the pager there does not notify the listener
                if (index == 0) selectDay(tabLayoutID.getTabAt(index))
                viewPagerID.setCurrentItem(index, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_plan)

        setupToolbarWithAppColor(toolbar, true, true, true)

        tabLayoutID.setupWithViewPager(viewPagerID)

        tabLayoutID.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are ignored, for example if a tab is selected before
                // setupPager has attached the DayViews.
                if (tab.customView != null) {
                    if (selectedTab != null) {
                        (selectedTab!!.customView as DayView).daySelected = false
                    }
                    selectDay(tab)
                }
            }
        })

        coachViewModel = ViewModelProvider(this@ActionPlanActivity).get(CoachViewModel::class.java)

        coachViewModel.getFacilityProfile(this)
                .observe(this, object : ResourceObserver<FacilityPublicProfile>() {

                    override fun onLoading() {
                        content.makeGone()
                        loading_view.makeVisible()
                    }

                    override fun onError(data: FacilityPublicProfile?, message: String) {
                        showError()
                    }

                    override fun onSuccess(data: FacilityPublicProfile) {
                            // A non-positive limit means unset, so a profile with ageMin 0 and
                            // ageMax 12 requests ages 7 to 12.
                            val startAge = if (data.ageMin > 0) data.ageMin else 7
                            val endAge = if (data.ageMax > 0) data.ageMax else 14

                            fetchPlan(startAge, endAge)
                    }
                })
    }

    /**
     * Builds a daily fragment for each day's date on demand. setupPager creates a new adapter on
     * each load and sets its days before attaching it.
     */
    private class DaysPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private var days: List<UserActionPlanDay> = ArrayList()

        override fun getCount(): Int = days.size

        override fun getItem(i: Int): Fragment = ActionPlanDailyFragment.newInstance(days[i].date)

        fun setDays(days: List<UserActionPlanDay>) {
            this.days = days
        }

        // Forces the pages to be rebuilt whenever the data set changes
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    }
}
