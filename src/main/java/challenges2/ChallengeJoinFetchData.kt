/*
 * Sends a join request for a challenge for the account passed in and publishes a ChallengeResult
 * through the given TaskState. The request always carries the facility id and adds the challenge
 * id and the join code only when they are non-null. Only a Joined response clears needsRefresh and
 * notifies WorkoutTracker; API errors are copied into the result, and any other outcome, an
 * IOException included, leaves needsRefresh true with no errors.
 */
package challenges2

import android.accounts.Account
import android.content.Context
import android.util.Log
import app.request.RequestFactory
import app.sync.WorkoutTracker
import app.usersync.SolnotorWorkRunnable
import app.work.TaskState
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinChallengeResultTypes
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.TeamJoinInput
import constants.FacilityConstants
import java.io.IOException

class ChallengeJoinFetchData(
  private val challengeId: String?,
  private val joinCode: String?
) :
  SolnotorWorkRunnable<ChallengeResult>() {
  override fun runWithAccount(
    account: Account,
    userId: String,
    context: Context?,
    workResult: TaskState<ChallengeResult>
  ) {
    val service = RequestFactory.getInstance(context).createLoginRequest(userId, account)
    val result = ChallengeResult(true)
    try {
      val joinData = TeamJoinInput().setFacilityId(FacilityConstants.FACILITY_ID)
      challengeId?.let {
        joinData.setChallengeId(challengeId)
      }
      joinCode?.let {
        joinData.setChallengeTeamId(joinCode)
      }
      val joinResult = service.joinChallenge(joinData)
      if (joinResult.errors != null && joinResult.errors!!.size > 0) {
        Log.w("LorlaLiaApp", "ChallengeJoinFetchData join challenge return errors")
        result.errors = joinResult.errors
      } else if (joinResult.data == null) {
        Log.w("LorlaLiaApp", "ChallengeDetailFetchData join challenge  failed")
      } else if (joinResult.data == JoinChallengeResultTypes.Joined) {
        result.needsRefresh = false

        // Notify the tracker that the challenge was joined
        WorkoutTracker.onChallengeJoined(context)
      }
    } catch (e: IOException) {
      Log.w("LorlaLiaApp", "ChallengeDetailFetchData exception")
      e.printStackTrace()
    }
    workResult.value = result
  }
}
