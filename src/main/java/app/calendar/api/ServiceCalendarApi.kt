/*
 * Declares the Retrofit endpoints for booking and unbooking services, listing the user's tasks and
 * fetching the participants of a service slot. Unlike CalendarApi, the converter decodes every
 * response straight into a typed model. The book, unbook and task calls send the
 * X-MWAPPS-USELEGACYSTRUCTURE: true header; getParticipants does not send it and returns a
 * ParticipantsResponse that is not wrapped in BaseResponse.
 */
package app.calendar.api

import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.BookServiceResult
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.ParticipantsResponse
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.ServiceBookInput
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.ServiceUnbookInput
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UnBookServiceResult
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ServiceCalendarApi {

    @POST("/v2/enduser/Service/Book")
    @Headers("X-MWAPPS-USELEGACYSTRUCTURE: true")
    suspend fun bookService(@Body input: ServiceBookInput):
        Response<BaseResponse<BookServiceResult>>

    @Headers("X-MWAPPS-USELEGACYSTRUCTURE: true")
    @POST("/v2/enduser/Service/Unbook")
    suspend fun unbookService(@Body input: ServiceUnbookInput):
        Response<BaseResponse<UnBookServiceResult>>

    /**
     * facilityId may be null, in which case the FacilityId query parameter is left out.
     */
    @GET("/v2/enduser/task/MyTasks")
    @Headers("X-MWAPPS-USELEGACYSTRUCTURE: true")
    suspend fun getMyTasks(
        @Query("FacilityId") facilityId: String?
    ) : Response<BaseResponse<List<UserTask>>>

    /**
     * Every parameter is non-null, so all six query parameters are always sent. The slot is
     * identified by a date string together with an integer start hour and minute.
     */
    @GET("/v2/enduser/Service/GetParticipants")
    suspend fun getParticipants(
        @Query("FacilityId") facilityId: String,
        @Query("ServiceCatalogId") serviceCatalogId: String,
        @Query("StaffId") staffId: String,
        @Query("Date") partitionDate: String,
        @Query("StartHour") startHour: Int,
        @Query("StartMinute") startMinute: Int
    ): Response<ParticipantsResponse>
}
