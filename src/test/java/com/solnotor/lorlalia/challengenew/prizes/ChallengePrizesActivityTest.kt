package com.solnotor.lorlalia.challengenew.prizes

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Job #61: a challenge's prizes, each paired with whoever holds that place in the standings the
 * stubs/ server keeps (ch-1: u-1001 first with 1200 moves, u-1002 second), and a prize's detail.
 */
@RunWith(AppTestRunner::class)
class ChallengePrizesActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun challenge(): Challenge = Gson().fromJson(
        """{"id":"ch-1","name":"January Moves","participantsType":"Individual","prizes":[
            {"name":"Gold","order":1,"pictureUrl":"http://localhost:18765/img/gold.png"},
            {"name":"Silver","order":2,"pictureUrl":"http://localhost:18765/img/silver.png"},
            {"name":"Bronze","order":3,"pictureUrl":"http://localhost:18765/img/bronze.png"}]}""",
        Challenge::class.java
    )

    /** Opens the prizes screen the way its start() does, from a host screen. */
    private fun openPrizes(participantId: String?): ChallengePrizesActivity {
        val host = DialogHostActivity.start()
        ChallengePrizesActivity.start(host, challenge(), participantId)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ChallengePrizesActivity::class.java, intent).setup().get()
    }

    private fun rows(screen: ChallengePrizesActivity, count: Int): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.prizesList)!!
        Backend.await("$count prize rows") { list.adapter!!.itemCount == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun thePrizesPairWithTheStandingsAndOpenTheirDetail() {
        val rows = rows(openPrizes(SignedInMember.USER_ID), 3)

        assertEquals("Gold", rows[0].findViewById<TextView>(R.id.prizeName)!!.text.toString())
        // the member holds the first place: only that row is highlighted, with the club colour
        assertEquals(0x28, Color.alpha((rows[0].background as ColorDrawable).color))
        assertNull(rows[1].background)
        // the third prize has no one in the standings yet: a row still, with no avatar
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.participantAvatar)!!.visibility)

        rows[0].performClick()
        val detailIntent = shadowOf(app).nextStartedActivity
        assertEquals(ChallengePrizeDetailsActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(ChallengePrizeDetailsActivity::class.java, detailIntent).setup().get()
        assertEquals("Gold", detail.findViewById<TextView>(R.id.prizeName)!!.text.toString())
        assertEquals(app.getString(R.string.challenge_prize_position).format("1°"),
            detail.findViewById<TextView>(R.id.prizePosition)!!.text.toString())
    }

    @Test
    fun withoutAParticipantThePrizesShowAtOnceWithNoStandings() {
        val rows = rows(openPrizes(null), 3)

        assertEquals("Bronze", rows[2].findViewById<TextView>(R.id.prizeName)!!.text.toString())
        rows.forEach {
            assertNull(it.background)
            assertEquals(View.GONE, it.findViewById<View>(R.id.participantAvatar)!!.visibility)
            assertEquals(View.GONE, it.findViewById<View>(R.id.groupImage)!!.visibility)
        }
    }
}
