/*
 * Gives the booking and availability screens one entry point over the remote ServiceService and
 * the local ServiceStorage. One-shot calls such as booking, unbooking and day summaries go
 * straight to the network, and toResult wraps each reply into a Result. The observe methods build
 * anonymous NetworkBoundResource objects and expose them as LiveData. Each object supplies hooks
 * for reading the cache, judging whether it needs a refresh, calling the network and storing the
 * reply. fetchServiceDetail runs the same kind of hooks through NetworkBoundResult and returns a
 * single Result instead.
 */
package services.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.calendar.service.ServiceService
import app.client.toResource
import app.client.toResult
import app.ext.DateUtils2.getField
import app.ext.DateUtils2.toDateInt
import app.mapper2.toFacilityEntity
import app.mapper2.toFacilityEntityFromDetail
import app.mapper2.toServiceEntity
import app.mapper2.toStaffServiceEntity
import app.model3.ProviderProfile
import app.model3.TrainerProfile
import app.network.ApiResponse
import app.network.NetworkBoundResource
import app.network.Resource2
import app.result.NetworkBoundResult
import app.result.Result
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.BookServiceResult
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.ParticipantsResponse
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UnBookServiceResult
import com.solnotor.lorlalia.sdk.android.core.model.ActivityItem
import com.solnotor.lorlalia.sdk.android.core.model.AvailabilitySlot
import com.solnotor.lorlalia.sdk.android.core.model.BookEventResult
import com.solnotor.lorlalia.sdk.android.core.model.BookableActivity
import com.solnotor.lorlalia.sdk.android.core.model.EndUser
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import com.solnotor.lorlalia.sdk.android.core.model.UnBookEventResult
import com.solnotor.lorlalia.v2.data.services.local.ServiceStorage
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Date

class ServiceRepository(
    private val storage: ServiceStorage,
    private val service: ServiceService
) {
    /**
     * Asks for the booking summary of one staff member at a given moment. The date is sent as its
     * day integer from toDateInt, followed by separate hour and minute fields read from the same
     * Date.
     */
    suspend fun fetchDayBookings(
        facilityId: String,
        serviceId: String,
        staffId: String,
        date: Date
    ): Result<BookEventResult> {
        return (
            service.getServiceSummary(
                facilityId, serviceId, staffId,
                toDateInt(date), getField(date, Calendar.HOUR_OF_DAY), getField(date, Calendar.MINUTE)
            )
        ).toResult()
    }

    /**
     * Passes every argument through unchanged, nulls included; nothing is checked or defaulted
     * here.
     */
    suspend fun bookService(
        facilityId: String?,
        serviceId: String?,
        from: Int?,
        to: Int?,
        overlap: Int?,
        option1: Boolean?,
        option2: String?,
        option3: String?
    ): Result<BookServiceResult> {
        return service.bookService(facilityId, serviceId, from, to, overlap, option1, option2, option3).toResult()
    }

    /**
     * Unlike the availability calls in this class, this one forwards the Date itself rather than
     * its day integer.
     */
    suspend fun getParticipants(
        facilityId: String,
        serviceId: String,
        staffId: String,
        option1: Date
    ): Result<ParticipantsResponse> {
        return service.getParticipants(facilityId, serviceId, staffId, option1).toResult()
    }

    /**
     * Lists the staff that have slots for one service on one day. forNetworkOnly is handed to
     * NetworkBoundResource unchanged.
     */
    fun observeServiceSlots(
        facilityId: String,
        serviceId: String,
        date: Date,
        forNetworkOnly: Boolean
    ): LiveData<Resource2<List<ProviderProfile>>> {
        return object : NetworkBoundResource<List<ProviderProfile>, List<AvailabilitySlot>>(forNetworkOnly) {
            override suspend fun createCall(): ApiResponse<List<AvailabilitySlot>> {
                // The request is keyed by the day integer, so the time of day held in date has no
                // effect on it.
                return service.getAvailableSlots(facilityId, serviceId, toDateInt(date))
            }

            override suspend fun loadFromDb(): List<ProviderProfile> {
                // The cache read takes the full Date, while the write below uses only its day
                // integer.
                return storage.getAvailableStaff(facilityId, serviceId, date)
            }

            override suspend fun saveCallResult(body: List<AvailabilitySlot>) {
                // Stores the reply under the same day integer that the request used.
                storage.updateStaffItems(facilityId, serviceId, body, toDateInt(date))
            }

            override suspend fun shouldFetch(data: List<ProviderProfile>?): Boolean {
                // Refetches when nothing is cached, when the cache is empty, or when the first
                // cached profile is stale; only the first entry is checked.
                return data == null || data.isEmpty() || data[0].isEmptySlots
            }
        }.asLiveData()
    }

    /**
     * Bypasses the cache for reading. The block runs on Dispatchers.IO, makes one network call for
     * a single staff member and emits the converted result.
     */
    fun getServiceAvailabilityNoCache(
        facilityId: String,
        serviceId: String,
        date: Date,
        staffId: String,
        option: Boolean?
    ): LiveData<Resource2<ProviderProfile>> {
        return liveData(Dispatchers.IO) {
            // The staff id is sent as a one-element list and option is passed as given. toResource
            // applies AvailabilityToResource, which loads the stored staff profile and writes the
            // day's slots into it.
            emit(
                service.getAvailableSlots(
                    facilityId, serviceId, toDateInt(date), option, mutableListOf(staffId)
                ).toResource(
                transform = AvailabilityToResource(storage, facilityId, serviceId, staffId, date)
            ))
        }
    }

    /**
     * Uses the same cache-or-network flow for one service's details. The cache is looked up by
     * serviceId alone, while facilityId is used only for the request and the stored entity.
     */
    fun observeServiceInfo(
        facilityId: String,
        serviceId: String,
        forNetworkOnly: Boolean
    ): LiveData<Resource2<TrainerProfile>> {
        return object : NetworkBoundResource<TrainerProfile, ActivityItem>(forNetworkOnly) {
            override suspend fun createCall(): ApiResponse<ActivityItem> {
                return service.getServiceInfo(facilityId, serviceId)
            }

            override suspend fun loadFromDb(): TrainerProfile? {
                return storage.getService(serviceId)
            }

            override suspend fun saveCallResult(body: ActivityItem) {
                storage.saveService(body.toFacilityEntity(facilityId))
            }

            override suspend fun shouldFetch(data: TrainerProfile?): Boolean {
                // A stale cached profile counts as missing and triggers a fetch.
                return data == null || data.isEmptyProfile
            }
        }.asLiveData()
    }

    /**
     * The cached member is read by facility, service and staff id, but the request uses only
     * staffId. toServiceEntity then ties the reply to serviceId.
     */
    fun observeStaffAvailability(
        facilityId: String,
        serviceId: String,
        staffId: String,
        forNetworkOnly: Boolean
    ): LiveData<Resource2<ProviderProfile>> {
        return object : NetworkBoundResource<ProviderProfile, EndUser>(forNetworkOnly) {
            override suspend fun createCall(): ApiResponse<EndUser> {
                return service.getStaffDetails(staffId)
            }

            override suspend fun loadFromDb(): ProviderProfile? {
                return storage.getServiceStaffMember(facilityId, serviceId, staffId)
            }

            override suspend fun saveCallResult(body: EndUser) {
                storage.updateServiceStaff(facilityId, serviceId, body.toServiceEntity(serviceId))
            }

            override suspend fun shouldFetch(data: ProviderProfile?): Boolean {
                // Fetches when the stored member is missing or stale.
                return data == null || data.isEmptySlots
            }
        }.asLiveData()
    }

    /**
     * Loads the staff attached to a service, not booking participants. Both the request and the
     * cache are keyed by facility and service.
     */
    fun observeServiceParticipants(
        facilityId: String,
        serviceId: String,
        forNetworkOnly: Boolean
    ): LiveData<Resource2<List<ProviderProfile>>> {
        return object : NetworkBoundResource<List<ProviderProfile>, List<StaffMember>>(forNetworkOnly) {
            override suspend fun createCall(): ApiResponse<List<StaffMember>> {
                return service.getServiceStaffs(facilityId, serviceId)
            }

            override suspend fun loadFromDb(): List<ProviderProfile> {
                return storage.getServiceStaff(facilityId, serviceId)
            }

            override suspend fun saveCallResult(body: List<StaffMember>) {
                // Every member in the reply is mapped with the same serviceId, and the whole list
                // goes to storage in one call.
                storage.replaceServiceStaff(facilityId, serviceId,
                    body.map { item -> item.toStaffServiceEntity(serviceId) })
            }

            override suspend fun shouldFetch(data: List<ProviderProfile>?): Boolean {
                // Only the first cached entry is checked for staleness.
                return data == null || data.isEmpty() || data[0].isEmptySlots
            }
        }.asLiveData()
    }

    /**
     * The network call fetches every resource of the facility and ignores filterIds. The filter
     * applies only when the cache is read.
     */
    fun observeServicesByFilters(
        facilityId: String,
        filterIds: Array<String>,
        forNetworkOnly: Boolean
    ): LiveData<Resource2<List<TrainerProfile>>> {
        return object : NetworkBoundResource<List<TrainerProfile>, List<BookableActivity>>(forNetworkOnly) {
            override suspend fun createCall(): ApiResponse<List<BookableActivity>> {
                return service.getFacilityResources(facilityId)
            }

            override suspend fun loadFromDb(): List<TrainerProfile>? {
                // Position of each filter id, used to keep the services in the requested order
                val map: Map<String, Int> = filterIds.withIndex().associate { (index, id) -> id to index }
                // Example: filterIds ["b", "a"] gives b→0 and a→1, so a stored list [a, b] comes
                // back as [b, a]. A stored id that is missing from the filter gets null and sorts
                // first.
                return storage.getServices(facilityId, filterIds).sortedWith(AvailabilityComparator(map))
            }

            override suspend fun saveCallResult(body: List<BookableActivity>) {
                // Every returned resource is saved, including those that are not among filterIds.
                storage.saveServices(body.map { item -> item.toFacilityEntityFromDetail(facilityId) })
            }

            override suspend fun shouldFetch(data: List<TrainerProfile>?): Boolean {
                // Only the first cached service is checked for staleness.
                return data == null || data.isEmpty() || data[0].isEmptyProfile
            }
        }.asLiveData()
    }

    /**
     * Suspending counterpart of observeServiceInfo with the same hooks. getResult yields one
     * Result instead of a stream of LiveData updates.
     */
    suspend fun fetchServiceDetail(
        facilityId: String,
        serviceId: String,
        forNetworkOnly: Boolean
    ): Result<TrainerProfile?> {
        return object : NetworkBoundResult<TrainerProfile, ActivityItem>(forNetworkOnly) {
            override suspend fun createCall(): ApiResponse<ActivityItem> {
                return service.getServiceInfo(facilityId, serviceId)
            }

            override suspend fun loadFromDb(): TrainerProfile? {
                return storage.getService(serviceId)
            }

            override suspend fun saveCallResult(body: ActivityItem) {
                storage.saveService(body.toFacilityEntity(facilityId))
            }

            override suspend fun shouldFetch(data: TrainerProfile?): Boolean {
                // Uses the same staleness rule as observeServiceInfo.
                return data == null || data.isEmptyProfile
            }
        }.getResult()
    }

    /**
     * Splits the date the same way as fetchDayBookings, but calls getServiceSchedule and types the
     * reply as UnBookEventResult.
     */
    suspend fun fetchDayAvailability(
        facilityId: String,
        serviceId: String,
        staffId: String,
        date: Date
    ): Result<UnBookEventResult> {
        return (
            service.getServiceSchedule(
                facilityId, serviceId, staffId,
                toDateInt(date), getField(date, Calendar.HOUR_OF_DAY), getField(date, Calendar.MINUTE)
            )
        ).toResult()
    }

    /**
     * The booking is identified only by facility and slot time; no service or staff id is sent.
     */
    suspend fun unbookService(
        facilityId: String?,
        slotTime: Int?
    ): Result<UnBookServiceResult> {
        return service.unbookService(facilityId, slotTime).toResult()
    }
}
