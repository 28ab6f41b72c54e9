/*
 * Asks the server to remove the account from a challenge and publishes the outcome through the
 * given TaskState. Success means the response data equals the challenge id that was sent; only
 * then is needsRefresh cleared and both the user's and the suggested challenge lists synced again.
 * Errors are copied into the result, and an IOException is logged with the result still published.
 */
package challenges2

import android.accounts.Account
import android.content.Context
import android.util.Log
import app.request.RequestFactory
import app.sync.DataSyncAdapter
import app.usersync.SolnotorWorkRunnable
import app.work.TaskState
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ChallengeFacilityInput
import constants.FacilityConstants
import java.io.IOException

class ChallengeLeaveFetchData(
  private val challengeId: String?
) :
  SolnotorWorkRunnable<ChallengeResult>() {
  override fun runWithAccount(
    account: Account,
    userId: String,
    context: Context?,
    workResult: TaskState<ChallengeResult>
  ) {
    val service = RequestFactory.getInstance(context)
      .createLoginRequest(userId, account)

    val result = ChallengeResult(true)
    try {
      val joinResult = service.leaveChallenge(
        ChallengeFacilityInput()
          .setFacilityId(FacilityConstants.FACILITY_ID)
          .setChallengeId(challengeId)
      )
      if (joinResult.errors != null && joinResult.errors!!.size > 0) {
        Log.w("LorlaLiaApp", "ChallengeLeaveFetchData leave challenge return errors")
        result.errors = joinResult.errors
      } else if (joinResult.data == null) {
        Log.w("LorlaLiaApp", "ChallengeLeaveFetchData leave challenge failed")
      } else if (joinResult.data == challengeId) {
        result.needsRefresh = false

        // Force sync to update data
        val operations = DataSyncAdapter
        // Needs a non-null context: a null one throws NullPointerException, which the IOException
        // handler does not catch, so workResult.value is never set.
        operations.syncMyChallenges(context!!, account)
        operations.syncSuggestedChallenges(context, account)
      }
    } catch (e: IOException) {
      Log.w("LorlaLiaApp", "ChallengeLeaveFetchData exception")
      e.printStackTrace()
    }
    workResult.value = result
  }
}
