/*
 * Converts a product-group response into Product2 entries with mapProduct, giving an empty list
 * when the data or its productList is null.
 */
package payments

import app.purchase2.Product2
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ProductGroup
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object ProductGroupMapper : Function1<BaseResponse<ProductGroup>, List<Product2>> {
    override fun invoke(input: BaseResponse<ProductGroup>): List<Product2> {
        return input.data?.productList?.map { mapProduct(it) } ?: emptyList()
    }
}
