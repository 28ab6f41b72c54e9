/*
 * Declares Retrofit endpoints for events: fetch one by id, book or cancel a booking, and search.
 * Each sends the channel id in a header and returns a Response wrapping a BaseResponse.
 */
package app.cms.api

import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.EventBookRequest
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.EventModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.EventsSearchBody
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.SearchEventModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.UserBookingDetails
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface EventApi {
    @GET("api/Event/{id}")
    suspend fun getEvent(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") id: String
    ): Response<BaseResponse<EventModel>>

    /**
     * Booking and cancelling share the same path; only the HTTP method differs.
     */
    @PUT("api/event/{id}/booking")
    suspend fun bookEvent(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") id: String,
        @Body body: EventBookRequest
    ): Response<BaseResponse<UserBookingDetails>>

    /**
     * Unlike the booking call, this sends no body and returns the booking details.
     */
    @DELETE("api/event/{id}/booking")
    suspend fun cancelEventBooking(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") id: String
    ): Response<BaseResponse<UserBookingDetails>>

    /**
     * The search criteria travel in a JSON POST body, and the result is a list.
     */
    @POST("api/Event/search")
    suspend fun searchEvents(
        @Header("x-mwapps-channelid") channelId: String,
        @Body body: EventsSearchBody
    ): Response<BaseResponse<List<SearchEventModel>>>
}
