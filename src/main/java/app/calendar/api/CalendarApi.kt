/*
 * Declares the Retrofit endpoints for class events: notifying a user about a live-streamed event,
 * booking, unbooking and searching. Book, Unbook and Search return the raw ResponseBody, so the
 * caller does its own JSON parsing and status-code handling, as CalendarServiceImpl does.
 */
package app.calendar.api

import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.NotifyUserInput
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BookInput
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.UnbookInput
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CalendarApi {
    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * other paths begin with "/" and resolve from the host root.
     */
    @POST("v2/enduser/class/NotifyUserAboutLiveStreamingEvent")
    suspend fun notifyUserAboutLiveStreaming(
        @Body body: NotifyUserInput
    ): Response<Unit>

    @POST("/v2/enduser/class/Unbook")
    suspend fun unbook(@Body input: UnbookInput): Response<ResponseBody>

    @POST("/v2/enduser/class/Book")
    suspend fun book(@Body input: BookInput): Response<ResponseBody>

    /**
     * Retrofit leaves out any query parameter whose argument is null, so callers pass null for
     * filters they do not use.
     */
    @GET("/v2/enduser/class/Search")
    suspend fun searchEvents(
        @Query("LoadParticipants") loadParticipants: Boolean?,
        @Query("EventTypes") eventTypes: String?,
        @Query("StaffId") staffId: String?,
        @Query("RoleId") roleId: String?,
        @Query("RoomId") roomId: String?,
        @Query("LiveEvent") liveEvent: String?,
        @Query("ShowParticipantDetails") showParticipantDetails: Boolean?,
        @Query("ShowAlsoEventsWithSyncErrors") showAlsoEventsWithSyncErrors: Boolean?,
        @Query("FacilityId") facilityId: String?,
        @Query("EventTypeId") eventTypeId: String?,
        @Query("FromDate") fromDate: String?,
        @Query("ToDate") toDate: String?,
        @Query("From") from: Int?,
        @Query("To") to: Int?
    ): Response<ResponseBody>
}
