package com.solnotor.lorlalia.v2.features.classes.rating

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #49: rating a class and its trainer on the rating screen (opened by intent, as the
 * manifest's entry is). The stars and comment go to the calendar server; the server keeps them and
 * answers that the member did not take part in a class they never booked, which the screen tells
 * them before it closes with RESULT_OK.
 */
@RunWith(AppTestRunner::class)
class ClassRatingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun spinning() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        .map { it.asJsonObject }.first { it.get("id").asString == "cl-1" }

    private fun ratingOf(eventId: String, partitionDate: Int) = Intent(app, ClassRatingActivity::class.java)
        .putExtra(ClassRatingActivity.EXTRA_FACILITY_ID, "f-100")
        .putExtra(ClassRatingActivity.EXTRA_EVENT_ID, eventId)
        .putExtra(ClassRatingActivity.EXTRA_PARTITION_DATE, partitionDate)

    @Test
    fun aRatingOfAClassTheMemberDidNotTakeIsKeptAndTheScreenSaysSo() {
        val screen = Robolectric.buildActivity(ClassRatingActivity::class.java, ratingOf("cl-1", spinning().get("partitionDate").asInt)).setup().get()
        Backend.await("the class from the server") { screen.requireViewById<TextView>(R.id.title).text.toString() == "Spinning" }
        // the class's trainer, by the staff id the class names
        Backend.await("the trainer's name") { screen.requireViewById<TextView>(R.id.instructor_name).text.toString() == "Giulia Bianchi" }

        screen.requireViewById<ViewGroup>(R.id.star_rating_class).getChildAt(2).performClick()
        screen.requireViewById<ViewGroup>(R.id.star_rating_instructor).getChildAt(4).performClick()
        screen.requireViewById<EditText>(R.id.comments).setText("Great music")
        screen.requireViewById<View>(R.id.submit_btn).performClick()

        Backend.await("the rating on the server") { spinning().getAsJsonArray("ratings")?.size() == 1 }
        val rating = spinning().getAsJsonArray("ratings")[0].asJsonObject
        assertEquals(3, rating.getAsJsonObject("votes").get("Classes").asInt)
        assertEquals(5, rating.getAsJsonObject("votes").get("Trainer").asInt)
        assertEquals("Great music", rating.get("comment").asString)
        Backend.await("the screen to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(app.getString(R.string.class_rating_not_participated), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRatingScreenWithoutItsClassClosesAtOnce() {
        val screen = Robolectric.buildActivity(ClassRatingActivity::class.java, ratingOf("", 20260101)).setup().get()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
