package com.solnotor.lorlalia.challengenew

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import challengeitems.ChallengeParticipantItem
import challengeitems.ChallengeTeamItem
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.challengenew.prizes.ChallengePrizeDetailsActivity
import com.solnotor.lorlalia.challengenew.prizes.ChallengePrizesActivity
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
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * A challenge's detail: the stubs/ server's ch-1 (alex, the member, first with 1200 moves, sam
 * second; two prizes, three rules) and the team challenge ch-4 (alex in "Green Runners", "Yellow Jumpers" empty).
 */
@RunWith(AppTestRunner::class)
class ChallengeBaseDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun open(id: String) = Robolectric.buildActivity(ChallengeBaseDetailActivity::class.java,
        ChallengeBaseDetailActivity.createIntent(app, id)).setup().get()

    private inline fun <reified T> items(list: RecyclerView): List<T> {
        // none until the screen's data came and the list was bound
        val adapter = list.adapter as? FastAdapter<*> ?: return emptyList()
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? T }
    }

    @Test
    fun aNotificationOpensTheChallengeWithTheMembersPosition() {
        val intent = ChallengeBaseDetailActivity.createIntent(app, "ch-1", isFromNotifications = true,
            shouldShowCompletedView = true)
        val screen = Robolectric.buildActivity(ChallengeBaseDetailActivity::class.java, intent).setup().get()

        val position = screen.findViewById<TextView>(R.id.challengePosition)!!
        Backend.await("the challenge's detail") { position.visibility == View.VISIBLE }
        assertEquals("January Moves", screen.findViewById<TextView>(R.id.challengeName)!!.text.toString())
        assertEquals(app.getString(R.string.challenge_manyParticipants, "2"),
            screen.findViewById<TextView>(R.id.challengeParticipants)!!.text.toString())
        assertEquals(app.getString(R.string.challenge_prize_position, "1°"), position.text.toString())
        // the member takes part already: no join
        assertEquals(View.GONE, screen.findViewById<View>(R.id.joinButton)!!.visibility)
    }

    @Test
    fun theDetailShowsTheStandingsAndOpensThePrizesAndTheAbout() {
        val screen = open("ch-1")
        val rows = screen.findViewById<View>(R.id.individualStandings)!!.findViewById<RecyclerView>(R.id.standingsRecyclerView)!!
        Backend.await("the standings") { items<ChallengeParticipantItem>(rows).size == 2 }
        assertEquals(listOf(SignedInMember.USER_ID, "u-1002"), items<ChallengeParticipantItem>(rows).map { it.individual.userId })
        assertEquals("Collect the most moves this month.", screen.findViewById<TextView>(R.id.challengeDescription)!!.text.toString())

        screen.findViewById<View>(R.id.prizesButton)!!.performClick()
        val prizes = shadowOf(screen).nextStartedActivity
        assertEquals(ChallengePrizesActivity::class.java.name, prizes.component!!.className)
        assertEquals(listOf("Club T-shirt", "Water bottle"),
            Gson().fromJson(prizes.getStringExtra("args_challenge"), Challenge::class.java).prizes.map { it.name })
        // a prize opens its detail, with its picture (none served here: the placeholder)
        val prizeScreen = Robolectric.buildActivity(ChallengePrizesActivity::class.java, prizes).setup().get()
        val prizeRows = prizeScreen.findViewById<RecyclerView>(R.id.prizesList)!!
        Backend.await("the prize rows") { prizeRows.adapter?.itemCount == 2 }
        prizeRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        prizeRows.layout(0, 0, 1080, 1920)
        prizeRows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val prize = Robolectric.buildActivity(ChallengePrizeDetailsActivity::class.java, shadowOf(prizeScreen).nextStartedActivity).setup().get()
        assertEquals("Club T-shirt", prize.findViewById<TextView>(R.id.prizeName)!!.text.toString())

        screen.findViewById<View>(R.id.aboutButton)!!.performClick()
        val about = shadowOf(screen).nextStartedActivity
        assertEquals(AboutChallengeActivity::class.java.name, about.component!!.className)
        assertEquals("Collect the most moves this month.", about.getStringExtra("args_challenge_description"))
        // the rules ch-1 counts by: data entered at the club, outdoor activities and the calories tracker
        val aboutScreen = Robolectric.buildActivity(AboutChallengeActivity::class.java, about).setup().get()
        assertEquals(listOf(true, false, true, true, false, false, false),
            listOf(R.id.rule0, R.id.rule1, R.id.rule2, R.id.rule3, R.id.rule4, R.id.rule5, R.id.rule6)
                .map { aboutScreen.findViewById<View>(it)!!.visibility == View.VISIBLE })
    }

    @Test
    fun aTeamChallengeIsJoinedThroughTheTeamTheMemberPicks() {
        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        val screen = open("ch-4")
        val teams = screen.findViewById<View>(R.id.teamStandings)!!.findViewById<RecyclerView>(R.id.standingsRecyclerView)!!
        Backend.await("the teams") { items<ChallengeTeamItem>(teams).size == 2 }
        // no join without a team
        assertEquals(View.GONE, screen.findViewById<View>(R.id.joinButton)!!.visibility)

        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        teams.layout(0, 0, 1080, 1920)
        teams.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val team = Robolectric.buildActivity(ChallengeTeamParticipantsActivityNew::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        team.findViewById<View>(R.id.buttonJoin)!!.performClick()

        Backend.await("sam in the Yellow Jumpers") { membersOf("ch-4", "t-4") == listOf("u-1002") }
    }

    private fun membersOf(challengeId: String, teamId: String): List<String> =
        JsonParser.parseString(StubServer.get().dump("challenges")).asJsonArray.map { it.asJsonObject }
            .first { it.get("id").asString == challengeId }.getAsJsonArray("teams").map { it.asJsonObject }
            .first { it.get("id").asString == teamId }.getAsJsonArray("members").map { it.asString }
}
