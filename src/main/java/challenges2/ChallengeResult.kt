package challenges2

import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError

/**
 * Results start as needing a refresh; workers clear the flag only on a clean success.
 */
open class ChallengeResult(needsRefresh: Boolean) {

  /**
   * Stays true unless the request succeeded
   */
  var needsRefresh: Boolean = needsRefresh

  /**
   * Optional error list
   */
  var errors: List<ApiError>? = null
}
