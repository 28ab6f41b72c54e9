/*
 * Declares Retrofit endpoints that fetch a facility's details and its access links, either for one
 * facility or without naming one.
 */
package app.enduser.api

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.TgAppAccessLink

import retrofit2.http.GET
import retrofit2.http.Query

import retrofit2.Response

interface FacilityApi {
    @GET("/v2/enduser/facility/GetTgAppAccessLinkByFacility")
    suspend fun getTgAppAccessLinkByFacility(
        @Query("facilityId") facilityId: String?,
    ): Response<TgAppAccessLink>

    @GET("/v2/enduser/facility/detail")
    suspend fun getFacilityDetails(
        @Query("facilityId") facilityId: String? = null,
        @Query("facilityUrl") facilityUrl: String? = null,
    ): Response<Facility>

    @GET("/v2/enduser/facility/GetTgAppAccessLink")
    suspend fun getTgAppAccessLink(): Response<TgAppAccessLink>
}
