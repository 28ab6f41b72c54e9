/*
 * Converts each Purchase in the response to Purchase2 with mapPurchase; null data gives an empty
 * list rather than null.
 */
package payments

import app.purchase2.Purchase2
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Purchase
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object PurchaseHistoryListMapper : Function1<BaseResponse<List<Purchase>>, List<Purchase2>> {
    override fun invoke(input: BaseResponse<List<Purchase>>): List<Purchase2> {
        return input.data?.map { mapPurchase(it) } ?: emptyList()
    }
}
