package com.solnotor.lorlalia.challengenew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.work.ResultCallback
import app.work.TaskState
import app.work.WorkManager
import challenges2.ChallengeDetailFetchData
import challenges2.ChallengeJoinFetchData
import challenges2.ChallengeResult
import com.solnotor.lorlalia.challengenew.prizes.ChallengePrizesActivity
import com.solnotor.lorlalia.challengenew.widget.IndividualChallengeStandingsView
import com.solnotor.lorlalia.challengenew.widget.LoadListener
import com.solnotor.lorlalia.challengenew.widget.TeamChallengeStandingsView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantsTypes
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import java.util.concurrent.TimeUnit

/**
 * A challenge's detail: its name, days left, participants and description, fetched with
 * ChallengeDetailFetchData, and the standings of its kind (the top individuals, or the top teams).
 * A member not taking part can join an individual challenge here; a team challenge is joined
 * through the team picked in the teams' widget. One taking part sees the position held. The
 * prizes (when the challenge has them) and the about screen open from here. Opened from the
 * challenge tiles and from notifications; opened from a notification as the only screen, going
 * back leads home.
 */
class ChallengeBaseDetailActivity : BaseActivity() {

    private lateinit var workManager: WorkManager
    private lateinit var challengeId: String
    private var isFromNotifications = false
    private var shouldShowCompletedView = false

    companion object {
        private const val ARGS_CHALLENGE_ID = "args_challenge_id"
        private const val ARGS_FROM_NOTIFICATIONS = "args_from_notifications"
        private const val ARGS_SHOW_COMPLETED = "args_show_completed"

        @JvmStatic
        fun createIntent(
            context: Context,
            id: String,
            isFromNotifications: Boolean = false,
            shouldShowCompletedView: Boolean = false
        ): Intent = Intent(context, ChallengeBaseDetailActivity::class.java)
            .putExtra(ARGS_CHALLENGE_ID, id)
            .putExtra(ARGS_FROM_NOTIFICATIONS, isFromNotifications)
            .putExtra(ARGS_SHOW_COMPLETED, shouldShowCompletedView)

        @JvmStatic
        fun newIntent(
            context: Context,
            id: String,
            isFromNotifications: Boolean = false,
            shouldShowCompletedView: Boolean = false
        ): Intent = createIntent(context, id, isFromNotifications, shouldShowCompletedView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_base_detail)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)

        challengeId = intent.getStringExtra(ARGS_CHALLENGE_ID) ?: ""
        isFromNotifications = intent.getBooleanExtra(ARGS_FROM_NOTIFICATIONS, false)
        shouldShowCompletedView = intent.getBooleanExtra(ARGS_SHOW_COMPLETED, false)
        workManager = WorkManager(this)
        findViewById<Button>(R.id.joinButton).setOnClickListener { joinChallenge() }
        loadChallenge()
    }

    override fun onResume() {
        super.onResume()
        workManager.resume()
    }

    override fun onPause() {
        workManager.pause()
        super.onPause()
    }

    private fun loadChallenge() {
        findViewById<View>(R.id.pageLoading).visibility = View.VISIBLE
        workManager.enqueue(
            ChallengeDetailFetchData(challengeId, true, false),
            ResultCallback<ChallengeDetailFetchData.ChallengeDetailResult> { onChallengeLoaded(it) }
        )
    }

    private fun onChallengeLoaded(state: TaskState<ChallengeDetailFetchData.ChallengeDetailResult>) {
        if (isFinishing) return
        findViewById<View>(R.id.pageLoading).visibility = View.GONE
        val result = state.value
        val challenge = result?.challenge
        if (challenge == null) {
            if (result?.errors.isNullOrEmpty()) showError() else showErrors(result?.errors)
            return
        }
        findViewById<View>(R.id.challengeContent).visibility = View.VISIBLE
        supportActionBar?.title = challenge.name
        findViewById<LorlaLiaTextView>(R.id.challengeName).text = challenge.name
        findViewById<LorlaLiaTextView>(R.id.challengeDescription).text = challenge.description ?: ""
        findViewById<LorlaLiaTextView>(R.id.challengeParticipants).text = participantsText(challenge.participants ?: 0)
        val daysLeft = challenge.endDate?.let { TimeUnit.MILLISECONDS.toDays(it.time - System.currentTimeMillis()) }
        findViewById<LorlaLiaTextView>(R.id.challengeDaysLeft).text =
            if (challenge.isOnGoing == true && daysLeft != null) getString(R.string.challenge_days_left, daysLeft.toString()) else ""

        // The member takes part when a position came back or a participant record is stored.
        val position = result.userStatus?.individual?.position
        val joined = position != null || result.challengeStatus != null
        val isTeam = challenge.participantsType == ChallengeParticipantsTypes.Team
        val myTeamId = result.userStatus?.team?.id
        findViewById<Button>(R.id.joinButton).visibility =
            if (!joined && !isTeam && challenge.isOnGoing == true) View.VISIBLE else View.GONE
        val positionView = findViewById<LorlaLiaTextView>(R.id.challengePosition)
        if (position != null && (shouldShowCompletedView || challenge.isOnGoing == true)) {
            positionView.text = getString(R.string.challenge_prize_position, "$position°")
            positionView.visibility = View.VISIBLE
        } else {
            positionView.visibility = View.GONE
        }
        val prizesButton = findViewById<Button>(R.id.prizesButton)
        prizesButton.visibility = if (challenge.hasPrizes == true) View.VISIBLE else View.GONE
        prizesButton.setOnClickListener {
            ChallengePrizesActivity.start(this, challenge, if (isTeam) myTeamId else result.userStatus?.individual?.userId)
        }
        findViewById<Button>(R.id.aboutButton).setOnClickListener {
            startActivity(Intent(this, AboutChallengeActivity::class.java)
                .putExtra("args_challenge_description", challenge.description ?: "")
                .putExtra("args_challenge_rules", rules(challenge)))
        }
        if (isTeam) {
            loadTeams(challenge, myTeamId)
        } else {
            findViewById<IndividualChallengeStandingsView>(R.id.individualStandings).apply {
                visibility = View.VISIBLE
                bindChallenge(challenge, result.userStatus?.individual?.userId, position ?: 0, standingsListener)
            }
        }
    }

    /** The top teams, which the teams' widget shows (it needs two at least). */
    private fun loadTeams(challenge: Challenge, myTeamId: String?) {
        workManager.enqueue(
            ChallengeStandingsFetchData(challenge.id, 1, 5),
            ResultCallback<ChallengeStandingsFetchData.ChallengeStandingsResult> { state ->
                val teams = state.value?.standings?.teams
                if (isFinishing || teams == null || teams.size < 2) return@ResultCallback
                findViewById<TeamChallengeStandingsView>(R.id.teamStandings).apply {
                    visibility = View.VISIBLE
                    bindTeams(challenge, myTeamId, teams, standingsListener)
                }
            }
        )
    }

    /** The widgets load on their own; the screen waits for nothing from them. */
    private val standingsListener = object : LoadListener {
        override fun onLoadFinished() {}
    }

    /**
     * The rule rows of the about screen, in the order the challenge entries keep their rule flags
     * (club data by hand, outdoor data by hand, outdoor data automatic, tracker data, other clubs,
     * data by hand anywhere, heart-rate training); the detail carries no flag for outdoor data by hand.
     */
    private fun rules(challenge: Challenge) = booleanArrayOf(
        challenge.manualClubData == true, false, challenge.automaticOutdoorActivities == true,
        challenge.includeCaloriesTracker == true, challenge.automaticInOtherClubs == true,
        challenge.manualDataEverywhere == true, challenge.includeHRTraining == true
    )

    private fun participantsText(count: Int): String = when (count) {
        0 -> getString(R.string.challenge_noParticipants)
        1 -> getString(R.string.challenge_oneParticipant)
        else -> getString(R.string.challenge_manyParticipants, count.toString())
    }

    private fun joinChallenge() {
        findViewById<View>(R.id.pageLoading).visibility = View.VISIBLE
        workManager.enqueue(
            ChallengeJoinFetchData(challengeId, null),
            ResultCallback<ChallengeResult> { state ->
                if (isFinishing) return@ResultCallback
                findViewById<View>(R.id.pageLoading).visibility = View.GONE
                val result = state.value
                if (result == null || result.needsRefresh) {
                    if (result?.errors.isNullOrEmpty()) showError() else showErrors(result?.errors)
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.challenge_confirmation_individual,
                            findViewById<LorlaLiaTextView>(R.id.challengeName).text.toString()),
                        Toast.LENGTH_SHORT
                    ).show()
                    loadChallenge()
                }
            }
        )
    }

    override fun onBackPressed() {
        // Opened from a notification with nothing under it: go home rather than leave the app.
        if (isFromNotifications && isTaskRoot) {
            startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        super.onBackPressed()
    }
}
