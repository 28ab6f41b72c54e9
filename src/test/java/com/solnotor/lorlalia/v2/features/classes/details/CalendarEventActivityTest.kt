package com.solnotor.lorlalia.v2.features.classes.details

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.features.classes.details.participants.CalendarEventParticipantsActivity
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rating.RatingBottomSheetDialogFragment
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.time.Duration

/**
 * Job #40, a class's detail, as a tap on a timetable card opens it: the class as the calendar
 * server has it (name, room, instructor); its book button books the member and the screen answers
 * RESULT_OK so the timetable reloads (the booked class's check-in window the club's), then offers to
 * cancel the booking (asked first), after which it offers to book again; its participants link opens
 * that class's participants. A class just over is marked as done there (a result of the class), then
 * rated, after which that result opens, also when the screen turns while the rating is asked.
 */
@RunWith(AppTestRunner::class)
class CalendarEventActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun klass(classId: String) =
        JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray.map { it.asJsonObject }.first { it.get("id").asString == classId }

    private fun participants(classId: String): List<String> =
        klass(classId).getAsJsonArray("participants")?.map { it.asJsonObject.get("userId").asString } ?: emptyList()

    /** The detail screen as the timetable's card for [name] (tomorrow) starts it. */
    private fun detailFromTimetable(name: String): CalendarEventActivity {
        val timetable = Robolectric.buildActivity(CalendarEventsActivity::class.java, CalendarEventsActivity.newInstance(app, "Classes")).setup().get()
        timetable.requireViewById<TabLayout>(R.id.calendar_days).getTabAt(1)!!.select()
        Backend.await("tomorrow's classes") {
            (timetable.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        val list = timetable.requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val card = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.class_name).text.toString() == name }
        card.requireViewById<View>(R.id.calendar_event_view).performClick()

        val intent = shadowOf(timetable).nextStartedActivity
        assertEquals(CalendarEventActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CalendarEventActivity::class.java, intent).setup().get()
    }

    @Test
    fun aTimetableCardOpensTheClassWhoseButtonBooksIt() {
        val detail = detailFromTimetable("Spinning")
        Backend.await("the class from the server") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }

        assertEquals("Spinning", detail.requireViewById<TextView>(R.id.event_name).text.toString())
        assertEquals("Giulia Bianchi", detail.requireViewById<TextView>(R.id.event_staff).text.toString())
        assertTrue(detail.requireViewById<TextView>(R.id.event_room).text.toString().contains("Cycle studio"))

        detail.requireViewById<View>(R.id.event_action_button).requireViewById<View>(R.id.class_action_button).performClick()
        Backend.await("the booking on the server") { participants("cl-1").contains(SignedInMember.USER_ID) }
        Backend.await("the answer to the timetable") { shadowOf(detail).resultCode == Activity.RESULT_OK }
        // check-in at the booked class opens the club's 30 minutes before its start
        Backend.await("the class's check-in") {
            CalendarEventStorage().getCalendarEvent("f-100", "cl-1", klass("cl-1").get("partitionDate").asInt)
                ?.let { it.checkInOpenDate?.time == it.startDate.time - 30 * 60_000 } == true
        }

        detail.requireViewById<View>(R.id.event_participants).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(CalendarEventParticipantsActivity::class.java.name, next.component!!.className)
        assertEquals("f-100", next.getStringExtra("facilityId"))
    }

    /** Yesterday's last class ended at 23:59: it is over, and may be marked as done until that time today. */
    @Test
    fun aClassJustOverIsMarkedAsDoneThenRated() {
        val intent = CalendarEventActivity.newIntent(app, "f-100", "cl-6", klass("cl-6").get("partitionDate").asInt)
        val detail = Robolectric.buildActivity(CalendarEventActivity::class.java, intent).setup().get()
        Backend.await("the class from the server") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }
        val button = detail.requireViewById<View>(R.id.event_action_button).requireViewById<TextView>(R.id.class_action_button)
        assertEquals(app.getString(R.string.mark_as_done), button.text.toString())

        button.performClick()
        var sheet: RatingBottomSheetDialogFragment? = null
        Backend.await("the class's rating") {
            sheet = detail.supportFragmentManager.findFragmentByTag("RatingBottomSheetDialogFragment") as? RatingBottomSheetDialogFragment
            sheet?.view != null
        }
        val results = JsonParser.parseString(StubServer.get().dump("results")).asJsonArray.map { it.asJsonObject }
        assertTrue(results.any { it.get("userId").asString == SignedInMember.USER_ID && it.get("name").asString == "Stretch and Relax" })

        val rating = sheet!!.requireView()
        (rating.requireViewById<ViewGroup>(R.id.class_star_rating_view)).getChildAt(3).performClick()
        (rating.requireViewById<ViewGroup>(R.id.trainer_star_rating_view)).getChildAt(4).performClick()
        rating.requireViewById<View>(R.id.rating_submit_button).performClick()
        Backend.await("the rating on the server") {
            klass("cl-6").getAsJsonArray("ratings")?.any { it.asJsonObject.get("userId").asString == SignedInMember.USER_ID } == true
        }
        // the sheet, its thanks shown for 2 s, goes on to the class's result
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val result = results.first { it.get("userId").asString == SignedInMember.USER_ID && it.get("name").asString == "Stretch and Relax" }
        var next: Intent? = null
        Backend.await("the class's result") { next = shadowOf(detail).nextStartedActivity ?: next; next != null }
        assertEquals(ExerciseResultActivity::class.java.name, next!!.component?.className)
        assertEquals(result.get("id").asString, next!!.getStringExtra("id"))
    }

    /** The screen turned while the rating sheet is up: nothing opens until the class is rated, then its result does. */
    @Test
    fun aRatingSheetKeptThroughARotationStillLeadsToTheResult() {
        val intent = CalendarEventActivity.newIntent(app, "f-100", "cl-6", klass("cl-6").get("partitionDate").asInt)
        val controller = Robolectric.buildActivity(CalendarEventActivity::class.java, intent).setup()
        val detail = controller.get()
        Backend.await("the class from the server") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }
        detail.requireViewById<View>(R.id.event_action_button).requireViewById<View>(R.id.class_action_button).performClick()
        Backend.await("the class's rating") {
            (detail.supportFragmentManager.findFragmentByTag("RatingBottomSheetDialogFragment") as? RatingBottomSheetDialogFragment)?.view != null
        }
        while (shadowOf(detail).nextStartedActivity != null) Unit

        controller.recreate()
        val turned = controller.get()
        var sheet: RatingBottomSheetDialogFragment? = null
        Backend.await("the rating sheet back") {
            sheet = turned.supportFragmentManager.findFragmentByTag("RatingBottomSheetDialogFragment") as? RatingBottomSheetDialogFragment
            sheet?.view != null
        }
        assertEquals("nothing opens while the sheet is up", null, shadowOf(turned).nextStartedActivity)

        val rating = sheet!!.requireView()
        (rating.requireViewById<ViewGroup>(R.id.class_star_rating_view)).getChildAt(3).performClick()
        (rating.requireViewById<ViewGroup>(R.id.trainer_star_rating_view)).getChildAt(4).performClick()
        rating.requireViewById<View>(R.id.rating_submit_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        var next: Intent? = null
        Backend.await("the class's result") { next = shadowOf(turned).nextStartedActivity ?: next; next != null }
        assertEquals(ExerciseResultActivity::class.java.name, next!!.component?.className)
    }

    @Test
    fun theButtonOffersWhatTheMemberCanDoNext() {
        val detail = detailFromTimetable("Yoga Flow")
        Backend.await("the class from the server") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }
        val button = detail.requireViewById<View>(R.id.event_action_button).requireViewById<TextView>(R.id.class_action_button)
        assertEquals(app.getString(R.string.class_book), button.text.toString())

        button.performClick()
        Backend.await("the booking on the server") { participants("cl-2").contains(SignedInMember.USER_ID) }
        Backend.await("the button to offer cancelling") { button.text.toString() == app.getString(R.string.class_unbook) }

        button.performClick()
        val question = app.getString(R.string.confirm_unbook_class_message, "Yoga Flow")
        Backend.await("the question") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.md_text_message)?.text?.toString() == question }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        Backend.await("the booking gone from the server") { !participants("cl-2").contains(SignedInMember.USER_ID) }
        Backend.await("the button to offer booking") { button.text.toString() == app.getString(R.string.class_book) }
    }
}
