/*
 * Declares one Retrofit suspend call that fetches Stripe connected account info wrapped in
 * BaseResponse.
 */
package payapi

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe.ConnectedAccountInfo
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.GET

interface ConnectedAccountService {

    /**
     * The leading slash resolves against the host root, not the base URL path.
     */
    @GET("/stripe/connectedaccountinfo")
    suspend fun getConnectedAccountInfo(): Response<BaseResponse<ConnectedAccountInfo>>
}
