/*
 * Retrofit interface with three suspending POST calls on one calendar event, each putting the
 * event id in the path and sending a BookInput body.
 */
package app.calendar2

import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.calendar.BookInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface CalendarEventApi {
    /**
     * The raw Response is returned, so callers check the HTTP status themselves before reading the
     * BaseResponse body.
     */
    @POST("/core/calendarevent/{calendarEventId}/book")
    suspend fun bookEvent(@Path("calendarEventId") eventId: String, @Body request: BookInput): Response<BaseResponse<String>>

    @POST("/core/calendarevent/{calendarEventId}/unbook")
    suspend fun unbookEvent(@Path("calendarEventId") eventId: String, @Body request: BookInput): Response<BaseResponse<String>>

    /**
     * Uses the same body type as book and unbook.
     */
    @POST("/core/calendarevent/{calendarEventId}/removefromwaitinglist")
    suspend fun removeFromWaitingList(@Path("calendarEventId") eventId: String, @Body request: BookInput): Response<BaseResponse<String>>
}
