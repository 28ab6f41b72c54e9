/*
 * Reads the canBeReverted flag from a use-product response, defaulting to false when the data or
 * the flag is null.
 */
package payments

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UseProductResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object UseProductMapper : Function1<BaseResponse<UseProductResponse>, Boolean> {
    override fun invoke(input: BaseResponse<UseProductResponse>): Boolean {
        return input.data?.canBeReverted ?: false
    }
}
