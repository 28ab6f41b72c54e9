/*
 * Maps the response's purchases to Purchase2 with mapPurchase, giving an empty list for null data;
 * getSuspendPurchaseList uses it.
 */
package payments

import app.purchase2.Purchase2
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Purchase
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object PurchaseListMapper : Function1<BaseResponse<List<Purchase>>, List<Purchase2>> {
    override fun invoke(input: BaseResponse<List<Purchase>>): List<Purchase2> {
        return input.data?.map { mapPurchase(it) } ?: emptyList()
    }
}
