/*
 * Wraps calendar calls for service details, staff, bookable resources, availability, participants,
 * booking and unbooking, and returns each outcome as an ApiResponse. The non-suspend methods build
 * a new ServiceClient, StaffClient or FacilityService per call from the shared SdkInstance and the
 * inherited account. They catch any exception, log it under "CatchApiResponse" and return
 * ApiResponse.error. The suspend methods go through the CalendarClient that the init block
 * registers with app headers, and convert the reply with the context. An instance must be
 * constructed before any suspend call, because apiClient reads the factory instance with a
 * non-null assertion.
 */
package app.calendar.service

import android.content.Context
import android.util.Log
import app.calendar5.CalendarClient
import app.client.BaseClient
import app.client.BaseClient.ClientConfig
import app.client.SdkInstance
import app.client.handleBaseResponse
import app.client.toApiResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ext.DateUtils2
import app.lorlalia.service.FacilityService
import app.lorlalia.service.ServiceClient
import app.lorlalia.service.StaffClient
import app.network.ApiResponse
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.BookServiceResult
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.ParticipantsResponse
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.ServiceBookInput
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.ServiceUnbookInput
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UnBookServiceResult
import com.solnotor.lorlalia.sdk.android.core.model.ActivityItem
import com.solnotor.lorlalia.sdk.android.core.model.AvailabilityList
import com.solnotor.lorlalia.sdk.android.core.model.AvailabilitySlot
import com.solnotor.lorlalia.sdk.android.core.model.BookEventResult
import com.solnotor.lorlalia.sdk.android.core.model.BookableActivity
import com.solnotor.lorlalia.sdk.android.core.model.EndUser
import com.solnotor.lorlalia.sdk.android.core.model.ServiceList
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import com.solnotor.lorlalia.sdk.android.core.model.StaffPage
import com.solnotor.lorlalia.sdk.android.core.model.UnBookEventResult
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityAvailabilityInput
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceBookingInput
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceFacilityInput
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceFacilityRequest
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceSearchInput
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceStaffBookingInput
import com.solnotor.lorlalia.sdk.android.core.service.staff.input.StaffTokenRequest
import java.util.Calendar
import java.util.Date

class ServiceService(
    context: Context,
    config: ClientConfig,
) : BaseClient(context, config) {

    /**
     * This is read anew from CalendarClient.factory on each access, and applyAccountId is called
     * every time. The !! throws a NullPointerException when the factory holds no instance, so this
     * relies on the getOrCreate call in init having run.
     */
    private val apiClient: CalendarClient
        get() = CalendarClient.factory.getInstance()!!.applyAccountId()

    init {
        // The calendar base URL comes from a string resource, not from the config passed in.
        val baseUrl = context.getString(R.string.calendar_service_address)
        applyAppHeaders(CalendarClient.factory.getOrCreate(baseUrl))
    }

    //--------------------------------------------------------------------------
    // API methods
    //--------------------------------------------------------------------------

    fun getServiceInfo(
        facilityId: String,
        serviceId: String
    ): ApiResponse<ActivityItem> {
        // An exception thrown while building the client or during the fetch is logged and returned
        // as an error rather than thrown.
        return try {
            val r = ServiceClient(context, SdkInstance.getInstance(), null, serviceId, account).fetchDetails(
                ServiceFacilityInput().setFacilityId(facilityId)
            )
            // r.data is passed through as is, so a reply with no data still gives a success
            // carrying null.
            ApiResponse.success(r.data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * A reply without a user comes back as an error response (ApiResponse.success).
     */
    fun getStaffDetails(staffId: String): ApiResponse<EndUser> {
        return try {
            // The request input is empty; the staff member is identified only by the staffId given
            // to StaffClient.
            val r = StaffClient(context, SdkInstance.getInstance(), null, staffId, account).fetchStaffDetails(
                StaffTokenRequest()
            )
            ApiResponse.success(r.data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun getServiceStaffs(
        facilityId: String,
        serviceId: String
    ): ApiResponse<List<StaffMember>> {
        return try {
            val response = ServiceClient(context, SdkInstance.getInstance(), null, serviceId, account).fetchStaffs(
                ServiceFacilityRequest().setFacilityId(facilityId)
            )
            val staffs = response.data
            // If the response has no data, the safe call yields null and the call still reports
            // success with a null list.
            ApiResponse.success(staffs?.items)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Get resources (services) that are bookable in a facility.
     */
    fun getFacilityResources(
        facilityId: String
    ): ApiResponse<List<BookableActivity>> {
        return try {
            // Here the client is built with the facility id rather than a service id, and the
            // availability input is sent with no fields set.
            val response =
                FacilityService(
                    context,
                    SdkInstance.getInstance(),
                    null,
                    facilityId,
                    account
                ).getServices(
                    FacilityAvailabilityInput()
                )
            val serviceList = response.data
            // A reply with no data gives a success with null rather than an empty list.
            ApiResponse.success(serviceList?.services)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Sends an unbook request through ServiceClient.unBook for the slot named by partition date,
     * start hour and start minutes, with accountName as the user id, and converts the result with
     * toApiResponse.
     */
    fun getServiceSchedule(
        facilityId: String,
        serviceId: String,
        staffId: String,
        partitionDate: Int,
        startHour: Int,
        startMinutes: Int
    ): ApiResponse<UnBookEventResult> {
        return try {
            val response = ServiceClient(context, SdkInstance.getInstance(), null, serviceId, account).unBook(
                ServiceStaffBookingInput().setFacilityId(facilityId)
                    .setStaffId(staffId)
                    .setPartitionDate(partitionDate)
                    .setStartHour(startHour)
                    .setStartMinutes(startMinutes)
                    .setUserId(accountName)
            )
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    suspend fun unbookService(
        serviceId: String?,
        partitionDate: Int?
    ): ApiResponse<UnBookServiceResult> {
        // Both arguments may be null and go into ServiceUnbookInput unchanged. There is no
        // try/catch, so an exception from the request reaches the caller, while handleBaseResponse
        // converts the reply.
        val body = ServiceUnbookInput(partitionDate, serviceId)
        return (
            apiClient.getService().unbookService(
                body
            )
        ).handleBaseResponse(context)
    }

    /**
     * Sends a booking request through ServiceClient.book, using the same slot fields and
     * accountName user id as getServiceSchedule, and converts the result with toApiResponse.
     */
    fun getServiceSummary(
        facilityId: String,
        serviceId: String,
        staffId: String,
        partitionDate: Int,
        startHour: Int,
        startMinutes: Int
    ): ApiResponse<BookEventResult> {
        return try {
            val response = ServiceClient(context, SdkInstance.getInstance(), null, serviceId, account).book(
                ServiceBookingInput().setFacilityId(facilityId)
                    .setStaffId(staffId)
                    .setPartitionDate(partitionDate)
                    .setStartHour(startHour)
                    .setStartMinutes(startMinutes)
                    .setUserId(accountName)
            )
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    suspend fun bookService(
        serviceId: String?,
        staffId: String?,
        partitionDate: Int?,
        startHour: Int?,
        startMinutes: Int?,
        isLiveEvent: Boolean?,
        facilityId: String?,
        paymentId: String?,
    ): ApiResponse<BookServiceResult> {
        // The first six arguments are positional and must stay in the constructor's order;
        // facilityId and paymentId are passed by name. Every value may be null and is forwarded
        // unchanged.
        val requestBody = ServiceBookInput(
            serviceId,
            staffId,
            partitionDate,
            startHour,
            startMinutes,
            isLiveEvent,
            facilityId = facilityId,
            paymentId = paymentId
        )
        return (
            apiClient.getService().bookService(
                requestBody
            )
        ).handleBaseResponse(context)
    }

    suspend fun getParticipants(
        facilityId: String,
        serviceId: String,
        staffId: String,
        date: Date
    ): ApiResponse<ParticipantsResponse> {
        // The date is sent as a yyyy-MM-dd string plus its Calendar.HOUR_OF_DAY and
        // Calendar.MINUTE fields, so a time of 14:05 goes out as hour 14 and minute 5. Exceptions
        // are not caught here.
        val result = apiClient.getService().getParticipants(
            facilityId,
            serviceId,
            staffId,
            DateUtils2.formatDate(date, "yyyy-MM-dd"),
            DateUtils2.getField(date, Calendar.HOUR_OF_DAY),
            DateUtils2.getField(date, Calendar.MINUTE)
        )

        // This reply is converted with toApiResponse(context), where the book and unbook calls use
        // handleBaseResponse.
        return result.toApiResponse(context)
    }

    /**
     * liveEvent defaults to null and onlyThisStaffs to an empty list, and both are passed to
     * ServiceSearchInput unchanged.
     */
    fun getAvailableSlots(
        facilityId: String,
        serviceId: String,
        day: Int,
        liveEvent: Boolean? = null,
        onlyThisStaffs: List<String> = ArrayList()
    ): ApiResponse<List<AvailabilitySlot>> {
        return try {
            val response = ServiceClient(context, SdkInstance.getInstance(), null, serviceId, account).fetchAvailability(
                ServiceSearchInput().setFacilityId(facilityId)
                    .setDay(day)
                    .setOnlyTheseStaffs(onlyThisStaffs)
                    .setLiveEvent(liveEvent)
            )
            val slotsList = response.data
            // A reply with no data gives a success with null rather than an empty slot list.
            ApiResponse.success(slotsList?.availabilities)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

}
