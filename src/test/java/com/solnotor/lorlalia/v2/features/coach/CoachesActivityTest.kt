package com.solnotor.lorlalia.v2.features.coach

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.coach.chat.CoachChatActivity
import com.solnotor.lorlalia.v2.features.coach.detail.CoachActivity
import com.solnotor.lorlalia.v2.features.shared.messenger.realtime.RealTimeMessenger
import constants.FacilityConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #105, my coaches: the screen the coach tile, a coach push and the "Coaches" notification open
 * lists the coaches of the member's club (Core/User/MyCoaches); a row opens the coach's profile
 * (#106), whose chat row starts the conversation with that coach (#107).
 */
@RunWith(AppTestRunner::class)
class CoachesActivityTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @After
    fun dropTheMessenger() {
        RealTimeMessenger.setInstance(null)
    }

    /** The list's rows as a 1080x1920 screen lays them out, once the coaches came. */
    private fun rows(screen: CoachesActivity): List<View> {
        val rows = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        Backend.await("the coaches") { (rows.adapter?.itemCount ?: 0) > 0 }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        return (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun name(row: View) = row.requireViewById<TextView>(R.id.coach_name).text.toString()

    @Test
    fun theClubsCoachesAreListed() {
        val screen = Robolectric.buildActivity(CoachesActivity::class.java, CoachesActivity.newIntent(app)).setup().get()

        assertEquals(setOf("Giulia Bianchi", "Marco Verdi"), rows(screen).map { name(it) }.toSet())
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun aCoachsRowOpensTheProfileWhoseChatStartsTheConversation() {
        val screen = Robolectric.buildActivity(CoachesActivity::class.java, CoachesActivity.newIntent(app)).setup().get()
        rows(screen).first { name(it) == "Giulia Bianchi" }.performClick()

        val profile = Robolectric.buildActivity(CoachActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        Backend.await("the coach's pay-off") { profile.requireViewById<TextView>(R.id.textCoachPayOff).text.toString() == "Ride hard, rest well." }

        profile.requireViewById<View>(R.id.layoutCoachChat).performClick()
        val chat = Robolectric.buildActivity(CoachChatActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        Backend.await("the chat with the coach") { chat.supportActionBar?.title == "Giulia Bianchi" }
        assertEquals(1, StubServer.get().dump("conversations").split("u-9001").size - 1)
    }

    @Test
    fun aMemberOfAClubWithoutStaffSeesNoCoach() {
        FacilityConstants.facilityId = "f-200"

        val screen = Robolectric.buildActivity(CoachesActivity::class.java, CoachesActivity.newIntent(app)).setup().get()

        Backend.await("the empty list") { screen.requireViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(0, screen.requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
