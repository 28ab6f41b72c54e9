package com.solnotor.lorlalia.challengenew.widget

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.work.ResultCallback
import app.work.WorkManager
import challengeitems.ChallengeParticipantItem
import challengeitems.ChallengeTeamItem
import challenges2.ChallengeDetailFetchData
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.challengenew.ChallengeStandingsFetchData
import com.solnotor.lorlalia.challengenew.ChallengeStandingsTeamActivity
import com.solnotor.lorlalia.challengenew.ChallengeTeamParticipantsActivityNew
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #60, team standings: a team challenge's standings widget shows the top teams and its button
 * opens the teams' standings, where a team leads to its members. The stubs/ server's ch-3: team
 * t-1 "Red Rowers" (alex, the member, 800 moves, and sam, 1500) ahead of t-2 "Blue Lifters" (empty).
 */
@RunWith(AppTestRunner::class)
class TeamChallengeStandingsViewTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun challenge(): Challenge {
        var challenge: Challenge? = null
        WorkManager(app).enqueue(ChallengeDetailFetchData("ch-3", true, false),
            ResultCallback<ChallengeDetailFetchData.ChallengeDetailResult> { challenge = it.value?.challenge })
        Backend.await("the challenge") { challenge != null }
        return challenge!!
    }

    /** The top teams, as the challenge screen hands them to the widget. */
    private fun topTeams(): List<ChallengeTeamRanking> {
        var teams: List<ChallengeTeamRanking>? = null
        WorkManager(app).enqueue(ChallengeStandingsFetchData("ch-3", 1, 5),
            ResultCallback<ChallengeStandingsFetchData.ChallengeStandingsResult> { teams = it.value?.standings?.teams })
        Backend.await("the top teams") { teams != null }
        return teams!!
    }

    private inline fun <reified T> items(list: RecyclerView): List<T> {
        val adapter = list.adapter as FastAdapter<*>
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? T }
    }

    @Test
    fun theWidgetsTeamsLeadToTheTeamStandingsAndATeamToItsMembers() {
        val challenge = challenge()
        val host = DialogHostActivity.start()
        val widget = TeamChallengeStandingsView(host)
        host.setContentView(widget)
        var finished = false
        widget.bindTeams(challenge, "t-1", topTeams(), object : LoadListener {
            override fun onLoadFinished() { finished = true }
        })
        assertEquals(true, finished)
        assertEquals(listOf("t-1", "t-2"), items<ChallengeTeamItem>(widget.findViewById(R.id.standingsRecyclerView)!!).map { it.team.id })

        // the member's team takes part in a running challenge: the standings button
        widget.findViewById<View>(R.id.standingsButton)!!.performClick()
        val next: Intent = shadowOf(host).nextStartedActivity
        assertEquals(ChallengeStandingsTeamActivity::class.java.name, next.component!!.className)

        val standings = Robolectric.buildActivity(ChallengeStandingsTeamActivity::class.java, next).setup().get()
        val teams = standings.findViewById<RecyclerView>(R.id.rcv_individuals)!!
        Backend.await("the team standings") { items<ChallengeTeamItem>(teams).size == 2 }
        assertEquals(listOf(1, 2), items<ChallengeTeamItem>(teams).map { it.team.position })
        assertEquals(listOf(true, false), items<ChallengeTeamItem>(teams).map { it.isLoggedUser })

        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        teams.layout(0, 0, 1080, 1920)
        teams.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val members: Intent = shadowOf(standings).nextStartedActivity
        assertEquals(ChallengeTeamParticipantsActivityNew::class.java.name, members.component!!.className)

        val team = Robolectric.buildActivity(ChallengeTeamParticipantsActivityNew::class.java, members).setup().get()
        val rows = team.findViewById<RecyclerView>(R.id.rcv_individuals)!!
        Backend.await("the team's members") { items<ChallengeParticipantItem>(rows).size == 2 }
        assertEquals(listOf("u-1002", SignedInMember.USER_ID), items<ChallengeParticipantItem>(rows).map { it.individual.userId })
        assertEquals(listOf(false, true), items<ChallengeParticipantItem>(rows).map { it.isLoggedUser })
        // the member is in a team: no join
        assertEquals(View.GONE, team.findViewById<View>(R.id.buttonJoin)!!.visibility)
    }

    @Test
    fun aTeamTheServerDoesNotKnowShowsTheErrorAndNoMembers() {
        val challenge = challenge()
        val gone = com.google.gson.Gson().fromJson("{\"id\": \"t-404\", \"name\": \"Gone\"}", ChallengeTeamRanking::class.java)
        val intent = ChallengeTeamParticipantsActivityNew.createIntent(app, challenge, gone, true)
        val team = Robolectric.buildActivity(ChallengeTeamParticipantsActivityNew::class.java, intent).setup().get()

        Backend.await("the error") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_generic_error) }
        assertEquals(0, items<ChallengeParticipantItem>(team.findViewById(R.id.rcv_individuals)!!).size)
    }
}
