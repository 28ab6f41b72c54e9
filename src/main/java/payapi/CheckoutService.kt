/*
 * Declares Retrofit endpoints for checkout: preparing a checkout, reading a payment's status by
 * id, listing the customer's payment methods and fetching cart rules. Each one is a suspend call
 * that returns the raw Retrofit Response. Callers must therefore check HTTP success before they
 * read the BaseResponse body.
 */
package payapi

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CheckoutPrepareBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CheckoutPrepareResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethodsResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.CartRule
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.PaymentState
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckoutService {

    @POST("app/checkout/prepare")
    suspend fun prepareCheckout(@Body body: CheckoutPrepareBody): Response<BaseResponse<CheckoutPrepareResponse>>

    /**
     * The payment id is substituted URL-encoded into the path segment.
     */
    @GET("checkout/payment/{id}/status")
    suspend fun getPaymentStatus(@Path("id") paymentId: String): Response<BaseResponse<PaymentState>>

    @GET("app/customer/method")
    suspend fun getPaymentMethods(): Response<BaseResponse<CustomerPaymentMethodsResponse>>

    /**
     * The leading slash resolves this path from the host root and drops any path in the base URL,
     * unlike the relative paths above.
     */
    @GET("/checkout/cart/rules")
    suspend fun getCartRules(): Response<BaseResponse<List<CartRule>>>
}
