/*
 * Maps the response's purchase to Purchase2, returning null instead of throwing when data is
 * missing, which getSuspendPurchaseWithHistory checks for.
 */
package payments

import app.purchase2.Purchase2
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Purchase
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object PurchaseMapper : Function1<BaseResponse<Purchase>, Purchase2?> {
    override fun invoke(input: BaseResponse<Purchase>): Purchase2? {
        return input.data?.let { mapPurchase(it) }
    }
}
