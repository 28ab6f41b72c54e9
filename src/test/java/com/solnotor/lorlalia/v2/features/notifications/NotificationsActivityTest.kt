package com.solnotor.lorlalia.v2.features.notifications

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.challengenew.ChallengeBaseDetailActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.user.records.RecordsActivity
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
 * Job #117, the notification centre: the member's notifications from the server, newest first; a
 * tapped one opens the screen of its topic.
 */
@RunWith(AppTestRunner::class)
class NotificationsActivityTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        SignedInMember.chooseClub(app, "f-100")
    }

    @Test
    fun aPersonalRecordNotificationOpensTheRecords() {
        StubServer.get().notifyMember(SignedInMember.USER_ID, "PersonalRecord", "UserPersonalRecordNotification",
            "New personal record", "You ran 6 km: your longest run.", """{"RecordKind":"MaxDistance"}""")

        val screen = Robolectric.buildActivity(NotificationsActivity::class.java, android.content.Intent(app, NotificationsActivity::class.java)).setup().get()
        val rows = screen.requireViewById<RecyclerView>(R.id.isLive)
        Backend.await("the notifications") { (rows.adapter?.itemCount ?: 0) == 3 }
        assertEquals(listOf("New personal record", "New challenge", "Welcome to Kinective"), shownTitles(rows))

        row(rows, 0).performClick()

        var next: android.content.Intent? = null
        Backend.await("the records screen") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(RecordsActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun aChallengeNotificationOpensItsChallenge() {
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java, android.content.Intent(app, NotificationsActivity::class.java)).setup().get()
        val rows = screen.requireViewById<RecyclerView>(R.id.isLive)
        Backend.await("the notifications") { (rows.adapter?.itemCount ?: 0) == 2 }
        assertEquals("New challenge", shownTitles(rows)[0])

        row(rows, 0).performClick()

        var next: android.content.Intent? = null
        Backend.await("the challenge") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(ChallengeBaseDetailActivity::class.java.name, next!!.component!!.className)
        assertEquals(true, next!!.extras!!.keySet().any { next!!.extras!!.get(it) == "ch-2" })
    }

    /** Each row as the list's own adapter binds it (the list lays out lazily under Robolectric). */
    private fun row(rows: RecyclerView, position: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(rows, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun shownTitles(rows: RecyclerView): List<String> =
        (0 until rows.adapter!!.itemCount).map { row(rows, it).requireViewById<TextView>(R.id.notification_text).text.toString() }
}
