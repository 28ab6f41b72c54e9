package app.ui4

import android.content.Context
import android.util.Log
import app.calendar.CalendarClient as ExerpClient
import app.calendar5.CalendarClient
import app.client.BaseClient
import app.client.BaseClient.ClientConfig
import app.client.toApiResponse
import app.client.handleBaseResponse
import app.client.map
import app.client.withCurlInterceptor
import app.ext.endOfDay
import app.ext.isCustomLoginDomain
import app.ext.startOfDay
import app.ext.toIntDate
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.workout5.WorkoutClient
import calendar.mapping.toCalendarEventItem
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.SearchEventInput
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.UnbookInput
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.calendar.BookInput
import com.solnotor.lorlalia.sdk.android.apis.model.other.Error
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.core.model.BookEventResultTypes
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType
import com.solnotor.lorlalia.sdk.android.core.model.CalendarTimeScope
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventEqTokenInput
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventSyncSettingsInput
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventEqTokenRequest
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventPaymentInput
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventTimeZoneInput
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventThirdPartyInput
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventVoteInput
import com.solnotor.lorlalia.sdk.android.core.service.chain.input.ChainModulesInput
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityCalendarInput
import com.solnotor.lorlalia.sdk.android.core.service.staff.input.StaffTokenRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.CalendarEventsQueryRequest
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDetails
import com.solnotor.lorlalia.sdk.android.training.service.performedphysicalactivity.input.PerformedPhysicalActivityRequest
import com.solnotor.lorlalia.sdk.android.training.service.physicalactivity.input.MeasurementSystemRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrackingResultRequest
import java.util.Date
import java.util.concurrent.TimeUnit

class CalendarEventService(context: Context, config: ClientConfig) :
    BaseClient(context, config) {

    /**
     * The three clients are registered here so that the getInstance() calls below can find them.
     */
    init {
        applyAppHeaders(ExerpClient.factory.getOrCreate(context.getString(R.string.exerp_service_address)))
        applyAppHeaders(CalendarClient.factory.getOrCreate(context.getString(R.string.calendar_service_address)))
        applyAppHeaders(WorkoutClient.getOrCreate(context.getString(R.string.workout_service_address)))
    }


    /**
     * getInstance() is forced with !!, so this needs the factory entry registered in init;
     * otherwise it throws, and the caller's catch turns that into an error response.
     */
    private fun exerpClient(): ExerpClient = ExerpClient.factory.getInstance()!!.applyAccountId()

    private fun workoutClient(): WorkoutClient = WorkoutClient.getInstance()!!.applyAccountId()

    // The SDK clients, by what each reaches, and the signed-in user id (BaseClient's names).
    private fun newUserService(userId: String?) = getUserWebClient(userId)
    private fun newSessionClient(login: String?, eventId: String) = calendarEventServiceByFacilityId(login, eventId)
    private fun newDataClient(chainId: String) = chainServiceByChainId(chainId)
    private fun newProfileClient(staffId: String) = getProfileClient(staffId)
    private fun newTrainingClient(eventTypeId: String) = getDeviceClient(eventTypeId)
    private fun newActivityClient(performedActivityId: String) = getCardClient(performedActivityId)
    private fun newTrainingUserService() = getTrainingUserClient()
    private fun newSyncClient(login: String?, facilityId: String) = facilityServiceByFacilityUid(login, facilityId)
    private fun userIdOrNull() = accountName

    private fun calendarClient(): CalendarClient {
        val client = CalendarClient.factory.getInstance()!!.applyAccountId()
        // The curl interceptor is added only in debug mode, each time a client is fetched.
        if (config.debugEnabled) {
            client.withCurlInterceptor()
        }
        return client
    }


    /**
     * Get the user schedule events
     * @param[from] the day from which the events are retrieved
     * @param[limit] max number of events to retrieve
     * @param[waitingListEvents] the waiting list events flag of the request
     * @param[eventTypes] the type of events
     * */
    fun getEventsByTypes(
        from: Int,
        limit: Int?,
        waitingListEvents: Boolean,
        vararg eventTypes: CalendarEventType
    ) = try {
        val service = newUserService(userIdOrNull())
        val request = CalendarEventsQueryRequest()
            .apply {
                setFromDay(from)
                setLimit(limit)
                setWaitingListEvents(waitingListEvents)
                setEventTypes(eventTypes.toList())
            }

        val response = service.getMyCalendarEvents(request)

        // let runs even when the chain is null, so a missing payload gives a success holding null,
        // not an error.
        response.data?.eventItems.let {
            ApiResponse.success(it)
        }

    } catch (ex: Exception) {
        // Every method follows the same rule: exceptions are logged and returned as error
        // responses, never thrown.
        Log.e("CatchApiResponse", ex.message.toString(), ex)
        ApiResponse.error(ex)
    }

    /**
     * Get the details of an event
     * @param eventId AutoIncrementId of an event
     * @param partitionDate The partion date of event
     */
    fun getEventDetails(eventId: String, partitionDate: Int) = try {
        val service = newSessionClient(null, eventId)
        val request = EventEqTokenInput()
            .apply {
                // The partition date of the occurrence.
                setPartitionDate(partitionDate)
            }
        // Return the event details as is
        service.getDetails(request).toApiResponse()
    } catch (ex: Exception) {
        Log.e("CatchApiResponse", ex.message.toString(), ex)
        ApiResponse.error(ex)
    }

    fun getChain(chainId: String) =
        try {
            val service = newDataClient(chainId)
            val response = service.searchFacilities(ChainModulesInput())
            val result = response.data?.items
            ApiResponse.success(result)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }

    /**
     * Get Staff info e.g teacher
     * @param staffId AutoIncrementId of a staff member
     */
    fun getStaffInfo(staffId: String) =
        try {
            val service = newProfileClient(staffId)
            val request =
                StaffTokenRequest()
            // Return the staff info as is
            service.fetchStaffDetails(request).toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }


    /**
     * Get the summary of an event
     * @param eventId AutoIncrementId of an event
     * @param partitionDate the partion date of an event
     */
    fun getEventSummary(eventId: String, partitionDate: Int) = try {
        val service = newSessionClient(null, eventId)
        val request = EventEqTokenRequest()
            .apply { setPartitionDate(partitionDate) }
        // Return the event details as is
        service.getParticipants(request).toApiResponse()
    } catch (ex: Exception) {
        Log.e("CatchApiResponse", ex.message.toString(), ex)
        ApiResponse.error(ex)
    }

    /**
     * Gets the physical activity of an event type
     * @param eventTypeId Id of an event type
     */
    fun getPhysicalActivity(eventTypeId: String) =
        try {
            val service = newTrainingClient(eventTypeId)
            val request = MeasurementSystemRequest()
            service.getPhysicalActivityPublicInfo(request).toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }


    /**
     * Checks whether a class requires the FTP value
     */
    suspend fun isSmartFtpClass(facilityId: String, resourceId: String) =
        try {
            val ws = workoutClient()
            ws.commonRequest.isFtpRequired(resourceId, facilityId).toApiResponse(context).map { it.isRequired }
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }


    /**
     * Cancels the booking of an event
     * @param eventId of an event
     * @param partitionDate the partion date of an event
     * @param bookingFoundInCalendar true to use the exerp or calendar api, false to use the session client
     * @param overrideBookmyfc true to force the exerp api
     */
    suspend fun unBook(
        eventId: String,
        partitionDate: Int,
        bookingFoundInCalendar: Boolean,
        overrideBookmyfc: Boolean
    ): ApiResponse<String> = try {

        if (bookingFoundInCalendar) {
            val userId = userIdOrNull() ?: ""
            // A custom login domain or the override flag always goes through the other service;
            // otherwise the calendar service is used.
            if (context.isCustomLoginDomain() || overrideBookmyfc) {
                val service = exerpClient()
                val request = BookInput(partitionDate, station = null, userId = userId)
                val response = service.createCalendarService().unbookEvent(eventId, request)
                response.handleBaseResponse(context)
            } else {
                val service = calendarClient()
                val request = UnbookInput(eventId, userId, partitionDate)
                val response = service.createRawClient().unbookEvent(request)

                response.handleBaseResponse(context).map { it ?: "" }
            }
        } else {
            val service = newSessionClient(null, eventId)
            val request = EventThirdPartyInput()
                .apply {
                    setPartitionDate(partitionDate)
                    // A null user id stays null here, unlike the other service paths, which send
                    // an empty string.
                    setUserId(userIdOrNull())
                }
            val response = service.unBook(request)
            if (response.errors.isNullOrEmpty()) {
                // toString() turns null data into the text "null", not an empty response.
                val dataResponse = response.data.toString()
                // Return response
                ApiSuccessResponse(dataResponse)
            } else {
                // Only the first error is reported, and a missing message becomes an empty string.
                val newApiError = response.errors.firstOrNull()
                // Return the error response
                ApiErrorResponse(newApiError?.errorMessage ?: "")
            }
        }
    } catch (ex: Exception) {
        Log.e("CatchApiResponse", ex.message.toString(), ex)
        ApiResponse.error(ex)
    }

    /**
     * Book an event
     * @param eventId of an event
     * @param partitionDate the partion date of an event
     * @param station the station, ignored by the exerp and calendar api when blank
     * @param bookMyFc true to use the exerp or calendar api, false to use the session client
     * @param overrideBookmyfc true to force the exerp api
     * @param eventToken the token of the event, used by the calendar api
     * @return ApiResponse with the booking result and the first error, if any
     */
    suspend fun book(
        eventId: String,
        partitionDate: Int,
        station: String,
        bookMyFc: Boolean,
        overrideBookmyfc: Boolean,
        eventToken: String?,
    ): ApiResponse<Pair<String, Error?>> {
        return try {

            // A blank station is sent as null to the other two services, but the session client
            // path below still gets the raw station string.
            val stationValue = station.ifBlank { null }
            // When there is no user id, an empty string is sent instead of null, because these
            // inputs take a non-null user id.
            val userId: String = userIdOrNull() ?: ""

            if (bookMyFc) {
                if (context.isCustomLoginDomain() || overrideBookmyfc) {
                    val service = exerpClient()
                    val request = BookInput(partitionDate, stationValue, userId)
                    val response = service.createCalendarService().bookEvent(eventId, request)

                    if (response.isSuccessful) {
                        response.body()?.let { baseResponse ->
                            if (baseResponse.errors.isNullOrEmpty()) {
                                return ApiResponse.success(
                                    Pair(
                                        baseResponse.data
                                            ?: BookEventResultTypes._Undefined.toString(), null
                                    )
                                )
                            }
                        }
                    }
                    // Reached when the HTTP call failed, the body was null or the body carried
                    // errors. The result is still a success wrapper, so callers must check the
                    // second element of the pair for the error, which may be null when there was
                    // no body.
                    return ApiResponse.success(Pair("_UNDEFINED_", response.body()?.errors?.firstOrNull()))
                } else {
                    val service = calendarClient()
                    val request = com.solnotor.lorlalia.sdk.android.apis.client.core.model.BookInput(
                        eventId,
                        userId,
                        stationValue,
                        partitionDate,
                        notes = eventToken
                    )
                    val response = service.createRawClient().bookEvent(request)
                    if (response.isSuccessful) {
                        response.body()?.let { baseResponse ->
                            if (baseResponse.errors.isNullOrEmpty()) {
                                return ApiResponse.success(
                                    Pair(
                                        baseResponse.data
                                            ?: BookEventResultTypes._Undefined.toString(), null
                                    )
                                )
                            }
                        }
                    }
                    // Same as the other branch: any failure is a success wrapper with
                    // "_UNDEFINED_" and the first error, if any, so the caller tells failure apart
                    // only by the pair.
                    return ApiResponse.success(Pair("_UNDEFINED_", response.body()?.errors?.firstOrNull()))
                }
            } else {
                val service = newSessionClient(null, eventId)
                val request = EventPaymentInput()
                    .apply {
                        setPartitionDate(partitionDate)
                        setStation(station)
                        setUserId(userIdOrNull())
                    }

                val response = service.bookEvent(request)
                // Unlike the other paths, errors here are judged only on the response's error
                // list. The data is turned into text with toString(), so null data becomes the
                // string "null".
                if (response.errors.isNullOrEmpty().not()) {
                    val error = response.errors.firstOrNull()
                    val newError = Error(
                        error?.field ?: "",
                        error?.type ?: "",
                        error?.details ?: "",
                        error?.errorMessage ?: ""
                    )
                    // Return the error response
                    return ApiResponse.success(Pair("_UNDEFINED_", newError))
                } else {
                    val dataResponse = response.data.toString()
                    // Return response
                    return ApiResponse.success(Pair(dataResponse, null))
                }
            }
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }


    /**
     *
     * Removes a user from the waiting list for a particular event
     *
     * @param[eventId]             the event id
     * @param[partitionDate]       the partition date of the event
     */
    suspend fun removeFromWaitingList(eventId: String, partitionDate: Int) =
        try {
            val client = exerpClient()
            val userId = userIdOrNull() ?: ""
            val response = client.createCalendarService()
                .removeFromWaitingList(
                    eventId,
                    BookInput(partitionDate, station = null, userId = userId)
                )
            response.handleBaseResponse(context)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }

    /**
     * Gets the tasks of the user
     */
    suspend fun getMyTasks(challengeId: String) =
        try {
            val client = calendarClient()
            val response = client.getService().getMyTasks(challengeId)
            response.toApiResponse(context)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }

    /**
     * Sends the ratings and the comment of an event
     * Ratings not greater than zero are not sent
     */
    fun reportAttendance(
        eventId: String,
        partitionDate: Int,
        trainerRating: Int,
        classRating: Int,
        comment: String
    ) = try {
        val votesMap = mutableMapOf<String, Int>()
        // Ratings of zero or below are left out of the map, so an empty votes map may be sent with
        // only the comment.
        if (trainerRating > 0) {
            votesMap.put("Trainer", trainerRating)
        }
        if (classRating > 0) {
            votesMap.put("Classes", classRating)
        }
        val service = newSessionClient(null, eventId)
        val request = EventVoteInput()
            .apply {
                setPartitionDate(partitionDate)
                setVotes(votesMap)
                setComment(comment)
            }

        val response = service.saveRating(request)
        response.toApiResponse()

    } catch (ex: Exception) {
        Log.e("CatchApiResponse", ex.message.toString(), ex)
        ApiResponse.error(ex)
    }

    /**
     * Updates the ext data of a performed activity
     * @param performedActivityId Id of a performed activity
     * @return ApiResponse<Boolean>
     */
    fun checkPerformedActivity(performedActivityId: String, extData: Map<String, String>) =
        try {
            val service = newActivityClient(performedActivityId)
            val request = PerformedPhysicalActivityRequest()
                .apply { setExtData(extData) }
            val response = service.deleteTrackingActivityResult(request)
            // The result reports the response's deleted flag, and missing data counts as false.
            val isValid = response.data?.deleted ?: false
            ApiResponse.success(isValid)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            // return error message
            ApiResponse.error(ex)
        }

    /**
     * Sends a tracking result
     * @param facilityId identifier of facility
     * @param name name of the activity
     * @param eventTypeId identifier of the event type
     * @param startDate date of the activity
     * @param property value of activity
     * @param extData ext data
     */
    fun createEvent(
        facilityId: String,
        name: String,
        eventTypeId: String,
        startDate: Date,
        property: MeasurementValue,
        extData: MutableMap<String, String>
    ) =
        try {

            val response =
                newTrainingUserService().saveTrackingActivityResult(
                    TrackingResultRequest()
                        .apply {
                            setFacilityId(facilityId)
                            setTrackingActivityResult(PhysicalActivityDetails()
                                .apply {
                                    setActivityName(name)
                                    setPhysicalActivityId(eventTypeId)
                                    setPerformedDate(startDate)
                                    setPhysicalProperties(listOf(property))
                                    setExtData(extData)
                                })
                        })
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }

    /**
     * Check-in to an event
     * @param eventId AutoIncrementId of an event
     * @param partitionDate The partion date of event
     * @return ApiResponse<CheckInEventResultTypes>
     */
    fun checkIn(eventId: String, partitionDate: Int) =
        try {
            val service = newSessionClient(null, eventId)
            val request = EventSyncSettingsInput()
                .apply {
                    setPartitionDate(partitionDate)
                    // The user id is passed through the field named token.
                    setToken(userIdOrNull())
                }

            val response = service.checkIn(request)
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }

    /**
     * Get event item details
     * @param partitionDate The partion date of event
     * @param eventId AutoIncrementId of an event
     */
    fun getEventItem(
        eventId: String,
        partitionDate: Int,
    ) =
        try {
            // A zero partition date or a blank id is rejected before any network call and comes
            // back as an error response.
            if (partitionDate == 0 || eventId.isBlank()) {
                ApiResponse.error(Exception("PartitionDate or EventId are invalid"))
            } else {
                val service = newSessionClient(null, eventId)
                val request =
                    EventTimeZoneInput()
                        .apply {
                            setPartitionDate(partitionDate)
                        }
                val response = service.getItemDetails(request)
                response.toApiResponse()
            }
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }

    /*****
     * Get the class events of a facility
     * @param from The start day of calendar search
     * @param to The end day of calendar search
     ****/
    suspend fun getCalendarEvents(
        facilityId: String,
        from: Date,
        to: Date,
        calendarId: String? = null,
        forceBookMyFc: Boolean,
    ) = try {

        if (context.isCustomLoginDomain() || forceBookMyFc) {

            val response = newSyncClient(null, facilityId)
                .searchCalendarEvents(
                    FacilityCalendarInput()
                        .apply {
                            setToken(calendarId)
                            setTimeScope(CalendarTimeScope.Custom)
                            setEventType(CalendarEventType.Class)
                            setDateStart(from.toIntDate())
                            // The day span runs from the start of the first day to the end of the
                            // last, and the conversion truncates. For example, from and to on the
                            // same day give just under 24 hours, so the limit is 0; a two-day
                            // range gives 1.
                            setDateLimit(TimeUnit.DAYS
                                .convert(
                                    to.endOfDay().time - from.startOfDay().time,
                                    TimeUnit.MILLISECONDS
                                )
                                .toInt())
                        }
                )
            // The response body is not checked for errors; a missing payload gives a success
            // holding null.
            ApiResponse.success(response.data?.eventItems)
        } else {
            val client = calendarClient()
            val request = SearchEventInput(
                eventTypes = CalendarEventType.Class.toString(),
                facilityId = facilityId,
                // the class search takes no calendar id; it goes only to the facility search above
                fromDate = from.toIntDate(),
                toDate = to.toIntDate()
            )
            val response = client.createRawClient().searchEventsWithDates(request)

            // A failed HTTP call or a null body gives a success holding null, not an error.
            ApiResponse.success(response.body()?.data?.map { it.toCalendarEventItem() })
        }
    } catch (ex: Exception) {
        Log.e("CatchApiResponse", ex.message.toString(), ex)
        ApiResponse.error(ex)
    }

    /*****
     * Get the class events of every facility (facilityIds)
     * @param from The start day of calendar search
     * @param to The end day of calendar search
     ****/
    suspend fun getCalendarEvents(
        facilityIds: Array<String>,
        from: Date,
        to: Date,
        calendarId: String?,
        forceBookMyFc: Boolean
    ) = try {
        // Each facility is queried in turn. In the first branch, a facility whose response has no
        // data or no items is left out of the result, while in the second it is added with an
        // empty list. Any exception ends the whole loop and drops the results gathered so far.
        val result = mutableListOf<Pair<String, List<CalendarEvent2>>>()
        for (facilityId in facilityIds) {
            // The service is picked again for every facility, so all of them go through the same
            // path in one call.
            if (context.isCustomLoginDomain() || forceBookMyFc) {
                val response =
                    newSyncClient(null, facilityId).searchCalendarEvents(
                        FacilityCalendarInput()
                            .apply {
                                setToken(calendarId)
                                setTimeScope(CalendarTimeScope.Custom)
                                setEventType(CalendarEventType.Class)
                                setDateStart(from.toIntDate())
                                // Same span rule as the single-facility search: the start of from
                                // to the end of to, truncated to whole days, so one day gives 0.
                                setDateLimit(TimeUnit.DAYS
                                    .convert(
                                        to.endOfDay().time - from.startOfDay().time,
                                        TimeUnit.MILLISECONDS
                                    )
                                    .toInt())
                            }
                    )
                response.data?.let {
                    it.eventItems?.let {
                        result.add(Pair(facilityId, it))
                    }
                }
            } else {
                val client = calendarClient()
                val request = SearchEventInput(
                    eventTypes = CalendarEventType.Class.toString(),
                    facilityId = facilityId,
                    // the class search takes no calendar id; it goes only to the facility search
                    fromDate = from.toIntDate(),
                    toDate = to.toIntDate()
                )
                val response = client.createRawClient().searchEventsWithDates(request)

                result.add(Pair(facilityId, response.body()?.data?.map { it.toCalendarEventItem() } ?: emptyList()))
            }
        }

        ApiResponse.success(result)

    } catch (ex: Exception) {
        Log.e("CatchApiResponse", ex.message.toString(), ex)
        ApiResponse.error(ex)
    }
}
