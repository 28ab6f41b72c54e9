/*
 * Returns true for any unpause response, ignoring its body, so callers learn nothing from the
 * value beyond the call's success.
 */
package payments

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UnpausePurchaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object UnpausePurchaseMapper : Function1<BaseResponse<UnpausePurchaseResponse>, Boolean> {
    override fun invoke(input: BaseResponse<UnpausePurchaseResponse>): Boolean {
        return true
    }
}
