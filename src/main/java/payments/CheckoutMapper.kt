/*
 * Unwraps the Checkout from a BaseResponse; the response data must be non-null, or the !! throws
 * NullPointerException.
 */
package payments

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Checkout
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object CheckoutMapper :Function1<BaseResponse<Checkout>, Checkout> {
    override fun invoke(input: BaseResponse<Checkout>): Checkout {
        return input.data!!
    }
}
