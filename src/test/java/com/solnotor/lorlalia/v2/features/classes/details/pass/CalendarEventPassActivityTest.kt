package com.solnotor.lorlalia.v2.features.classes.details.pass

import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui4.CalendarEventService
import calendar.items.CalendarEventItem
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.squareup.picasso.Downloader
import com.squareup.picasso.Picasso
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Job #43, the class pass for check-in, as the timetable hands a booked class to it: the pass
 * screen shows that class (name, instructor, day, time, check-in line) and asks its image loader
 * for the class's QR pass. The card's button reaches the timetable's onShowPass only while the
 * check-in window is open for a member checked in at the club (a stored visit log, which nothing
 * in the app writes), so the test hands the booked card's event to that same handler. The image
 * loader records what it is asked for and fetches nothing: no outside host is reached.
 */
@RunWith(AppTestRunner::class)
class CalendarEventPassActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val imageRequests = CopyOnWriteArrayList<String>()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        setPicasso(Picasso.Builder(app)
            .requestTransformer { request -> request.uri?.let { imageRequests.add(it.toString()) }; request }
            .downloader(object : Downloader {
                override fun load(uri: Uri, networkPolicy: Int): Downloader.Response = throw IOException("no network in tests: $uri")
                override fun shutdown() {}
            })
            .build())
    }

    @After
    fun dropPicasso() = setPicasso(null)

    /** The app's loader is the process-wide Picasso.with singleton: this one records, the next test builds its own. */
    private fun setPicasso(picasso: Picasso?) {
        val singleton = Picasso::class.java.getDeclaredField("singleton")
        singleton.isAccessible = true
        singleton.set(null, picasso)
    }

    private fun RecyclerView.item(name: String): CalendarEventItem {
        val adapter = adapter as FastAdapter<*>
        return (0 until adapter.itemCount).map { adapter.getItem(it) as CalendarEventItem }.first { it.event.name == name }
    }

    @Test
    fun theTimetableOpensTheBookedClassPass() {
        val timetable = Robolectric.buildActivity(CalendarEventsActivity::class.java, CalendarEventsActivity.newInstance(app, "Classes")).setup().get()
        timetable.requireViewById<TabLayout>(R.id.calendar_days).getTabAt(1)!!.select()
        Backend.await("tomorrow's classes") {
            (timetable.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        val list = timetable.requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val card = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.class_name).text.toString() == "Spinning" }
        card.requireViewById<View>(R.id.class_action_button).performClick()
        Backend.await("the booked Spinning card") { list.item("Spinning").event.getUserStatus() == CalendarEvent.UserStatus.Participant }

        val booked = list.item("Spinning")
        // The day list stored the class without its booking id; from 12:05 of the day a copy was
        // stored the pass fetches the class's details, which name it: the copy is a day old here.
        val storage = CalendarEventStorage()
        storage.getCalendarEvent(booked.event.id)!!.let { it.lastUpdate = Date(System.currentTimeMillis() - 86_400_000); storage.addOrUpdateCalendarEvent(it) }
        booked.listener.onShowPass(booked.event, null)
        val intent = shadowOf(timetable).nextStartedActivity
        assertEquals(CalendarEventPassActivity::class.java.name, intent.component!!.className)
        val pass = Robolectric.buildActivity(CalendarEventPassActivity::class.java, intent).setup().get()

        Backend.await("the class on the pass") { pass.requireViewById<TextView>(R.id.event_title).text.isNotEmpty() }
        val event = booked.event
        assertEquals("Spinning", pass.requireViewById<TextView>(R.id.event_title).text.toString())
        assertTrue("the pass names the instructor: " + pass.requireViewById<TextView>(R.id.event_subtitle).text,
            pass.requireViewById<TextView>(R.id.event_subtitle).text.endsWith("Giulia Bianchi"))
        assertEquals(SimpleDateFormat("EEEE',' MMM dd", Locale.getDefault()).format(event.startDate).uppercase(Locale.getDefault()),
            pass.requireViewById<TextView>(R.id.event_date).text.toString())
        val time = DateFormat.getTimeFormat(app)
        assertEquals(time.format(event.startDate) + " \u2022 " + time.format(event.endDate), pass.requireViewById<TextView>(R.id.event_time).text.toString())
        assertEquals("Check-in confirmed", pass.requireViewById<TextView>(R.id.event_check_in).text.toString())

        // The pass: its loading view goes once the QR address is known, and the pass image asks for the booking's QR.
        Backend.await("the QR pass request") { imageRequests.any { it.contains("cht=qr&chl=") } }
        assertEquals("the pass loading view once the pass is known", View.GONE, pass.requireViewById<View>(R.id.event_pass_loading).visibility)
        assertTrue(imageRequests.first { it.contains("cht=qr&chl=") }.endsWith("chl=" + bookingId()))
    }

    /** The member's booking of Spinning, as the server holds it. */
    private fun bookingId() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray.map { it.asJsonObject }
        .first { it.get("id").asString == "cl-1" }.getAsJsonArray("participants")[0].asJsonObject.get("id").asString

    /**
     * The QR carries the member's booking id, which only the class's details answer names: also
     * for a class booked elsewhere, whose pass is opened by its ids before this device stored it.
     */
    @Test
    fun thePassOfAClassBookedElsewhereIsTheBookingsQr() {
        runBlocking { CalendarEventService(app, AppVersionConfig).book("cl-1", 0, "", false, false, null) }
        val spinning = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray.map { it.asJsonObject }.first { it.get("id").asString == "cl-1" }
        val bookingId = bookingId()

        Robolectric.buildActivity(CalendarEventPassActivity::class.java,
            CalendarEventPassActivity.createIntent(app, "f-100", "cl-1", spinning.get("partitionDate").asInt, "")).setup()
        Backend.await("the QR pass request") { imageRequests.any { it.contains("cht=qr&chl=") } }
        val qr = imageRequests.first { it.contains("cht=qr&chl=") }
        assertTrue("the pass is the QR of the member's booking $bookingId: $qr", qr.endsWith("chl=$bookingId"))
    }
}
