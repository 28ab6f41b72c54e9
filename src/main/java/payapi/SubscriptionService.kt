/*
 * Declares one Retrofit DELETE call that cancels a subscription by id.
 */
package payapi

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Subscription
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Path

interface SubscriptionService {
    /**
     * The wrapped Subscription is declared nullable, so a successful cancellation may carry no
     * subscription data.
     */
    @DELETE("app/subscriptions/{subscriptionId}")
    suspend fun cancelSubscription(@Path("subscriptionId") subscriptionId: String): Response<BaseResponse<Subscription?>>
}
