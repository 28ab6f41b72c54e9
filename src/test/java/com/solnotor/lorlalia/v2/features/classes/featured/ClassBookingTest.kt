package com.solnotor.lorlalia.v2.features.classes.featured

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Class booking from the featured class screen: a coming session whose booking window is open
 * offers its booking button; a tap books the member on the calendar server and the card then
 * offers to cancel the booking.
 */
@RunWith(AppTestRunner::class)
class ClassBookingTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun sessions(activityId: String, title: String): RecyclerView {
        val intent = FeaturedClassActivity.createIntent(app, activityId, "", title, "", "Cardio")
        val screen = Robolectric.buildActivity(FeaturedClassActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        Backend.await("the class sessions") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    private fun RecyclerView.firstCard(): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return getChildAt(0)!!
    }

    private fun View.actionText() = findViewById<TextView>(R.id.class_action_button)!!.text.toString()

    private fun participants(classId: String): List<String> {
        val classes = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        val k = classes.map { it.asJsonObject }.first { it.get("id").asString == classId }
        return k.getAsJsonArray("participants")?.map { it.asJsonObject.get("userId").asString } ?: emptyList()
    }

    @Test
    fun theMemberBooksAFeaturedClassSession() {
        val list = sessions("et-cycle", "Spinning")
        val card = list.firstCard()
        assertEquals("Book", card.actionText())

        card.findViewById<View>(R.id.class_action_button)!!.performClick()

        Backend.await("the booking on the server") { participants("cl-1").contains(SignedInMember.USER_ID) }
        assertTrue(participants("cl-1").contains(SignedInMember.USER_ID))
        // The card of the booked session switches to its booked state.
        Backend.await("the card in its booked state") { list.firstCard().actionText() == app.getString(R.string.class_unbook) }
        assertEquals("Cancel booking", list.firstCard().actionText())
    }
}
