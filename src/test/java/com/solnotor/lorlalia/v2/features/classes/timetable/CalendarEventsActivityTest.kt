package com.solnotor.lorlalia.v2.features.classes.timetable

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.tabs.TabLayout
import app.accounts.ServiceProvider
import app.lorlalia.service.UserWebService
import app.ui4.CalendarEventService
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityUserStatusRequest
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import user.AuthRepository

/**
 * Job #38, the class timetable, as the home's "class timetable" tile opens it: one tab per day;
 * tomorrow's tab lists the club's classes of that day from the calendar server, the book
 * button of a card books the member on the class, and the same button cancels the booking.
 */
@RunWith(AppTestRunner::class)
class CalendarEventsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun timetable(): CalendarEventsActivity {
        val intent = CalendarEventsActivity.newInstance(app, "Classes")
        return Robolectric.buildActivity(CalendarEventsActivity::class.java, intent).setup().get()
    }

    private fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return this
    }

    private fun RecyclerView.names(): List<String> = laidOut().let { list ->
        (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.class_name).text.toString() }
    }

    private fun RecyclerView.card(name: String): View = laidOut().let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.class_name).text.toString() == name }
    }

    private fun participants(classId: String, list: String = "participants"): List<String> {
        val classes = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        val k = classes.map { it.asJsonObject }.first { it.get("id").asString == classId }
        return k.getAsJsonArray(list)?.map { it.asJsonObject.get("userId").asString } ?: emptyList()
    }

    @Test
    fun tomorrowsTabListsTheClubsClassesAndBooksOneThenCancelsIt() {
        val screen = timetable()
        assertEquals("Classes", screen.supportActionBar!!.title)
        screen.requireViewById<TabLayout>(R.id.calendar_days).getTabAt(1)!!.select()

        Backend.await("tomorrow's classes") {
            val list = screen.findViewById<RecyclerView?>(R.id.recyclerView)
            list != null && (list.adapter?.itemCount ?: 0) > 0
        }
        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        // Only the selected club's classes of that day, by start time (Aqua Gym is another club's).
        assertEquals(listOf("Spinning", "Yoga Flow"), list.names())

        val button = { list.card("Spinning").requireViewById<TextView>(R.id.class_action_button) }
        button().performClick()

        Backend.await("the booking on the server") { participants("cl-1").contains(SignedInMember.USER_ID) }
        assertTrue(participants("cl-1").contains(SignedInMember.USER_ID))

        // cancelling: the booked card's button asks to confirm, the server unbooks, the card offers the class again
        Backend.await("the booked card") { button().text.toString() == app.getString(R.string.class_unbook) }
        button().performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        Backend.await("the card offering the class again") { button().text.toString() == "Book" }
        assertFalse(participants("cl-1").contains(SignedInMember.USER_ID))
    }

    /** Yoga Flow's two places taken (Sam and a newly signed-up member), the member's card leaves its waiting list. */
    @Test
    fun aMemberLeavesTheWaitingListOfAFullClass() {
        AuthRepository(app, false).createUser(UserModel().apply { firstName = "Kim"; lastName = "Lee"; email = "kim@example.com"; password = "Secret789" })
        val kim = SignedInMember.signIn(app, "kim@example.com", "Secret789")
        (ServiceProvider.getInstance(app).createSecondaryService(kim, app.getString(R.string.lorlalia_app_id)) as UserWebService)
            .joinFacility(FacilityUserStatusRequest().setFacilityId("f-100"))
        for (member in listOf(null, "sam@example.com" to "Secret456", SignedInMember.EMAIL to SignedInMember.PASSWORD)) {
            member?.let { SignedInMember.signIn(app, it.first, it.second) }
            runBlocking { CalendarEventService(app, AppVersionConfig).book("cl-2", 0, "", false, false, null) }
        }
        val screen = timetable()
        screen.requireViewById<TabLayout>(R.id.calendar_days).getTabAt(1)!!.select()
        Backend.await("tomorrow's classes") { (screen.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val button = { screen.requireViewById<RecyclerView>(R.id.recyclerView).card("Yoga Flow").requireViewById<TextView>(R.id.class_action_button) }
        assertEquals("Leave waiting list", button().text.toString())

        button().performClick()

        Backend.await("the card offering the waiting list again") { button().text.toString() == "Join waiting list" }
        assertEquals(emptyList<String>(), participants("cl-2", "waitingList"))
    }
}
