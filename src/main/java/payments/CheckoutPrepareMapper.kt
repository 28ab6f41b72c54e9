/*
 * Unwraps the CheckoutPrepareResponse from a BaseResponse for prepareCheckout; data must be
 * non-null, since the !! throws NullPointerException otherwise.
 */
package payments

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CheckoutPrepareResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object CheckoutPrepareMapper :
    Function1<BaseResponse<CheckoutPrepareResponse>, CheckoutPrepareResponse> {
    override fun invoke(input: BaseResponse<CheckoutPrepareResponse>): CheckoutPrepareResponse {
        return input.data!!
    }
}
