package com.solnotor.lorlalia.v2.features.home

import android.content.SyncResult
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AccountHelper
import bridaren.CloudSyncAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.workout.activity.workout.CurrentWorkoutSessionActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #77, the current workout row of Home (under every tab): a session running on the training
 * server (here a free one started at the club) is synced and shown as a row whose "resume" opens
 * the running session's screen; with no session running the row stays hidden.
 */
@RunWith(AppTestRunner::class)
class CurrentWorkoutFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(host: DialogHostActivity): CurrentWorkoutFragment {
        val row = CurrentWorkoutFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, row).commitNow()
        return row
    }

    @Test
    fun aRunningSessionIsShownAndResumed() {
        val account = AccountHelper.getSavedAccount(app)
        assertTrue(CloudSyncAdapter.startFreeWorkoutSession(app, account, SyncResult(), "f-100"))

        val host = DialogHostActivity.start()
        val row = show(host)
        Backend.await("the session row") { row.requireView().visibility == View.VISIBLE && texts(row.requireView()).any { it.text.toString() == "Free workout" } }

        val resume = app.getString(R.string.mymovement_resumecurrent)
        texts(row.requireView()).first { it.text.toString().equals(resume, ignoreCase = true) }.performClick()
        assertEquals(CurrentWorkoutSessionActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeShowsTheRunningSessionAndOpensIt() {
        assertTrue(CloudSyncAdapter.startFreeWorkoutSession(app, AccountHelper.getSavedAccount(app), SyncResult(), "f-100"))
        SignedInMember.chooseClub(app, "f-100")

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForPage(app, "MyMovement")).setup().get()
        val row = home.supportFragmentManager.fragments.filterIsInstance<CurrentWorkoutFragment>().single()
        Backend.await("the session row on Home") { row.requireView().visibility == View.VISIBLE && texts(row.requireView()).any { it.text.toString() == "Free workout" } }

        val resume = app.getString(R.string.mymovement_resumecurrent)
        texts(row.requireView()).first { it.text.toString().equals(resume, ignoreCase = true) }.performClick()
        assertEquals(CurrentWorkoutSessionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoSessionRunningTheRowStaysHidden() {
        val host = DialogHostActivity.start()
        val row = show(host)
        Backend.await("the sync to end") { row.requireView().visibility == View.GONE }
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
