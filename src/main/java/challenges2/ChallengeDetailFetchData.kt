/*
 * Loads one challenge's details inside a SolnotorWorkRunnable and reports them through the
 * TaskState it is given. The detail call runs first; only on success is the result marked as not
 * needing a refresh and, when includeStorage is set, filled with the stored participant status or,
 * failing that, the stored rules, then with the user's position unless skipUserFetch is set.
 * Errors from the detail call are copied into the result, while an IOException is only logged; in
 * both cases the result is still published with needsRefresh left true.
 */
package challenges2

import android.accounts.Account
import android.content.Context
import android.util.Log
import app.request.RequestFactory
import app.usersync.SolnotorWorkRunnable
import app.work.TaskState
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantResult
import com.solnotor.lorlalia.sdk.android.challenges.service.challenge.input.ChallengeTokenInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.UserChallengeTokenInput
import com.solnotor.lorlalia.storage.DataStorage
import java.io.IOException

class ChallengeDetailFetchData(
  private val challengeId: String,
  private val includeStorage: Boolean,
  private val skipUserFetch: Boolean
) :
  SolnotorWorkRunnable<ChallengeDetailFetchData.ChallengeDetailResult>() {
  override fun runWithAccount(
    account: Account,
    userId: String,
    context: Context?,
    workResult: TaskState<ChallengeDetailResult>
  ) {
    val service = RequestFactory.getInstance(context)
      .createSessionRequest(challengeId, account)

    val result = ChallengeDetailResult()
    try {
      val challengeResult =
        service.getChallengeDetails(ChallengeTokenInput())
      // Errors take precedence over data: a response carrying both is treated as a failure and
      // challenge stays null.
      if (challengeResult.errors != null && challengeResult.errors!!.size > 0) {
        Log.w("LorlaLiaApp", "ChallengeDetailFetchData challenge detail return errors")
        result.errors = challengeResult.errors
      } else if (challengeResult.data == null) {
        Log.w("LorlaLiaApp", "ChallengeDetailFetchData challenge detail  failed")
      } else {
        result.needsRefresh = false
        result.challenge = challengeResult.data!!
        if (includeStorage) {
          val storage = DataStorage.create(context)
          result.challengeStatus = storage.getChallengeParticipant(
            challengeId
          )
          // Rules are read only when no participant record is stored, so storage supplies either
          // status or rules, never both.
          if (result.challengeStatus == null) {
            result.challengeRules = storage.getChallengeById(challengeId)
          }
          // Sits inside the includeStorage branch, so skipUserFetch has no effect when storage is
          // not read. The position lookup uses a login request built from userId, not the request
          // built for the detail call.
          if (!skipUserFetch) {
            val userResult =
              RequestFactory.getInstance(context)
                .createLoginRequest(userId, account)
                .getChallengePosition(UserChallengeTokenInput().setChallengeId(challengeId))
            // Position errors are not copied into result.errors; a failed lookup just leaves
            // userStatus null.
            if (userResult.data != null && (userResult.errors == null || userResult.errors!!.size == 0)) {
              result.userStatus = userResult.data!!
            }
          }
        }
      }
    } catch (e: IOException) {
      Log.w("LorlaLiaApp", "ChallengeDetailFetchData exception")
      e.printStackTrace()
    }
    workResult.value = result
  }

  class ChallengeDetailResult : ChallengeResult(true) {
    /**
     * Challenge detail response
     */
    var challenge: Challenge? = null

    /**
     * Challenge + User status, read from local storage.
     */
    var challengeStatus: JoinedChallenge? = null

    /**
     * Challenge rules, read from local storage when no status is stored.
     */
    var challengeRules: ChallengeEntry? = null

    /**
     * User position in the challenge.
     */
    var userStatus: ChallengeParticipantResult? = null
  }
}
