/*
 * Fetches one page of a challenge's standings for an account and hands the outcome to a TaskState.
 * runWithAccount builds a session request for the challenge key, asks for standings, and fills a
 * ChallengeStandingsResult with either the service errors or the ranking plus, for individual
 * challenges, the current user's own entry. needsRefresh is set to false only when data arrives.
 */
package com.solnotor.lorlalia.challengenew

import android.accounts.Account
import android.content.Context
import android.util.Log
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeIndividual
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantsTypes
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeRanking
import com.solnotor.lorlalia.sdk.android.challenges.service.challenge.input.ChallengeHistoryInput
import java.io.IOException
import app.request.RequestFactory
import challenges2.ChallengeResult
import app.usersync.SolnotorWorkRunnable
import app.work.TaskState

class ChallengeStandingsFetchData : SolnotorWorkRunnable<ChallengeStandingsFetchData.ChallengeStandingsResult> {

    private val challengeKey: String
    private val pageIndex : Int
    private val pageSize : Int

    constructor(challengeKey: String, pageIndex : Int, pageSize : Int) {
        this.challengeKey = challengeKey
        this.pageIndex = pageIndex
        this.pageSize = pageSize
    }

    override fun runWithAccount(account: Account, userId : String, context: Context?, workResult: TaskState<ChallengeStandingsResult>) {
        val challengeService = RequestFactory.getInstance(context).createSessionRequest(
                challengeKey, account)

        val result = ChallengeStandingsResult()

        try {
            // The constructor values go to setFrom and setTo unchanged.
            val outResult = challengeService.getStandings(ChallengeHistoryInput().setFrom(pageIndex).setTo(pageSize))
            // Errors win over data: a response carrying both keeps only the errors.
            if (outResult.errors != null && outResult.errors.size > 0) {
                Log.w("LorlaLiaApp","ChallengeStandingsFetchData leave challenge return errors")
                result.errors = outResult.errors
            } else if (outResult.data == null) {
                Log.w("LorlaLiaApp","ChallengeStandingsFetchData leave challenge failed")
            } else {
                result.needsRefresh = false

                result.standings = outResult.data

                // For any other participant type, participant stays null and only standings is
                // filled.
                if(outResult.data.participantsType == ChallengeParticipantsTypes.Individual){
                    for (participant in outResult.data.individuals) {
                        // The loop does not stop at a match, so if a userId appears twice the last
                        // entry is kept.
                        if (participant.userId == userId) {
                            result.participant = participant
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Log.w("LorlaLiaApp","ChallengeStandingsFetchData exception")
            e.printStackTrace()
        }

        // Placed after the try so an IOException still delivers a result; any other exception
        // skips this assignment.
        workResult.value = result
    }

    /**
     * Carries the ranking and the caller's entry alongside the errors and needsRefresh that
     * runWithAccount also sets.
     */
    class ChallengeStandingsResult() : ChallengeResult(true) {
        var standings: ChallengeRanking? = null
        var participant: ChallengeIndividual? = null
    }
}
