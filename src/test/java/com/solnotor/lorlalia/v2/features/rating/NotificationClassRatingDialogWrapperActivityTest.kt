package com.solnotor.lorlalia.v2.features.rating

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.user.UserService
import com.google.gson.JsonParser
import com.onesignal.FCMBroadcastReceiver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import io.UserRepository2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rating.RatingBottomSheetDialogFragment
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #50: when the member ends a class on a machine the server pushes EndExerciseOnEquipment; the
 * app posts a "rate your instructor" notification whose tap opens the rating sheet over a
 * transparent screen. Stars for class and trainer go to the calendar server, then the screen
 * closes and the app goes on to the member's results.
 */
@RunWith(AppTestRunner::class)
class NotificationClassRatingDialogWrapperActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun spinning() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        .map { it.asJsonObject }.first { it.get("id").asString == "cl-1" }

    @Test
    fun theEndOfClassPushAsksForARatingThatReachesTheServer() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        // pushes are handled for a member whose profile the app keeps, as it does once signed in
        kotlinx.coroutines.runBlocking { UserRepository2(app, UserStorage(app), UserService(app, AppVersionConfig.DEFAULT)).getUserProfileSuspend(true) }
        assertNotNull(UserStorage(app).getUserProfileSync())
        val push = StubServer.get().notifyMember(SignedInMember.USER_ID, "Classes", "EndExerciseOnEquipment", "Spinning",
            "How was it?", """{"CalendarEventId":"cl-1","PartitionDate":${spinning().get("partitionDate").asInt},"CalendarFacilityId":"f-100"}""")
        val received = Intent("com.google.android.c2dm.intent.RECEIVE")
        push.forEach { (key, value) -> received.putExtra(key, value) }
        FCMBroadcastReceiver().onReceive(app, received)

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        Backend.await("the rating notification") { manager.getNotification(668) != null }
        val notification = manager.getNotification(668)
        assertEquals(app.getString(R.string.rate_instructor_notification_title), shadowOf(notification).contentTitle.toString())
        val tapped = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(NotificationClassRatingDialogWrapperActivity::class.java.name, tapped.component!!.className)

        val screen = Robolectric.buildActivity(NotificationClassRatingDialogWrapperActivity::class.java, tapped).setup().get()
        assertEquals(null, manager.getNotification(668))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val sheet = screen.supportFragmentManager.findFragmentByTag("RatingBottomSheetDialogFragment") as RatingBottomSheetDialogFragment
        val form = sheet.requireView()
        assertEquals("Spinning", form.requireViewById<TextView>(R.id.fitness_class_name_text_view).text.toString())
        form.requireViewById<ViewGroup>(R.id.class_star_rating_view).getChildAt(3).performClick()
        form.requireViewById<ViewGroup>(R.id.trainer_star_rating_view).getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.requireViewById<android.view.View>(R.id.rating_submit_button).isEnabled)
        form.requireViewById<android.view.View>(R.id.rating_submit_button).performClick()

        Backend.await("the rating on the server") { spinning().getAsJsonArray("ratings")?.size() == 1 }
        val votes = spinning().getAsJsonArray("ratings")[0].asJsonObject.getAsJsonObject("votes")
        assertEquals(4, votes.get("Classes").asInt)
        assertEquals(5, votes.get("Trainer").asInt)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        Backend.await("the screen to close") { screen.isFinishing }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("Results", next.getStringExtra("type"))
    }
}
