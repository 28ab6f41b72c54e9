package com.solnotor.lorlalia.challengenew.widget

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.work.ResultCallback
import app.work.WorkManager
import challengeitems.ChallengeParticipantItem
import challenges2.ChallengeDetailFetchData
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.challengenew.ChallengeStandingsIndividualActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import constants.FacilityConstants
import org.junit.Assert.assertEquals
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
 * Job #59, individual standings: a challenge's standings widget shows the top of the ranking and
 * its button opens the full standings, where the member's own row is the highlighted one. The
 * stubs/ server's ch-1: alex (the member, 1200 moves) first, sam (900) second.
 */
@RunWith(AppTestRunner::class)
class IndividualChallengeStandingsViewTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    /** The challenge as the challenge screens load it. */
    private fun challenge(): Challenge {
        var challenge: Challenge? = null
        WorkManager(app).enqueue(ChallengeDetailFetchData("ch-1", true, false),
            ResultCallback<ChallengeDetailFetchData.ChallengeDetailResult> { challenge = it.value?.challenge })
        Backend.await("the challenge") { challenge != null }
        return challenge!!
    }

    private fun items(list: RecyclerView): List<ChallengeParticipantItem> {
        val adapter = list.adapter as FastAdapter<*>
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? ChallengeParticipantItem }
    }

    /** Shows the widget on [host], binds it for the member at [rank] and waits for its top rows. */
    private fun boundWidget(host: DialogHostActivity, rank: Int): IndividualChallengeStandingsView {
        val widget = IndividualChallengeStandingsView(host)
        host.setContentView(widget)
        var finished = false
        widget.bindChallenge(challenge(), SignedInMember.USER_ID, rank, object : LoadListener {
            override fun onLoadFinished() { finished = true }
        })
        Backend.await("the top standings") { finished }
        return widget
    }

    @Test
    fun theWidgetsTopRowsLeadToTheFullStandingsWithTheMembersRowHighlighted() {
        val host = DialogHostActivity.start()
        val widget = boundWidget(host, 1)
        assertEquals(listOf(SignedInMember.USER_ID, "u-1002"),
            items(widget.findViewById(R.id.standingsRecyclerView)!!).map { it.individual.userId })

        widget.findViewById<View>(R.id.standingsButton)!!.performClick()
        val next: Intent = shadowOf(host).nextStartedActivity
        assertEquals(ChallengeStandingsIndividualActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(ChallengeStandingsIndividualActivity::class.java, next).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rcv_individuals)!!
        Backend.await("the standings") { items(list).size == 2 }
        assertEquals(listOf(1, 2), items(list).map { it.individual.position })
        assertEquals(listOf(true, false), items(list).map { it.isLoggedUser })
        // the member takes part: no join button
        assertEquals(View.GONE, screen.findViewById<View>(R.id.buttonJoin)!!.visibility)
    }

    @Test
    fun aMemberRankedBelowTheTopFiveWhoseRankComesBackEmptyStillSeesTheTopRows() {
        // ch-1 has two participants, so the row at rank 7 comes back with no individuals
        val widget = boundWidget(DialogHostActivity.start(), 7)
        assertEquals(listOf(SignedInMember.USER_ID, "u-1002"),
            items(widget.findViewById(R.id.standingsRecyclerView)!!).map { it.individual.userId })
    }
}
