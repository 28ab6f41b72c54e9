/*
 * Retrofit endpoint that fetches an FtpRequired result for one physical activity at one facility.
 */
package activity

import com.solnotor.lorlalia.sdk.android.apis.client.workout.model.FtpRequired

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ActivityApi {

    /**
     * Suspends until the call completes; the Response keeps the HTTP status alongside the body.
     */
    @GET("/v2/enduser/physicalactivity/IsFtpRequired")
    suspend fun isFtpRequired(
        @Query("physicalActivityId") physicalActivityId: String,
        @Query("facilityId") facilityId: String,
    ): Response<FtpRequired>
}
