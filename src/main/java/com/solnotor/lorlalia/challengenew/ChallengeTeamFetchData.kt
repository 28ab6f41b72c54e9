/*
 * Fetches one page of a team's standings within a challenge for an account and hands a
 * ChallengeTeamResult to the TaskState. runWithAccount creates a TeamService for the challenge
 * key, requests the page for the team, and records either the service errors or the team list plus
 * the current user's entry. Unlike the standings fetch, no participant-type check is made before
 * the user's entry is searched for.
 */
package com.solnotor.lorlalia.challengenew

import android.accounts.Account
import android.content.Context
import android.util.Log
import app.challenges.TeamService
import app.client.SdkInstance
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeIndividual
import com.solnotor.lorlalia.sdk.android.challenges.model.IndividualList
import com.solnotor.lorlalia.sdk.android.challenges.service.team.input.TeamHistoryInput
import java.io.IOException
import challenges2.ChallengeResult
import app.usersync.SolnotorWorkRunnable
import app.work.TaskState

class ChallengeTeamFetchData : SolnotorWorkRunnable<ChallengeTeamFetchData.ChallengeTeamResult> {

    private val challengeKey: String
    private val teamId: String
    private val pageIndex : Int
    private val pageSize : Int

    constructor(challengeKey: String, teamId: String, pageIndex : Int, pageSize : Int) {
        this.challengeKey = challengeKey
        this.teamId = teamId
        this.pageIndex = pageIndex
        this.pageSize = pageSize
    }

    override fun runWithAccount(account: Account, userId : String, context: Context?, workResult: TaskState<ChallengeTeamResult>) {
        val teamService = TeamService(context, SdkInstance.getInstance(), null, challengeKey, account)

        val result = ChallengeTeamResult()

        try {
            // teamId is passed through setChallengeId, while challengeKey only configures the
            // TeamService.
            val outResult = teamService.getStandings(TeamHistoryInput().setFrom(pageIndex).setTo(pageSize).setChallengeId(teamId))
            // Errors win over data: a response carrying both keeps only the errors.
            if (outResult.errors != null && outResult.errors.size > 0) {
                Log.w("LorlaLiaApp","ChallengeTeamFetchData return errors")
                result.errors = outResult.errors
            } else if (outResult.data == null) {
                Log.w("LorlaLiaApp","ChallengeTeamFetchData failed")
            } else {
                result.needsRefresh = false

                result.team = outResult.data

                for (participant in outResult.data.individuals) {
                    // The loop does not stop at a match, so a repeated userId leaves the last
                    // entry.
                    if (participant.userId == userId) {
                        result.participant = participant
                    }
                }
            }
        } catch (e: IOException) {
            // on failure the result is delivered in its default state
        }

        // Exceptions other than IOException propagate out of runWithAccount and skip this
        // assignment.
        workResult.value = result
    }

    /**
     * Holds the team's individual list and the caller's entry alongside the errors and
     * needsRefresh that runWithAccount also sets.
     */
    class ChallengeTeamResult() : ChallengeResult(true) {
        var team: IndividualList? = null
        var participant: ChallengeIndividual? = null
    }
}
