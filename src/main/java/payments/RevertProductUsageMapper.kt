/*
 * Yields true for any revert response without reading it, so the value carries nothing beyond
 * whether the call succeeded.
 */
package payments

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.RevertProductUsageResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object RevertProductUsageMapper : Function1<BaseResponse<RevertProductUsageResponse>, Boolean> {
    override fun invoke(input: BaseResponse<RevertProductUsageResponse>): Boolean {
        return true
    }
}
