/*
 * Retrofit service for meeting calls. Each function suspends and returns Response, so callers can
 * read the HTTP status and error body instead of getting an exception for non-2xx replies. Meeting
 * endpoints wrap their payload in BaseResponse, but the media-region lookup does not.
 */
package meeting

import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.AttendeesResponse
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.JoinInfoResponse
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.JoinRequest
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.MediaRegion
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Meeting
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Status
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.UnJoinResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MeetingApi {

    /**
     * An absolute URL here replaces the client's base URL, so this call goes to a separate host.
     */
    @GET("https://nearest-media-region.l.chime.aws")
    suspend fun getNearestMediaRegion() : Response<MediaRegion>

    /**
     * The leading slashes make these paths resolve from the host root, dropping any path segment
     * in the base URL.
     */
    @POST("/meeting/{meetingId}/join")
    suspend fun joinMeeting(@Path("meetingId") meetingId: String, @Body body: JoinRequest) : Response<BaseResponse<JoinInfoResponse>>

    @POST("/meeting/{meetingId}/unjoin")
    suspend fun unjoinMeeting(@Path("meetingId") meetingId: String, @Body body: Any) : Response<BaseResponse<UnJoinResponse>>

    @GET("/meeting/{meetingId}/status")
    suspend fun getMeetingStatus(@Path("meetingId") meetingId: String): Response<BaseResponse<Status>>

    @GET("/meeting/{meetingId}/attendees")
    suspend fun getAttendees(@Path("meetingId") meetingId: String): Response<BaseResponse<AttendeesResponse>>

    @GET("/meeting/{meetingId}")
    suspend fun getMeeting(@Path("meetingId") meetingId: String): Response<BaseResponse<Meeting>>
}
