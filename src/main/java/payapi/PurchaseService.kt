/*
 * Declares Retrofit suspend endpoints for a customer's purchases: listing them, fetching one by
 * id, unpausing, changing the payment method, viewing usage history, browsing purchasable
 * products, using a product and reverting a use. Every call returns the raw Retrofit Response
 * around a BaseResponse, so HTTP errors reach the caller as values and are not thrown. The POST
 * calls send their typed body through whatever converter the Retrofit instance registers.
 */
package payapi

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Checkout
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentMethodBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ProductGroup
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Purchase
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PurchaseHistoryItem
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.RevertProductUsageBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.RevertProductUsageResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UnpausePurchaseBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UnpausePurchaseResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UseProductBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UseProductResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PurchaseService {
    @GET("app/purchases")
    suspend fun getPurchases(): Response<BaseResponse<List<Purchase>>>

    @POST("app/purchases/unpause")
    suspend fun unpausePurchase(@Body body: UnpausePurchaseBody): Response<BaseResponse<UnpausePurchaseResponse>>

    @POST("app/products/revertUsage")
    suspend fun revertProductUsage(@Body body: RevertProductUsageBody): Response<BaseResponse<RevertProductUsageResponse>>

    /**
     * The purchase id fills the path. isPackage is always sent because it is not nullable, so the
     * server receives an explicit true or false.
     */
    @GET("app/products/history/{purchaseId}")
    suspend fun getPurchaseHistory(
        @Path("purchaseId") purchaseId: String,
        @Query("isPackage") isPackage: Boolean
    ): Response<BaseResponse<List<PurchaseHistoryItem>>>

    /**
     * The purchase id comes from the path and the new method from the body. The response returns a
     * Checkout rather than the Purchase.
     */
    @POST("app/purchases/{purchaseId}/payment-method")
    suspend fun updatePurchasePaymentMethod(
        @Path("purchaseId") purchaseId: String,
        @Body body: PaymentMethodBody
    ): Response<BaseResponse<Checkout>>

    /**
     * Nullable filters (executionMode, entityId, entityType, isPackage) are left out of the query
     * when null. currency, from, to and limit are always sent. For example, passing null for
     * entityType and false for isPackage produces no entityType parameter and isPackage=false.
     */
    @GET("app/products/purchasable")
    suspend fun getPurchasableProducts(
        @Query("executionMode") executionMode: ExecutionMode?,
        @Query("entityId") entityId: String?,
        @Query("entityType") entityType: EntityType?,
        @Query("currency") currency: String,
        @Query("from") from: Int,
        @Query("to") to: Int,
        @Query("limit") limit: Int,
        @Query("isPackage") isPackage: Boolean?
    ): Response<BaseResponse<ProductGroup>>

    /**
     * Fetches one purchase. The id is URL-encoded into the path segment.
     */
    @GET("app/purchases/{purchaseId}")
    suspend fun getPurchase(
        @Path("purchaseId") purchaseId: String
    ): Response<BaseResponse<Purchase>>

    /**
     * The usage details travel in the request body. revertProductUsage is the matching call that
     * undoes a use.
     */
    @POST("app/products/use")
    suspend fun useProduct(
        @Body body: UseProductBody
    ): Response<BaseResponse<UseProductResponse>>
}
