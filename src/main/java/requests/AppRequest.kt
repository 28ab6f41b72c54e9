package requests

import com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.AccessCard
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Calls of the club apps on the Lorlalia API (FeedbackService.createAppApi).
 */
interface AppRequest {

    /**
     * The access card of a member, found by the barcode on the card (mwId) and checked against the
     * member's last name and birth date (yyyyMMdd; left out when unknown).
     */
    @GET("api/accesscard")
    fun getAccessCard(
        @Query("customerKey") customerKey: String,
        @Query("mwId") mwId: String,
        @Query("dateOfBirth") dateOfBirth: Int?,
        @Query("lastName") lastName: String
    ): Call<AccessCard>
}
