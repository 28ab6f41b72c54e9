/*
 * Gives the UI calendar, facility, filter, meeting, payment and biometric data as LiveData by
 * passing each request to a repository reached through the caller's Context. Most methods return
 * the repository's stream unchanged. Several build a MediatorLiveData instead: it first waits for
 * a facility's public profile to finish loading, derives a flag from whether that facility is
 * verified, and only then subscribes to the event query or action that needs the flag. A few
 * methods use the coroutine liveData builder to chain suspending repository calls and emit one
 * outcome. The view model keeps no per-call state, so each call creates fresh streams.
 */
package app.calendar.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.calendar.mapping.ExecutionModeMapper
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.calendar4.getCalendarDays
import app.calendar4.performAction
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.client.isError
import app.facility2.FacilityVisitLog
import app.network.Resource2
import app.result.Result
import app.schedule.CalendarDay
import schedule.CalendarEventStaff
import app.schedule.Facility2
import app.ui.BaseViewModel
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Meeting
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.sdk.android.core.model.EventParticipants
import com.solnotor.lorlalia.sdk.android.core.model.SeatMap
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentDetail
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventEntity
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import constants.FacilityConstants
import kotlinx.coroutines.Dispatchers
import java.util.Date

/**
 * The Context passed to each method is used only to reach a repository for that call; none is
 * stored in a field here.
 */
class CalendarEventViewModel: BaseViewModel() {

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Saving and deleting a filter both report a Boolean wrapped in Resource2, and the repository
     * does the write; this class adds no checks on the filter or id.
     */
    fun saveEventFilter(context: Context, filter: CalendarEventFilter): LiveData<Resource2<Boolean>> {
        return getFiltersRepository(context).saveFilter(filter)
    }

    fun deleteEventFilter(context: Context, id: String): LiveData<Resource2<Boolean>> {
        return getFiltersRepository(context).deleteFilter(id)
    }

    fun getFacilityList(context: Context): LiveData<Resource2<List<FacilityVisitLog>>> {
        return getFacilityRepository(context).getAllVisitLogStored()
    }

    /**
     * dateStart and dateEnd are Ints passed through untouched, so their encoding is whatever the
     * repository expects, unlike the Date range taken by getEventsForFacilities.
     */
    fun getCalendarDays(context: Context, facilityId: Array<String>, dateStart: Int, dateEnd: Int): LiveData<Resource2<List<CalendarDay>>> {
        return getCalendarEventRepository(context).getCalendarDays(facilityId, dateStart, dateEnd)
    }

    /**
     * refreshFromRemote defaults to false, so callers that omit it do not request a remote
     * refresh.
     */
    fun getEvent(context: Context, facilityId: String, eventId: String, eventEntityType: Int, refreshFromRemote: Boolean = false): LiveData<Resource2<CalendarEvent>> {
        return getCalendarEventRepository(context).getCalendarEvent(facilityId, eventId, eventEntityType, refreshFromRemote)
    }

    fun getEventById(context: Context, facilityId: String, eventId: String, partitionDate: Int): LiveData<Resource2<CalendarEvent>> =
        getEvent(context, facilityId, eventId, partitionDate)

    fun getEventsForFacility(context: Context, facilityId: String, date: Date, forceRefresh: Boolean): LiveData<Resource2<List<CalendarEvent>>> {
        // The loading value is set before any source is attached, so an observer sees a loading
        // state at once while the facility profile is still being fetched.
        val result = MediatorLiveData<Resource2<List<CalendarEvent>>>()
        result.value = Resource2.loading()

        val facilityProfileSource = getFacilityRepository(context).getFacility(facilityId)

        // MediatorLiveData observes its sources only while the returned LiveData has an active
        // observer, so nothing below runs until the UI observes the result.
        result.addSource(facilityProfileSource) { facilityProfileResource ->
            if (facilityProfileResource != null && facilityProfileResource.status != Status.LOADING) {
                // Removing the profile source after its first non-loading value means the flag is
                // computed once; later profile updates cannot attach a second events source and
                // cause duplicate emissions.
                result.removeSource(facilityProfileSource)
                // The flag is true whenever the facility is not known to be verified. Verified
                // false, verified null, or no profile data at all (such as after an error) each
                // give true; only verified true gives false.
                val showOnlyEntityTypeFacility = !(facilityProfileResource.data?.verified ?: false)

                // Every value from the events query, including its own loading and error states,
                // is copied to the result, so the caller sees the repository's Resource2 status
                // directly.
                result.addSource(getCalendarEventRepository(context).getCalendarEvents(facilityId, date, forceRefresh, includeWaitingList = showOnlyEntityTypeFacility)) {
                    result.value = it
                }
            }
        }
        return result
    }

    fun getEventsForFacilities(context: Context, facilityIds: Array<String>, dateStart: Date, dateEnd: Date, forceRefresh: Boolean): LiveData<Resource2<List<CalendarEvent>>> {
        val result = MediatorLiveData<Resource2<List<CalendarEvent>>>()
        result.value = Resource2.loading()

        // The verification flag here comes from the profile looked up with
        // FacilityConstants.SELECTED_FACILITY_ID; facilityIds are used only for the events query.
        val facilityProfileSource = getFacilityRepository(context).getFacility(FacilityConstants.SELECTED_FACILITY_ID)

        result.addSource(facilityProfileSource) { facilityProfileResource ->
            if (facilityProfileResource != null && facilityProfileResource.status != Status.LOADING) {
                result.removeSource(facilityProfileSource)
                val showOnlyEntityTypeFacility = !(facilityProfileResource.data?.verified ?: false)

                result.addSource(getCalendarEventRepository(context).getCalendarEventsForFacilities(facilityIds, dateStart, dateEnd, forceRefresh, includeWaitingList = showOnlyEntityTypeFacility)) {
                    result.value = it
                }
            }
        }
        return result
    }

    fun  getFilteredEvents(context: Context, calendarEventFilter: CalendarEventFilter, date: Date, forceRefresh: Boolean): LiveData<Resource2<List<CalendarEvent>>> {
        val result = MediatorLiveData<Resource2<List<CalendarEvent>>>()
        result.value = Resource2.loading()

        // The profile checked for verification is the one for
        // FacilityConstants.SELECTED_FACILITY_ID; the filter does not change which facility is
        // checked.
        val facilityProfileSource = getFacilityRepository(context).getFacility(FacilityConstants.SELECTED_FACILITY_ID)

        result.addSource(facilityProfileSource) { facilityProfileResource ->
            if (facilityProfileResource != null && facilityProfileResource.status != Status.LOADING) {
                result.removeSource(facilityProfileSource)
                val showOnlyEntityTypeFacility = !(facilityProfileResource.data?.verified ?: false)

                // The filtered query starts only after the profile resolves, and its values are
                // forwarded unchanged, the same as in getEventsForFacility.
                result.addSource(getCalendarEventRepository(context).getCalendarEventsFiltered(calendarEventFilter, date, forceRefresh, includeWaitingList = showOnlyEntityTypeFacility)) {
                    result.value = it
                }
            }
        }

        return result
    }

    fun getPhysicalActivityPublicInfo(context: Context, eventTypeId: String): LiveData<Resource2<EquipmentDetail>> {
        return getCalendarEventRepository(context).getPhysicalActivityPublicInfo(eventTypeId)
    }

    fun getDisplayRoomLayout(context: Context, eventId: String, physicalActivityEntityType: Int): LiveData<Resource2<SeatMap>> {
        return getCalendarEventRepository(context).getDisplayRoomLayout(eventId, physicalActivityEntityType)
    }

    fun getChainFacilities(context: Context, chainId: String): LiveData<Resource2<List<Facility2>>> {
        return getCalendarEventRepository(context).getFacilities(chainId)
    }

    fun getFacilityProfile(context: Context, facilityId: String): LiveData<Resource2<FacilityPublicProfile>> {
        return getFacilityRepository(context).getFacility(facilityId)
    }

    fun getPhysicalActivityEvent(context: Context, physicalActivityId: String): LiveData<Resource2<CalendarEventEntity>> {
        val result = MediatorLiveData<Resource2<CalendarEventEntity>>()
        result.value = Resource2.loading()

        val facilityProfileSource = getFacilityRepository(context).getFacility(FacilityConstants.SELECTED_FACILITY_ID)

        result.addSource(facilityProfileSource) { facilityProfileResource ->
            if (facilityProfileResource != null && facilityProfileResource.status != Status.LOADING) {
                result.removeSource(facilityProfileSource)
                val showOnlyEntityTypeFacility = !(facilityProfileResource.data?.verified ?: false)

                // The same constant id both decides the verification flag and serves as the
                // facility argument of getFeaturedClass, so physicalActivityId is looked up within
                // that facility.
                result.addSource(getCalendarEventRepository(context).getFeaturedClass(FacilityConstants.SELECTED_FACILITY_ID, physicalActivityId, showOnlyEntityTypeFacility)) {
                    result.value = it
                }
            }
        }
        return result
    }

    fun getEventFilter(context: Context, filterId: String): LiveData<Resource2<CalendarEventFilter>> {
        return getFiltersRepository(context).getFilter2(filterId)
    }

    fun getEventFilters(context: Context, facilityIdForDefaultFilter: String, defaultName: String): LiveData<Resource2<List<CalendarEventFilter>>> {
        return getFiltersRepository(context).getFilters2(facilityIdForDefaultFilter, defaultName)
    }

    fun getDefaultEventFilter(context: Context, facilityIdForDefaultFilter: String, defaultName: String): LiveData<Resource2<CalendarEventFilter>> {
        return getFiltersRepository(context).getLastAppliedOrDefaultFilter(facilityIdForDefaultFilter, defaultName)
    }

    fun getMeeting(context: Context, meetId: String): LiveData<Resource2<Meeting>> {
        return getMeetRepository(context).getMeeting(meetId)
    }

    /**
     * Unlike getMeeting, this suspends and returns the meeting directly, with no Resource2 status
     * around it.
     */
    suspend fun getMeetingSuspend(context: Context, meetId: String): Meeting? {
        return getMeetRepository(context).getMeetingSuspended(meetId)
    }

    fun getParticipants(context: Context, eventId: String, eventEntityType: Int): LiveData<Resource2<EventParticipants>> {
        return getCalendarEventRepository(context).getParticipants(eventId, eventEntityType)
    }

    /**
     * Runs on the IO dispatcher, and every path emits exactly one Result. A repository error is
     * passed through as-is. The original permission info is emitted when access needs no products,
     * or when units are not tracked, or when the tracked purchase can be fetched. Example:
     * canAccessWithoutProducts false, unitsLeft 3 and userProductId null give an error naming the
     * eventTypeId. The same case with a product id whose purchase fetch succeeds emits the
     * unchanged permission info.
     */
    fun getPermissionInfo(context: Context, event: CalendarEvent): LiveData<Result<PermissionInfo>> = liveData(Dispatchers.IO) {
        val permissionInfo = getPaymentsRepository(context)
            .getPermissionForExecutionInfo(ExecutionModeMapper.resolveExecutionMode(event.live),
                event.eventTypeId,
                event.eventTypeId,
                EntityType.Class,
                event.startDate)

        // The repository error is emitted unchanged, so the caller sees its original message
        // rather than a wrapped one.
        if(permissionInfo.isError) {
            emit(permissionInfo)
            return@liveData
        }

        // Missing data or a missing field counts as false, so a response without this flag falls
        // through to the units check.
        val canAccessWithoutProducts = permissionInfo.getDataOrNull()?.canAccessWithoutProducts ?: false
        if(canAccessWithoutProducts) {
            emit(permissionInfo)
            return@liveData
        }

        // When units are tracked, the referenced purchase must be fetchable
        if(permissionInfo.getDataOrNull()?.unitsLeft != null) {
            val purchaseId = permissionInfo.getDataOrNull()?.userProductId

            if(purchaseId == null) {
                emit(Result.fromException<PermissionInfo>(RuntimeException("no purchase id provided for physicalActivityId: ${event.eventTypeId}")))
                return@liveData
            }

            // The purchase is fetched only to confirm it can be retrieved; its content is not
            // used, and on success the permission info from the first call is what gets emitted.
            val purchaseData = getPaymentsRepository(context).fetchPurchaseData(purchaseId)

            if(purchaseData.isError) {
                // The purchase failure is turned into a PermissionInfo-typed error so the stream
                // keeps a single Result type.
                emit(Result.fromException<PermissionInfo>(RuntimeException(purchaseData.getErrorMessage())))
                return@liveData
            }
        }

        emit(permissionInfo)
    }

    fun getFacilityPublicProfile(context: Context): LiveData<Resource2<FacilityPublicProfile>> {
        return getFacilityRepository(context).getSelectedFacilityPublicProfile()
    }

    fun getStaffInfo(context: Context, staffId: String): LiveData<Resource2<CalendarEventStaff>> {
        return getCalendarEventRepository(context).getStaffMember(staffId)
    }

    fun getFacilityItems(context: Context): LiveData<Resource2<List<FacilityItem>>> {
        return getUserRepository(context).getUserFacilities()
    }

    fun getUserProfile(context: Context): LiveData<Resource2<UserProfile?>> {
        return getUserRepository(context).getUserProfile() as LiveData<Resource2<UserProfile?>>
    }

    fun getFacilityStatus(context: Context, facilityId: String): LiveData<Resource2<FacilityVisitLog>> {
        return getFacilityRepository(context).getFacilityDetailsStub(facilityId, true)
    }

    /**
     * Emits true only when the class check returns data true and the descriptor lookup for power
     * threshold and cycling expertise returns a non-null, empty list. A failed lookup gives null
     * data and so false, and a failed or false class check also gives false.
     */
    fun isSmartFtpRequired(context: Context, event: CalendarEvent): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val isSmartFtpClassResult = getCalendarEventRepository(context).isSmartFtpClass(event.facilityId, event.eventTypeId)
        if(isSmartFtpClassResult.getDataOrNull() == true) {
            val descriptors = listOf(BiometricTypes.PowerThreshold,
                BiometricTypes.CyclingTrainingExpertise)
            val descriptorsLiveData = getMeasuresRepository(context).getDescriptorsByTypes(descriptors).getDataOrNull()
            emit(descriptorsLiveData?.isEmpty() == true)
        } else {
            emit(false)
        }
    }

    fun markAsDone(context: Context, event: CalendarEvent): LiveData<Resource2<CalendarEventAction>> {
        return getCalendarEventRepository(context).markAsDone(event)
    }

    fun registerForEvent(context: Context, event: CalendarEvent, message: String?): LiveData<Resource2<CalendarEventAction>> {
        val result = MediatorLiveData<Resource2<CalendarEventAction>>()
        result.value = Resource2.loading()

        // Unlike the list queries, registration checks verification for the event's own facility.
        val facilityProfileSource = getFacilityRepository(context).getFacility(event.facilityId)

        result.addSource(facilityProfileSource) { facilityProfileResource ->
            if (facilityProfileResource != null && facilityProfileResource.status != Status.LOADING) {
                result.removeSource(facilityProfileSource)
                val showOnlyEntityTypeFacility = !(facilityProfileResource.data?.verified ?: false)

                // performAction runs inside a liveData builder, which by default uses the main
                // dispatcher. It receives false as its second argument, plus the verification flag
                // and the optional message. Whatever that builder emits is forwarded to the
                // result.
                result.addSource(liveData { performAction(event, false, getCalendarEventRepository(context), showOnlyEntityTypeFacility, message) }) {
                    result.value = it
                }
            }
        }

        return result
    }

    fun getEventCheckIn(context: Context, event: CalendarEvent): LiveData<Resource2<CalendarEventAction>> {
        return getCalendarEventRepository(context).checkIn(event)
    }

    fun submitEventFeedback(context: Context, eventId: String, userSatisfaction: Int, classIntensity: Int, instructorRating: Int, comment: String): LiveData<Resource2<Boolean>> {
        return getCalendarEventRepository(context).saveRating(eventId, userSatisfaction, classIntensity, instructorRating, comment)
    }

    /**
     * Finds the first measurement carrying a cycling training expertise biometric and records the
     * FTP value against it, timestamped with the current time. When no such measurement exists, or
     * the measurements fetch yields no data, it emits success with an empty string and writes
     * nothing. Example: ftpValue 250 is stored as 250.0 in the descriptor's unit of measure.
     */
    fun saveSmartFtpSelection(context: Context, ftpValue: Int): LiveData<Result<String>> = liveData(Dispatchers.IO) {
        val listOfMeasurements = getMeasuresRepository(context).fetchMeasurements().getDataOrNull()
        val descriptor = listOfMeasurements?.firstOrNull() { it.biometrics?.any { biometric -> biometric.type == BiometricTypes.CyclingTrainingExpertise } == true }
        val result = descriptor?.let {
            // A second search on the same measurement picks the biometric whose type's string form
            // matches. That biometric supplies the descriptor id and unit passed to createMeasure,
            // while the measurement's own id links the new value to it.
            val cyclingDescriptor = it.biometrics?.firstOrNull { biometric -> biometric.type.toString() == "CyclingTrainingExpertise" }!!
            val cyclingDescriptorMetric = cyclingDescriptor.descriptor
            getMeasuresRepository(context).createMeasure(Date(), ftpValue.toDouble(), cyclingDescriptorMetric.unitOfMeasure, cyclingDescriptor.biometricDescriptorId, it.id)
        }

        emit(result ?: Result.success(""))
    }

    /**
     * Returns no stream, so the caller receives no completion or error signal from this call.
     */
    fun setFacilities(context: Context, facilities: List<Facility2>) {
        getCalendarEventRepository(context).setFacilities(facilities)
    }

    /**
     * Once the event's facility profile resolves, this starts an unbook action, passing the
     * verification flag computed as in registerForEvent; the action's Resource2 values are
     * forwarded unchanged.
     */
    fun getEventCancellationState(context: Context, event: CalendarEvent): LiveData<Resource2<CalendarEventAction>> {
        val result = MediatorLiveData<Resource2<CalendarEventAction>>()
        result.value = Resource2.loading()

        val facilityProfileSource = getFacilityRepository(context).getFacility(event.facilityId)

        result.addSource(facilityProfileSource) { facilityProfileResource ->
            if (facilityProfileResource != null && facilityProfileResource.status != Status.LOADING) {
                result.removeSource(facilityProfileSource)
                val showOnlyEntityTypeFacility = !(facilityProfileResource.data?.verified ?: false)

                result.addSource(getCalendarEventRepository(context).unbook(event, showOnlyEntityTypeFacility)) {
                    result.value = it
                }
            }
        }

        return result
    }
}
