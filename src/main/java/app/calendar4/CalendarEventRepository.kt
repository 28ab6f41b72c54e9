/*
 * Serves calendar events, bookings, staff, facilities, tasks and event details to callers as
 * LiveData of Resource2 or as Result, combining CalendarEventStorage with CalendarEventService.
 * Cached reads are built as anonymous NetworkBoundResource or NetworkBoundResult objects whose
 * loadFromDb, createCall, saveCallResult and shouldFetch overrides tie one storage query to one
 * service call. Actions on one event (mark done, check in, unbook, leave the waiting list, unmark)
 * call the service, then reload the item with getEventItem, store it and emit a
 * CalendarEventAction subclass, with Failed carrying the event on errors. Most liveData blocks run
 * on Dispatchers.Default and emit loading before any result.
 */
package app.calendar4

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import calendar.mapping.buildCalendarEvent
import calendar.mapping.toFacility2
import calendar.mapping.toCalendarEvent
import calendar.mapping.toCalendarEventTypes
import app.calendar4.CalendarEventRepository.CalendarEventAction.*
import app.client.mapResult
import app.client.map
import app.client.toResource
import app.client.toResult
import app.ext.DateFormatUtils
import app.ext.DateUtils2
import app.ext.isNotNullOrEmpty
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.NetworkBoundResource
import app.network.Resource2
import app.result.Result
import app.result.NetworkBoundResult
import schedule.CalendarEventStaff
import schedule.ScheduleEvents
import app.schedule.Facility2
import app.schedule.ScheduleClass
import app.storage.BaseServiceRepository
import app.ui4.CalendarEventService
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventBooking
import com.solnotor.lorlalia.sdk.android.core.model.EventBooking
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType
import com.solnotor.lorlalia.sdk.android.core.model.CheckInEventResultTypes
import com.solnotor.lorlalia.sdk.android.core.model.EndUser
import com.solnotor.lorlalia.sdk.android.core.model.EventParticipants
import com.solnotor.lorlalia.sdk.android.core.model.Facility2 as SdkFacility2
import com.solnotor.lorlalia.sdk.android.core.model.SeatMap
import com.solnotor.lorlalia.sdk.android.training.model.ActivityShareResult
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentDetail
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventEntity
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

/**
 * Keeps no fields besides the storage and service passed to BaseServiceRepository; cached data
 * lives in storage, and each LiveData-returning method builds a new LiveData per call, so every
 * call starts its own load once observed.
 */
class CalendarEventRepository(
    storage: CalendarEventStorage,
    service: CalendarEventService
) :
    BaseServiceRepository<CalendarEventStorage, CalendarEventService>(storage, service) {

    //region [FUNCTIONS]

    fun getMyTasks(facilityId: String): LiveData<Resource2<List<UserTask>>> = liveData(Dispatchers.Default) {
        // The loading value goes out before the service call; there is no storage read here, so
        // the service answer is the only data.
        emit(Resource2.loading())

        // In the success mapping a null data list becomes an empty list.
        emit(
            service.getMyTasks(facilityId).toResource { it.data.orEmpty() }
        )
    }

    /**
     * Loads one day's events for every facility id in the filter, reading the cache through the
     * filter and refreshing from the service one facility at a time.
     */
    fun getCalendarEventsFiltered(
        filter: CalendarEventFilter,
        date: Date,
        ignoreCache: Boolean = false,
        eventTypes: Array<CalendarEvent.EventType> = arrayOf(CalendarEvent.EventType.Class),
        includeWaitingList: Boolean
    ): LiveData<Resource2<List<CalendarEvent>>> =
        object : NetworkBoundResource<List<CalendarEvent>, List<Pair<String, List<CalendarEvent2>>>>(ignoreCache) {

            override suspend fun loadFromDb(): List<CalendarEvent> {
                return storage.getCalendarEventsFiltered(filter, date, eventTypes)
            }

            override suspend fun createCall(): ApiResponse<List<Pair<String, List<CalendarEvent2>>>> {
                val calendarEvents = mutableListOf<Pair<String, List<CalendarEvent2>>>()
                // Calls the service once per facility, in order; failed facilities are skipped, so
                // the saved result can cover only some of the filter's facilities.
                filter.facilityIds.forEach {
                    val networkCall =
                        service.getCalendarEvents(it, DateUtils2.getStart(date), DateUtils2.getEnd(date), null, includeWaitingList)
                    when (networkCall) {
                        is ApiSuccessResponse -> {
                            calendarEvents.add(Pair(it, networkCall.body))
                        }
                        else -> {}
                    }
                }
                // The call counts as successful when at least one facility answered; with no
                // facility ids, or every call failing, it becomes an error response with an empty
                // message.
                return if (calendarEvents.size > 0) {
                    ApiResponse.success(calendarEvents)
                } else {
                    ApiErrorResponse("")
                }
            }

            override suspend fun saveCallResult(item: List<Pair<String, List<CalendarEvent2>>>) {
                // Each facility's events are stored under that facility's id. Events that
                // buildCalendarEvent cannot map are dropped.
                item.forEach { calendarEvents ->
                    storage.addOrUpdateCalendarEvents(
                        calendarEvents.first,
                        date,
                        calendarEvents.second.mapNotNull { it.buildCalendarEvent(calendarEvents.first) },
                        eventTypes
                    )
                }
            }

            override suspend fun shouldFetch(calendarEvents: List<CalendarEvent>?): Boolean {
                // With a cached list whose first event's booking open date is not reached,
                // fetching happens only when no event is NotParticipant; three cached events with
                // one NotParticipant return false and the cache is used. A null or empty cache, or
                // a reached booking open date on the first event, always asks to fetch.
                return if(calendarEvents != null && calendarEvents.isNotEmpty() && !calendarEvents[0].isBookingOpenDateReached()){
                    calendarEvents.any { it.getUserStatus() == CalendarEvent.UserStatus.NotParticipant }.not()
                }else{
                    true
                }
            }

        }.asLiveData()

    /**
     * Loads the user's booked events from the given day on, replacing the stored booked events
     * with the service's booking list.
     */
    fun getBookedCalendarEvents(
        date: Date,
        includeWaitingList: Boolean = false,
        ignoreCache: Boolean = false,
        eventTypes: Array<CalendarEvent.EventType> = arrayOf(CalendarEvent.EventType.Class)
): LiveData<Resource2<ScheduleEvents>> =
        object :
            NetworkBoundResource<ScheduleEvents, List<CalendarEventBooking>>(ignoreCache) {

            // Shared by saveCallResult and loadFromDb of this one resource: it holds the booked
            // events deleted during the latest save and is handed to ScheduleEvents as its second
            // value; it stays empty until a save runs.
            private var result: List<CalendarEvent> = ArrayList()

            override suspend fun createCall(): ApiResponse<List<CalendarEventBooking>> {
                // The day is sent as a DateUtils2.toDateInt value and the event types are spread
                // as vararg CalendarEventType values.
                return service.getEventsByTypes(DateUtils2.toDateInt(date), null, includeWaitingList, *eventTypes.toCalendarEventTypes())
            }

            // Reads booked events from the day on and pairs them with result, the events removed
            // by the latest save.
            override suspend fun loadFromDb(): ScheduleEvents {
                return ScheduleEvents(storage.getCalendarEventsBookedFromDate(
                    DateUtils2.toDateInt(date),
                    includeWaitingList,
                    eventTypes
                ),
                    result)
            }

            override suspend fun saveCallResult(item: List<CalendarEventBooking>) {
                // The current booked set is read before deleting so that events the service no
                // longer returns are removed rather than left beside the new list; bookings that
                // toCalendarEvent cannot map are dropped.
                result = storage.getCalendarEventsBookedFromDate(DateUtils2.toDateInt(date), includeWaitingList, eventTypes)
                result.forEach { storage.deleteCalendarEvent(it) }
                storage.setCalendarEvents(item.mapNotNull { it.toCalendarEvent() })
            }

            override suspend fun shouldFetch(eventBooking: ScheduleEvents?): Boolean {
                // Checked top to bottom: a null or empty cache, or a first event whose booking
                // open date is reached, fetches; otherwise the cache is kept only if at least one
                // event has the Participant status, so cached events that are all WaitingList
                // still fetch.
                return when {
                    eventBooking == null -> true
                    eventBooking.events.isEmpty() -> true
                    eventBooking.events[0].isBookingOpenDateReached() -> true
                    eventBooking.events.any { it.getUserStatus() == CalendarEvent.UserStatus.Participant } -> false
                    else -> true
                }
            }

        }.asLiveData()

    /**
     * Single-facility form of getCalendarEventsFiltered: one day's events for one facility id,
     * stored under that id.
     */
    fun getCalendarEvents(
        facilityId: String,
        date: Date,
        ignoreCache: Boolean = false,
        eventTypes: Array<CalendarEvent.EventType> = arrayOf(CalendarEvent.EventType.Class),
        includeWaitingList: Boolean
    ): LiveData<Resource2<List<CalendarEvent>>> =
        object : NetworkBoundResource<List<CalendarEvent>, List<CalendarEvent2>>(ignoreCache) {

            override suspend fun loadFromDb(): List<CalendarEvent> {
                return storage.getCalendarEvents(facilityId, date, eventTypes)
            }

            override suspend fun createCall(): ApiResponse<List<CalendarEvent2>> {
                return service.getCalendarEvents(facilityId, DateUtils2.getStart(date), DateUtils2.getEnd(date), null, includeWaitingList)
            }

            override suspend fun saveCallResult(item: List<CalendarEvent2>) {
                // Events that buildCalendarEvent returns null for are left out of the stored list.
                val list = mutableListOf<CalendarEvent>()
                for (calendarEvent in item) {
                    val event = calendarEvent.buildCalendarEvent(facilityId)
                    if (event != null) {
                        list.add(event)
                    }
                }
                storage.addOrUpdateCalendarEvents(facilityId, date, list, eventTypes)
            }

            override suspend fun shouldFetch(calendarEvents: List<CalendarEvent>?): Boolean {
                // Same rule as getCalendarEventsFiltered: fetch unless the first cached event's
                // booking is not yet open and no event is NotParticipant.
                return if (calendarEvents != null && calendarEvents.isNotEmpty() && !calendarEvents[0].isBookingOpenDateReached()) {
                    calendarEvents.none { it.getUserStatus() == CalendarEvent.UserStatus.NotParticipant }
                } else {
                    true
                }
            }

        }.asLiveData()


    /**
     * Loads events of several facilities over a date range with a single service call whose answer
     * is grouped by facility.
     */
    fun getCalendarEventsForFacilities(
        facilityIds: Array<String>,
        dateStart: Date,
        dateEnd: Date,
        ignoreCache: Boolean = false,
        eventTypes: Array<CalendarEvent.EventType> = arrayOf(CalendarEvent.EventType.Class),
        includeWaitingList: Boolean
    ): LiveData<Resource2<List<CalendarEvent>>> =
        object : NetworkBoundResource<List<CalendarEvent>, List<Pair<String, List<CalendarEvent2>>>>(ignoreCache) {

            override suspend fun loadFromDb(): List<CalendarEvent> {
                return storage.getCalendarEvents(facilityIds, dateStart, dateEnd, eventTypes)
            }

            override suspend fun createCall(): ApiResponse<List<Pair<String, List<CalendarEvent2>>>> {
                // map applies toList to the successful body, giving the facility id and event list
                // pairs that saveCallResult expects.
                return service.getCalendarEvents(facilityIds, dateStart, dateEnd, null, includeWaitingList).map { it.toList() }
            }

            override suspend fun saveCallResult(items: List<Pair<String, List<CalendarEvent2>>>) {
                items.forEach { item ->
                    val events = item.second.mapNotNull { it.buildCalendarEvent(item.first) }
                    // Each facility's events are stored for the whole dateStart to dateEnd range
                    // under that facility's id.
                    storage.addOrUpdateCalendarEvents(item.first, dateStart, dateEnd, events, eventTypes)
                }
            }

            override suspend fun shouldFetch(calendarEvents: List<CalendarEvent>?): Boolean {
                // Always true, so the cached range alone never satisfies this query.
                return true
            }

        }.asLiveData()

    /**
     * Loads one staff member by id, cached until the stored record reports isExpired.
     */
    fun getStaffMember(
        staffId: String,
        ignoreCache: Boolean = false
    ): LiveData<Resource2<CalendarEventStaff>> =
        object :
            NetworkBoundResource<CalendarEventStaff, EndUser>(ignoreCache) {

            override suspend fun createCall(): ApiResponse<EndUser> {
                return service.getStaffInfo(staffId)
            }

            override suspend fun loadFromDb(): CalendarEventStaff? {
                return storage.getStaff(staffId)
            }

            override suspend fun saveCallResult(item: EndUser) {
                // Mapping failures are ignored; the cached staff stays as it is.
                try {
                    val staff = CalendarEventStaff()
                    staff.id = item.endUserId ?: ""
                    // Null first or last names are dropped before joining: a first name alone
                    // gives that name with no trailing space, and both null give an empty string.
                    staff.name = listOfNotNull(item.user?.firstName, item.user?.lastName).joinToString(" ")
                    staff.nickname = item.user?.nickName ?: ""
                    staff.phone = item.user?.phoneNumber ?: ""
                    // rating is always reset to 0.0 on save, and lastSync below records the save
                    // time of the stored record.
                    staff.rating = 0.0
                    staff.age = item.user?.age ?: 0
                    staff.email = item.user?.email ?: ""
                    staff.imageUrl = item.user?.pictureUrl ?: ""
                    staff.lastSync = Calendar.getInstance().time
                    storage.addOrUpdateStaff(staff)
                } catch (e: Exception) {
                }
            }

            override suspend fun shouldFetch(calendarEventStaff: CalendarEventStaff?): Boolean {
                // A missing record, or one whose isExpired is true, triggers a service call.
                return calendarEventStaff == null || calendarEventStaff.isExpired
            }
        }.asLiveData()

    /**
     * Loads a chain's facilities and stores them together with the given event types.
     */
    fun getFacilities(
        chainId: String,
        ignoreCache: Boolean = false,
        eventTypes: Array<CalendarEvent.EventType> = arrayOf(CalendarEvent.EventType.Class)
    ): LiveData<Resource2<List<Facility2>>> =
        object :
            NetworkBoundResource<List<Facility2>, List<SdkFacility2>>(ignoreCache) {

            override suspend fun createCall(): ApiResponse<List<SdkFacility2>> {
                return service.getChain(chainId)
            }

            override suspend fun loadFromDb(): List<Facility2> {
                return storage.getFacilities(chainId)
            }

            override suspend fun saveCallResult(item: List<SdkFacility2>) {
                // SDK facilities that toFacility2 cannot convert are dropped before storing.
                storage.addOrUpdateFacilities(item.mapNotNull { it.toFacility2() }, eventTypes)
            }

            override suspend fun shouldFetch(data: List<Facility2>?): Boolean {
                // Fetches when nothing is cached or the first cached facility has no
                // lastUpdateDate; only the first entry is checked.
                return data == null || data.isNullOrEmpty() || data[0].lastUpdateDate == null
            }

        }.asLiveData()

    /**
     * Wraps fetchCalendarEvent as LiveData; eventTypeId selects the event both in storage and in
     * the service call.
     */
    fun getCalendarEvent(
        facilityId: String,
        eventId: String,
        eventTypeId: Int,
        ignoreCache: Boolean
    ): LiveData<Resource2<CalendarEvent>> =
        liveData<Resource2<CalendarEvent>>(context = Dispatchers.Default) {
            emit(Resource2.loading())
            // Loading is emitted first, then the cached or fetched event as a single Resource2.
            emit(fetchCalendarEvent(facilityId, eventId, eventTypeId, ignoreCache).toResource())
        }

    /**
     * Network-only summary of an event's participants, with no storage read or write; an error
     * carries the ApiErrorResponse message.
     */
    fun getParticipants(
        eventId: String,
        eventTypeId: Int
    ): LiveData<Resource2<EventParticipants>> =
        liveData<Resource2<EventParticipants>>(context = Dispatchers.Default) {
            emit(Resource2.loading())
            service.getEventSummary(eventId, eventTypeId).let { networkResult ->
                when (networkResult) {
                    is ApiErrorResponse -> {
                        emit(Resource2.error(networkResult.errorMessage, null))
                    }
                    is ApiSuccessResponse -> {
                        emit(Resource2.success(networkResult.body))
                    }
                }
            }
        }

    /**
     * Network-only lookup of the physical activity's public details by event type id.
     */
    fun getPhysicalActivityPublicInfo(
        eventTypeId: String
    ): LiveData<Resource2<EquipmentDetail>> =
        liveData<Resource2<EquipmentDetail>>(context = Dispatchers.Default) {
            emit(Resource2.loading())
            service.getPhysicalActivity((eventTypeId)).let { networkResult ->
                when (networkResult) {
                    is ApiErrorResponse -> {
                        emit(Resource2.error(networkResult.errorMessage, null))
                    }
                    is ApiSuccessResponse -> {
                        emit(Resource2.success(networkResult.body))
                    }
                }
            }
        }

    suspend fun isSmartFtpClass(eventId: String?, targetActivityId: String?): Result<Boolean> {
        // Null ids are sent as empty strings; the result is true only when the service answers
        // exactly true, so a false or null body maps to false.
        return service.isSmartFtpClass(eventId ?: "", targetActivityId ?: "").mapResult { it == true }
    }

    /**
     * Network-only seat map lookup, taken from the event details.
     */
    fun getDisplayRoomLayout(
        eventId: String,
        eventTypeId: Int
    ): LiveData<Resource2<SeatMap>> =
        liveData<Resource2<SeatMap>>(context = Dispatchers.Default) {
            emit(Resource2.loading())
            service.getEventDetails(eventId, eventTypeId).let { networkResult ->
                when {
                    // A successful call without a layout is reported like a failed call, as an
                    // error with an empty message and no data.
                    networkResult is ApiSuccessResponse && networkResult.body.layout != null -> {
                        emit(Resource2.success(networkResult.body.layout))
                    }
                    else -> {
                        emit(Resource2.error("", null))
                    }
                }
            }
        }

    /**
     * Builds a featured-class summary for one physical activity from the facility's Class events
     * of the next 15 days.
     */
    fun getFeaturedClass(
        facilityId: String,
        physicalActivityId: String,
        ignoreCache: Boolean
    ): LiveData<Resource2<CalendarEventEntity>> =
        liveData<Resource2<CalendarEventEntity>>(context = Dispatchers.Default) {
            emit(Resource2.loading())

            var calendarEvents: List<CalendarEvent>
            // dFrom is now and dTo is 15 calendar days later; both come from the same Calendar, so
            // dFrom has to be read before the add.
            val dateTimeFrom = Calendar.getInstance()
            val dFrom: Date = dateTimeFrom.time
            dateTimeFrom.add(Calendar.DATE, 15)
            val dTo: Date = dateTimeFrom.time

            calendarEvents = storage.getCalendarEvents(
                    facilityId,
                    dFrom,
                    dTo,
                    arrayOf(CalendarEvent.EventType.Class)
            )

            // Storage is used unless it is empty or its first event's booking open date is
            // reached; if the service call then fails, the cached list is kept as it was, possibly
            // empty.
            if (calendarEvents.isEmpty() || calendarEvents[0].isBookingOpenDateReached()) {
                service.getCalendarEvents(facilityId, dFrom, dTo, null, ignoreCache)
                        .also { calendarEventsResult ->
                            when (calendarEventsResult) {
                                is ApiSuccessResponse -> {
                                    calendarEvents = calendarEventsResult.body.mapNotNull {
                                        it.buildCalendarEvent(facilityId)
                                    }
                                }
                                else -> {}
                            }
                        }
            }

            val featuredClasses = ArrayList<CalendarEvent>()
            for (calendarEvent in calendarEvents) {
                // Events are kept when their eventTypeId equals physicalActivityId.
                if (calendarEvent.eventTypeId == physicalActivityId) {
                    featuredClasses.add(calendarEvent)
                }
            }

            val featuredClass: CalendarEventEntity?
            if (!featuredClasses.isNotNullOrEmpty()) {
                emit(Resource2.error("We finished the fuel", null))
            } else {
                // Keep the largest values among the upcoming sessions
                val first = featuredClasses[0]

                // The summary starts from the first matching event's name, duration, calories,
                // moves and expertise level, whether or not that event is still upcoming.
                featuredClass = CalendarEventEntity()
                first.room
                featuredClass.title = first.name
                featuredClass.duration = first.duration.toLong()
                featuredClass.calories = first.calories
                featuredClass.moves = first.moves
                featuredClass.level.add(first.getExpertiseLevel())

                // Only events starting after the current time contribute further values and become
                // schedule entries.
                val featuredClassesToAdd = featuredClassesOf(featuredClasses, Calendar.getInstance())
                if (featuredClassesToAdd.isNotNullOrEmpty()) {
                    for (calendarEvent in featuredClassesToAdd) {
                        // startTime holds the event's duration; a seed of 45 with upcoming
                        // durations 60 and 30 ends at 60, and calories and moves are raised to
                        // their maximum the same way.
                        val startTime: Long = calendarEvent.duration.toLong()
                        if (featuredClass.duration < startTime) featuredClass.duration = startTime
                        if (featuredClass.calories < calendarEvent.calories) featuredClass.calories =
                            calendarEvent.calories
                        if (featuredClass.moves < calendarEvent.moves) featuredClass.moves =
                            calendarEvent.moves
                        // Levels are appended, not merged, so the first event's level appears
                        // twice when that event is also upcoming.
                        featuredClass.level.add((calendarEvent.getExpertiseLevel()))
                        // Each upcoming event becomes a ScheduleClass keyed by its id, so
                        // scheduleClasses follows the order of the filtered list.
                        val scheduleClass = ScheduleClass()
                        scheduleClass.classId = (calendarEvent.id)
                        scheduleClass.calendarEvent = calendarEvent
                        featuredClass.scheduleClasses.add(scheduleClass)
                    }
                }
                emit(Resource2.success(featuredClass))
            }
        }

    /**
     * Records the event as a performed activity on the service, then reloads its booking item and
     * answers MarkedAsDone with the freshest copy available.
     */
    fun markAsDone(calendarEvent: CalendarEvent): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            emit(Resource2.loading())

            val nominal = MeasurementValue().apply {
                setPhysicalProperty(PhysicalPropertyTypes.Duration)
                setUnitOfMeasure(MeasurementUnitTypes.Sec)
                // duration is multiplied by 60 to fill a value declared in seconds; a duration of
                // 45 becomes 2700.0.
                setValue((calendarEvent.duration * 60).toDouble())
            }

            // The two metadata entries link the created activity to the calendar event id and its
            // partition date; unmark sends the same keys.
            service.createEvent(calendarEvent.facilityId, calendarEvent.name, calendarEvent.eventTypeId, calendarEvent.startDate, nominal, mutableMapOf(
                "mwc_calendareventid" to calendarEvent.eventId,
                "mwc_calendarpartitiondate" to calendarEvent.partitionDate.toString()
            )).let { networkResult ->
                when {
                    // This branch has to stay first, because the next condition casts every other
                    // response to ApiSuccessResponse.
                    networkResult is ApiErrorResponse -> {
                        emit(Resource2.error(networkResult.errorMessage, Failed(calendarEvent)))
                    }
                    (networkResult as ApiSuccessResponse<ActivityShareResult>).body.saveResult != true -> {
                        emit(Resource2.error("", Failed(calendarEvent)))
                    }
                    else -> {
                        service.getEventItem(calendarEvent.eventId, calendarEvent.partitionDate).let {
                            // A failed reload or an item that cannot be built leaves evt null, and
                            // the action still succeeds with the event passed in.
                            val item = (it as? ApiSuccessResponse<EventBooking>)?.body
                            val evt = item?.itemDetails?.buildCalendarEvent(
                                    calendarEvent.facilityId,
                                    item.externalBookingId,
                                    item.hasPenaltiesOn ?: false
                            )
                            if (evt != null) {
                                storage.addOrUpdateCalendarEvent(evt)
                                // After saving, the stored copy found by id is preferred, with the
                                // built event as fallback.
                                emit(Resource2.success(MarkedAsDone(storage.getCalendarEvent(calendarEvent.id) ?: evt)))
                            } else {
                                emit(Resource2.success(MarkedAsDone(calendarEvent)))
                            }
                        }
                    }
                }
            }
        }

    /**
     * Books the event and checks in.
     */
    fun bookAndCheckIn(calendarEvent: CalendarEvent, inWaitingList: Boolean): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            emit(Resource2.loading())
            // The check-in follows only a booking or a waiting-list place; any other booking
            // result is the answer.
            book(calendarEvent, this@CalendarEventRepository, inWaitingList, null)
            // latestValue is this LiveData's current value after book returns; if book left only
            // the earlier loading value, data is null and no check-in runs.
            when (val action = latestValue?.data) {
                is Booked, is WaitingListAdded -> withContext(Dispatchers.Main) { emitSource(checkIn(action.event)) }
                else -> {}
            }
        }

    /**
     * Checks the user in and, on success, refreshes that day's Class bookings into storage before
     * answering.
     */
    fun checkIn(calendarEvent: CalendarEvent): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            emit(Resource2.loading())

            service.checkIn(calendarEvent.eventId, calendarEvent.partitionDate).let { networkResult ->
                when (networkResult) {
                    is ApiErrorResponse -> {
                        emit(Resource2.error(networkResult.errorMessage, Failed(calendarEvent)))
                    }
                    else -> {
                        // Reached only for non-error responses, which are cast to
                        // ApiSuccessResponse; the body is a CheckInEventResultTypes value.
                        when ((networkResult as ApiSuccessResponse<CheckInEventResultTypes>).body) {
                            CheckInEventResultTypes.CheckedIn -> {
                                // The event's partitionDate is used as the day of the bookings
                                // query, without the waiting list; if that query fails, only the
                                // given event is written back.
                                storage.setCalendarEvents(
                                    service.getEventsByTypes(calendarEvent.partitionDate, null, false, CalendarEventType.Class).let {
                                        when (it) {
                                            is ApiSuccessResponse<List<CalendarEventBooking>> -> {
                                                it.body.mapNotNull { booking -> booking.toCalendarEvent() }
                                            }
                                            else ->
                                                mutableListOf(calendarEvent)
                                        }
                                    }
                                )

                                // The stored copy found by id is returned when present, else the
                                // event passed in.
                                emit(Resource2.success(CheckedIn((storage.getCalendarEvent(calendarEvent.id) ?: calendarEvent))))
                            }
                            CheckInEventResultTypes.CheckInNotAvailable -> {
                                // Not-available and closed outcomes are successes carrying an
                                // empty message; any other result type is a Failed error.
                                emit(Resource2.success(CheckInNotAvailable(calendarEvent, "")))
                            }
                            CheckInEventResultTypes.CheckInClosed -> {
                                emit(Resource2.success(CheckInClosed(calendarEvent, "")))
                            }
                            else -> {
                                emit(Resource2.error("", Failed(calendarEvent)))
                            }
                        }
                    }
                }
            }
        }

    /**
     * Cancels a booking or waiting-list place; the third service argument tells whether the user's
     * current status is WaitingList.
     */
    fun unbook(calendarEvent: CalendarEvent, inWaitingList: Boolean): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            emit(Resource2.loading())

            service.unBook(calendarEvent.eventId, calendarEvent.partitionDate, (calendarEvent.getUserStatus() == CalendarEvent.UserStatus.WaitingList), inWaitingList).let { networkResult ->
                when {
                    networkResult is ApiErrorResponse -> {
                        emit(Resource2.error(networkResult.errorMessage, Failed(calendarEvent)))
                    }
                    (networkResult as ApiSuccessResponse<String>).body == "UnBooked" -> {
                        service.getEventItem(calendarEvent.eventId, calendarEvent.partitionDate).let {
                            when {
                                it is ApiErrorResponse -> {
                                    // When the reload fails the action is still a success, built
                                    // from the event passed in.
                                    emit(Resource2.success(Unbooked(calendarEvent)))
                                }
                                else -> {
                                    // Any non-error reload is cast to ApiSuccessResponse; a
                                    // rebuilt event replaces the stored one through
                                    // setCalendarEvents.
                                    val success = it as ApiSuccessResponse<EventBooking>
                                    val evt = success.body.itemDetails?.buildCalendarEvent(calendarEvent.facilityId, success.body.externalBookingId, success.body.hasPenaltiesOn ?: false)
                                    if (evt != null) {
                                        storage.setCalendarEvents(mutableListOf(evt))
                                        if (evt.getUserStatus() == CalendarEvent.UserStatus.WaitingList) {
                                            emit(Resource2.success(Unbooked(evt)))
                                        } else {
                                            emit(Resource2.success(UnbookedFromWaitingList(evt)))
                                        }
                                    } else {
                                        if (calendarEvent.getUserStatus() == CalendarEvent.UserStatus.WaitingList) {
                                            emit(Resource2.success(Unbooked(calendarEvent)))
                                        } else {
                                            emit(Resource2.success(UnbookedFromWaitingList(calendarEvent)))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        emit(Resource2.error("", Failed(calendarEvent)))
                    }
                }
            }
        }

    /**
     * Leaves the waiting list, following the same reload-and-store steps as unbook once the
     * service body is exactly Removed.
     */
    fun removeFromWaitingList(calendarEvent: CalendarEvent): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            emit(Resource2.loading())

            service.removeFromWaitingList(calendarEvent.eventId, calendarEvent.partitionDate).let { networkResult ->
                when {
                    networkResult is ApiErrorResponse -> {
                        emit(Resource2.error(networkResult.errorMessage, Failed(calendarEvent)))
                    }
                    (networkResult as ApiSuccessResponse<String>).body == "Removed" -> {
                        service.getEventItem(calendarEvent.eventId, calendarEvent.partitionDate).let {
                            when {
                                it is ApiErrorResponse -> {
                                    // As in unbook, a failed reload still reports success with the
                                    // event passed in.
                                    emit(Resource2.success(RemovedFromWaitingList(calendarEvent)))
                                }
                                else -> {
                                    val success = it as ApiSuccessResponse<EventBooking>
                                    val evt = success.body.itemDetails?.buildCalendarEvent(calendarEvent.facilityId, success.body.externalBookingId, success.body.hasPenaltiesOn ?: false)
                                    if (evt != null) {
                                        storage.setCalendarEvents(mutableListOf(evt))
                                        emit(Resource2.success(RemovedFromWaitingList(evt)))
                                    } else {
                                        emit(Resource2.success(RemovedFromWaitingList(calendarEvent)))
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        emit(Resource2.error("", Failed(calendarEvent)))
                    }
                }
            }
        }

    /**
     * Books the event, with a check-in right after when requested.
     */
    fun performAction(
        calendarEvent: CalendarEvent,
        inWaitingList: Boolean,
        withCheckIn: Boolean,
        message: String?
    ): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            // emitSource forwards every value of the chosen LiveData, its loading value included,
            // into this one.
            emitSource(
                if (withCheckIn) bookAndCheckIn(calendarEvent, inWaitingList)
                else bookWithMessage(calendarEvent, inWaitingList, message)
            )
        }

    fun syncEvent(calendarEvent: CalendarEvent): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            // Delegates entirely to unmark.
            emitSource(unmark(calendarEvent))
        }

    fun bookWithMessage(
        calendarEvent: CalendarEvent,
        isWaitingList: Boolean,
        userMessage: String?
    ): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {

            // Unlike the other action methods this block emits nothing itself; every value comes
            // from book.
            book(calendarEvent, this@CalendarEventRepository, isWaitingList, userMessage)
        }

    /**
     * Call API to rate the provided reservation.
     */
    fun saveRating(eventId: String, rating: Int, facilityId: Int, trainerId: Int, comment: String): LiveData<Resource2<Boolean>> =
        liveData<Resource2<Boolean>>(context = Dispatchers.Default) {

            emit(Resource2.loading())

            service.reportAttendance(eventId, rating, facilityId, trainerId, comment).let { networkResult ->
                when (networkResult) {
                    is ApiErrorResponse -> {
                        // A failure carries false as data together with the service message.
                        emit(Resource2.error(networkResult.errorMessage, false))
                    }
                    is ApiSuccessResponse -> {
                        emit(Resource2.success(networkResult.body))
                    }
                }
            }
        }

    /**
     * Call API to rate the provided reservation.
     */
    suspend fun saveRatingSuspend(itemToRate: String?, rating: Int, facilityId: Int, trainerId: Int, comment: String?): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            // A null id or comment is sent as an empty string.
            service.reportAttendance(itemToRate ?: "", rating, facilityId, trainerId, comment ?: "").toResult()
        }
    }

    fun setFacilities(
        facilities: List<Facility2>,
        eventTypes: Array<CalendarEvent.EventType> = arrayOf(CalendarEvent.EventType.Class)
    ) {
        // The write runs in a new scope tied to no lifecycle, so this returns before storage is
        // updated and a read right after may not see the facilities.
        CoroutineScope(Dispatchers.Default).launch {
            storage.addOrUpdateFacilities(facilities, eventTypes)
        }
    }

    fun getNumberCalendarEventBooked(
        facilityId: String,
        date: Int,
        eventTypes: Array<CalendarEvent.EventType>
    ): Long {
        // Not suspending: the count is read on the caller's thread.
        return storage.getNumberCalendarEventBooked(facilityId, date, eventTypes)
    }

    //endregion

    //region [LISTENERS]

    /**
     * Deletes the calendarEvent from local storage.
     * @param calendarEvent
     */
    fun deleteLocalCalendarEvent(calendarEvent: CalendarEvent): LiveData<Resource2<CalendarEvent>> {
        return liveData<Resource2<CalendarEvent>>(context = Dispatchers.Default) {

            emit(Resource2.loading())
            // Only the local copy is deleted, with no service call; the deleted event is echoed
            // back as the result.
            storage.deleteCalendarEvent(calendarEvent)

            emit(Resource2.success(calendarEvent))
            return@liveData
        }
    }

    //endregion

    //region [PRIVATE]
    suspend fun fetchCalendarEvent(
        facilityId: String,
        eventId: String,
        eventTypeId: Int,
        forceRefresh: Boolean
    ): Result<CalendarEvent> =
        object : NetworkBoundResult<CalendarEvent, EventBooking>(forceRefresh) {

            override suspend fun loadFromDb(): CalendarEvent? {
                // Lookup by facility, event and type id; facilityId is used only here, not when
                // saving.
                return storage.getCalendarEvent(facilityId, eventId, eventTypeId)
            }

            override suspend fun createCall(): ApiResponse<EventBooking> {
                return service.getEventItem(eventId, eventTypeId)
            }

            override suspend fun saveCallResult(item: EventBooking) {
                // The stored event takes its facility id from the booking item, empty when the
                // item has none; an item without itemDetails stores nothing.
                item.itemDetails?.buildCalendarEvent(item.facilityId ?: "", item.externalBookingId, item.hasPenaltiesOn ?: false)
                    ?.let { storage.addOrUpdateCalendarEvent(it) }
            }

            override suspend fun shouldFetch(data: CalendarEvent?): Boolean {
                // A cached event is reused until its booking open date is reached, after which it
                // is fetched again.
                return data == null || data.isBookingOpenDateReached()
            }

        }.getResult()

        /**
         * Events that start after the given time.
         * @param calendarEvents
         */
    private fun featuredClassesOf(calendarEvents: List<CalendarEvent>, cal: Calendar): List<CalendarEvent> {
        // The given day as yyyyMMdd digits read as an Int; on this scale a later day is always a
        // larger number, which is how partitionDate is compared below.
        val calendarInt = DateFormatUtils.format(cal.time, "yyyyMMdd").toInt()
        val calendarHour = cal[Calendar.HOUR_OF_DAY]
        val calendarMinute = cal[Calendar.MINUTE]

        return calendarEvents.filter {
            val calendarEventDate = it.partitionDate

            // Same day: only events starting later than the given time
            if (calendarEventDate == calendarInt) {
                // On the same day only the hour comes from startDate while minutes come from
                // startMinutes: at 14:30 an event at 15:00 or 14:45 is kept, and one at 14:30 or
                // 13:50 is dropped.
                val calendarEventHour = DateUtils2.getField(it.startDate, Calendar.HOUR_OF_DAY)
                when {
                        calendarEventHour > calendarHour -> {
                            true
                        }
                        calendarEventHour == calendarHour -> {
                            it.startMinutes > calendarMinute
                        }
                        else -> false
                    }
            } else {
                // Events on other days are kept only when their day is later than the given one.
                calendarEventDate > calendarInt
            }
        }
    }

    /**
     * Reverses markAsDone: checks the performed activity on the service with the same metadata,
     * then reloads and stores the event and answers Unmarked.
     */
    fun unmark(calendarEvent: CalendarEvent): LiveData<Resource2<CalendarEventAction>> =
        liveData<Resource2<CalendarEventAction>>(context = Dispatchers.Default) {
            emit(Resource2.loading())
            service.checkPerformedActivity(calendarEvent.performedActivityId, mapOf(
                    "mwc_calendareventid" to calendarEvent.eventId,
                    "mwc_calendarpartitiondate" to calendarEvent.partitionDate.toString()
            )).let { networkResult ->
                when {
                    networkResult is ApiErrorResponse -> {
                        emit(Resource2.error(networkResult.errorMessage, Failed(calendarEvent)))
                    }
                    // A false body is reported as Failed with an empty message.
                    !(networkResult as ApiSuccessResponse<Boolean>).body -> {
                        emit(Resource2.error("", Failed(calendarEvent)))
                    }
                    else -> {
                        service.getEventItem(calendarEvent.eventId, calendarEvent.partitionDate).let {
                            val item = (it as? ApiSuccessResponse<EventBooking>)?.body
                            val evt = item?.itemDetails?.buildCalendarEvent(
                                    calendarEvent.facilityId,
                                    item.externalBookingId,
                                    item.hasPenaltiesOn ?: false
                            )
                            // As in markAsDone, once the rebuilt event is saved the stored copy
                            // found by id is preferred.
                            if (evt != null) {
                                storage.addOrUpdateCalendarEvent(evt)
                                emit(Resource2.success(Unmarked(storage.getCalendarEvent(calendarEvent.id) ?: evt)))
                            } else {
                                emit(Resource2.success(Unmarked(calendarEvent)))
                            }
                        }
                    }
                }
            }
        }
    //endregion

    //region [CLASSES]
    sealed class CalendarEventAction(val event: CalendarEvent) {
        /**
         * Every action carries the event it applies to in event; bookAndCheckIn reads it to pass
         * the booked event on to checkIn.
         */
        class Refreshed(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Booked(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Cleared(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Deleted(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Joined(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Started(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class WaitingListAdded(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        /**
         * Wherever this file creates CheckInClosed or CheckInNotAvailable, errorMessage is an
         * empty string.
         */
        class CheckInClosed(calendarEvent: CalendarEvent, val errorMessage: String) :
            CalendarEventAction(calendarEvent)

        class CheckInNotAvailable(calendarEvent: CalendarEvent, val errorMessage: String) :
            CalendarEventAction(calendarEvent)

        class CheckedIn(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Rated(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        /**
         * Every Failed built in this file keeps the default empty message; the service's error
         * text goes to Resource2.error instead.
         */
        class Failed(calendarEvent: CalendarEvent, val errorMessage: String = "") :
            CalendarEventAction(calendarEvent)

        /**
         * Produced only by markAsDone in this file.
         */
        class MarkedAsDone(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Moved(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Reserved(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Rescheduled(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class Unbooked(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class UnbookedFromWaitingList(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        /**
         * Produced only by removeFromWaitingList in this file.
         */
        class RemovedFromWaitingList(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        /**
         * Produced only by unmark, which syncEvent also reaches.
         */
        class Unmarked(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class LateCheckedIn(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
        class PassShown(calendarEvent: CalendarEvent) : CalendarEventAction(calendarEvent)
    }
    //endregion
    }
