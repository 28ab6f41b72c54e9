/*
 * Gives the app facility data from a remote FacilityService, with some of it cached in
 * FacilityStorage, either as LiveData streams of Resource2 for observers or as suspend Result
 * values. Most LiveData methods are liveData blocks on Dispatchers.IO that emit loading first and
 * then one success or error. The cached lookups are anonymous NetworkBoundResource or
 * NetworkBoundResult subclasses that say how to read storage, when to fetch, how to call the
 * service and how to save the reply. Storage also holds shared state that several methods read:
 * the selected facility, the favorites set, visit logs and per-facility timestamps.
 */
package app.facility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import app.client.toResource
import app.client.toResult
import app.client.mapResult

import app.ext.DateFormatUtils
import app.ext.addDays
import app.ext.formatDateTime

import app.facility2.FacilityStaff
import app.facility2.FacilityVisitLog
import app.facility2.FacilityWebViewData
import app.facility2.FeaturedClass
import app.facility2.SelectedFacility
import app.facility2.Wod

import app.facility3.FacilityService

import app.mapper.toFacilityModel
import app.mapper.toMemberSummary
import app.mapper.toPublicProfile
import app.mapper.toTrainingSessions
import app.mapper.toWorkoutItems

import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.NetworkBoundResource
import app.network.Resource2

import app.result.NetworkBoundResult
import app.result.Result

import app.storage.BaseServiceRepository

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeBody
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.FacilityUserDetailResponse
import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.sdk.android.core.model.EndUser
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUser2
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity2
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile

import java.util.Calendar

import kotlinx.coroutines.Dispatchers

/**
 * The service and storage passed in are handed to BaseServiceRepository, and every method reaches
 * them through its service and storage members.
 */
open class FacilityRepository(service: FacilityService, storage: FacilityStorage) : BaseServiceRepository<FacilityStorage, FacilityService>(storage, service) {

    fun getFacilityDetailsStub(facilityId: String, forceRefresh: Boolean): LiveData<Resource2<FacilityVisitLog>> {
        // FIXME fake data only
        val facilityData = MutableLiveData<Resource2<FacilityVisitLog>>()
        facilityData.value = Resource2.success(FacilityVisitLog())
        return facilityData
    }

    /**
     * The facility id is taken from the argument, or else from the selected facility's public
     * profile, or else it becomes an empty string. The service response is then turned into a
     * Result.
     */
    suspend fun getSuspendFacilityUserData(facilityId: String? = null): Result<FacilityUser2> {
        return (
            service.getFacilityUser(facilityId ?: storage.getSelectedFacilityPublicProfile()?.id ?: "")
        ).toResult()
    }

    /**
     * Uses the same id fallback as getSuspendFacilityUserData. mapResult unwraps the response's
     * data field with !!, so a success whose data is null throws rather than giving a value.
     */
    suspend fun getSuspendFacilityUserDetails(facilityId: String? = null): Result<FacilityUserDetailResponse> {
        return (
            service.getSuspendFacilityUserDetails(facilityId ?: storage.getSelectedFacilityPublicProfile()?.id ?: "")
        ).mapResult { it.data!! }
    }

    /**
     * Reads only the stored selection and makes no network call; when nothing is stored it emits
     * an error with an empty message and null data.
     */
    fun getSelectedFacility(): LiveData<Resource2<SelectedFacility>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        val selectedFacility = storage.getSelectedFacility()
        if (selectedFacility != null)
            emit(Resource2.success(selectedFacility))
        else
            emit(Resource2.error("", null))
    }

    /**
     * On success it emits the whole favorites set re-read after the add. When storage returns
     * false, the error carries an empty set rather than null data.
     */
    fun addFavoriteFacility(facilityId: String): LiveData<Resource2<Set<String>>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        val added = storage.addFavoriteFacility(facilityId)
        if (added)
            emit(Resource2.success(storage.getFavoriteFacilities()))
        else
            emit(Resource2.error("", emptySet()))
    }

    /**
     * Cache-backed lookup keyed by facilityId. The stored public profile is read first, a fetch
     * happens whenever nothing is cached for that id, and the FacilityDetails returned by
     * getFacilityFlags are mapped with toPublicProfile before being stored.
     */
    fun getFacility(facilityId: String, forceRefresh: Boolean = false): LiveData<Resource2<FacilityPublicProfile>> {
        return object : NetworkBoundResource<FacilityPublicProfile, FacilityDetails>(forceRefresh) {
            override suspend fun loadFromDb(): FacilityPublicProfile? = storage.getFacilityPublicProfile(facilityId)
            override suspend fun createCall(): ApiResponse<FacilityDetails> = service.getFacilityFlags(facilityId)
            override suspend fun saveCallResult(item: FacilityDetails) = storage.setFacilityPublicProfile(item.toPublicProfile())
            override suspend fun shouldFetch(data: FacilityPublicProfile?): Boolean = data == null || data.isValid()
        }.asLiveData()
    }
    /**
     * Runs the same read, fetch and save steps as getFacility, but delivers one suspend Result
     * through getResult instead of a LiveData stream.
     */
    suspend fun getSuspendFacility(facilityId: String, forceRefresh: Boolean = false): Result<FacilityPublicProfile> {
        return object : NetworkBoundResult<FacilityPublicProfile, FacilityDetails>(forceRefresh) {
            override suspend fun loadFromDb(): FacilityPublicProfile? = storage.getFacilityPublicProfile(facilityId)
            override suspend fun createCall(): ApiResponse<FacilityDetails> = service.getFacilityFlags(facilityId)
            override suspend fun saveCallResult(item: FacilityDetails) = storage.setFacilityPublicProfile(item.toPublicProfile())
            override suspend fun shouldFetch(data: FacilityPublicProfile?): Boolean = data == null || data.isValid()
        }.getResult()
    }
    /**
     * Works like getFacility, except that the id is not passed in but comes from the selected
     * facility.
     */
    fun getSelectedFacilityPublicProfile(forceRefresh: Boolean = false): LiveData<Resource2<FacilityPublicProfile>> {
        return object : NetworkBoundResource<FacilityPublicProfile, FacilityDetails>(forceRefresh) {
            /**
             * Filled only in loadFromDb from the selected profile's id, and createCall reads it. A
             * call made before loadFromDb, or when no facility is selected, therefore uses an
             * empty id.
             */
            private var facilityId = ""
            override suspend fun loadFromDb(): FacilityPublicProfile? = storage.getSelectedFacilityPublicProfile()?.also { facilityId = it.id }
            override suspend fun createCall(): ApiResponse<FacilityDetails> = service.getFacilityFlags(facilityId)
            override suspend fun saveCallResult(item: FacilityDetails) = storage.setFacilityPublicProfile(item.toPublicProfile())
            override suspend fun shouldFetch(data: FacilityPublicProfile?): Boolean = data == null || data.isValid()
        }.asLiveData()
    }
    /**
     * Suspend counterpart of getSelectedFacilityPublicProfile, with the same capture of facilityId
     * inside loadFromDb.
     */
    suspend fun getSuspendSelectedFacilityPublicProfile(forceRefresh: Boolean = false): Result<FacilityPublicProfile> {
        return object : NetworkBoundResult<FacilityPublicProfile, FacilityDetails>(forceRefresh) {
            private var facilityId: String = ""
            override suspend fun loadFromDb(): FacilityPublicProfile? = storage.getSelectedFacilityPublicProfile()?.also { facilityId = it.id }
            override suspend fun createCall(): ApiResponse<FacilityDetails> = service.getFacilityFlags(facilityId)
            override suspend fun saveCallResult(item: FacilityDetails) { storage.setFacilityPublicProfile(item.toPublicProfile()) }
            override suspend fun shouldFetch(data: FacilityPublicProfile?): Boolean = data == null || data.isValid()
        }.getResult()
    }

    /**
     * One-shot network lookup: nothing is read from or written to storage.
     */
    suspend fun getFacilityByFacilityIdSuspended(facilityId: String): Result<Facility> = service.getFacilityByFacilityIdNew(facilityId).toResult()

    /**
     * Each chain facility is mapped to Facility3 with toFacilityModel. A null facilityType keeps
     * the whole list.
     */
    fun getFacilitiesByChain(chainId: String = "", facilityType: FacilityTypes? = null): LiveData<Resource2<List<Facility3>>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.getChainFacilities(chainId)) {
            is ApiSuccessResponse -> {
                var facilities = response.body.map { it.toFacilityModel() }
                if (facilityType != null)
                    // The types are compared through toString, so the requested type and the
                    // model's facilityType match by their string form even if their declared types
                    // differ.
                    facilities = facilities.filter { facilityType.toString() == it.facilityType.toString() }
                emit(Resource2.success(facilities))
            }
            is ApiErrorResponse -> {
                // On error the message is passed through with null data.
                emit(Resource2.error(response.errorMessage, null))
            }
        }
    }

    /**
     * The whole service response is converted by toResource, which decides success or error.
     */
    fun getFacilityPrivacyPolicy(facilityId: String): LiveData<Resource2<TermsAndPrivacyConfig>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        emit((service.getFacilityInfo(facilityId)).toResource())
    }

    /**
     * The radius is passed to the service unchanged. The chain filter and the virtual filter run
     * one after the other on the mapped Facility3 list.
     */
    fun searchFacilityByLocation(latitude: Double, longitude: Double, radius: Int = 5000, filterChainId: String = "", excludeVirtual: Boolean = true): LiveData<Resource2<List<Facility3>>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.getNearbyFacilities(latitude, longitude, radius)) {
            is ApiSuccessResponse -> {
                var facilities = response.body.map { it.toFacilityModel() }
                if (filterChainId.isNotBlank())
                    facilities = facilities.filter { it.chainFacilityId == filterChainId }
                if (excludeVirtual)
                    // Comparing with false drops null as well as true. For three facilities with
                    // virtualFacility true, false and null, only the false one remains.
                    facilities = facilities.filter { it.virtualFacility == false }
                emit(Resource2.success(facilities))
            }
            is ApiErrorResponse -> {
                emit(Resource2.error(response.errorMessage))
            }
        }
    }

    /**
     * Same filtering as searchFacilityByLocation, but it keeps the raw Facility2 models, checks
     * their virtual field, and has no default arguments.
     */
    fun searchGeoFacilityByLocation(latitude: Double, longitude: Double, radius: Int, filterChainId: String, excludeVirtual: Boolean): LiveData<Resource2<List<Facility2>>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.getNearbyFacilities(latitude, longitude, radius)) {
            is ApiSuccessResponse -> {
                var facilities = response.body
                if (filterChainId.isNotBlank())
                    facilities = facilities.filter { it.chainFacilityId == filterChainId }
                if (excludeVirtual)
                    facilities = facilities.filter { it.virtual == false }
                emit(Resource2.success(facilities))
            }
            is ApiErrorResponse -> {
                emit(Resource2.error(response.errorMessage))
            }
        }
    }

    /**
     * Network-only lookup by URL, returning the raw FacilityDetails body.
     */
    fun getFacilityByFacilityUrl(facilityUrl: String): LiveData<Resource2<FacilityDetails>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.loadFacilityByUrl(facilityUrl)) {
            is ApiSuccessResponse -> {
                emit(Resource2.success(response.body))
            }
            is ApiErrorResponse -> {
                emit(Resource2.error(response.errorMessage))
            }
        }
    }
    /**
     * Suspend variant that calls a different service method and returns a Facility rather than
     * FacilityDetails.
     */
    suspend fun getFacilityByFacilityUrlSuspended(facilityUrl: String): Result<Facility> = service.getFacilityByFacilityUrlNew(facilityUrl).toResult()

    /**
     * The beacon id is sent to the service as an index, and the result is not cached.
     */
    fun findFacilityByBeacon(beaconId: Int): LiveData<Resource2<FacilityDetails>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.loadFacilityByIndex(beaconId)) {
            is ApiSuccessResponse -> {
                emit(Resource2.success(response.body))
            }
            is ApiErrorResponse -> {
                emit(Resource2.error(response.errorMessage))
            }
        }
    }

    /**
     * Combines three values into one object: the service account name, the selected facility's id
     * and the facility user response for that id.
     */
    fun getFacilityWebViewData(): LiveData<Resource2<FacilityWebViewData>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())

        // Both the email and the facility id fall back to empty strings, so the request is still
        // made when there is no account name or no selected facility.
        val email = service.accountName ?: ""
        val selectedFacility = storage.getSelectedFacilityPublicProfile()
        val facilityId = selectedFacility?.id ?: ""
        when (val response = service.getFacilityUser(facilityId)) {
            is ApiSuccessResponse -> {
                // The facilityId stored in the result is the same one used for the request.
                val facilityWebViewData = FacilityWebViewData(response.body, facilityId, email)
                emit(Resource2.success(facilityWebViewData))
            }
            is ApiErrorResponse -> {
                emit(Resource2.error(response.errorMessage))
            }
        }
    }

    /**
     * No return type is declared, so the LiveData type is inferred from what toResource produces
     * for the chain facilities response.
     */
    fun getGeoFacilitiesByChain(chainId: String) = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        emit((service.getChainFacilities(chainId)).toResource())
    }

    /**
     * Local check against the stored favorites set; it always emits success, true or false.
     */
    fun isFavoriteFacility(facilityId: String): LiveData<Resource2<Boolean>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        emit(Resource2.success(storage.getFavoriteFacilities().contains(facilityId)))
    }

    /**
     * Emits every stored visit log without filtering and without a network call.
     */
    fun getAllVisitLogStored(): LiveData<Resource2<List<FacilityVisitLog>>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        emit(Resource2.success(storage.getAllVisitLog()))
    }

    /**
     * canJoin starts as true and is recomputed only when a timestamp is stored under the facility
     * id and forceRefresh is false.
     */
    fun canJoinFacility(facilityId: String, forceRefresh: Boolean): LiveData<Resource2<Boolean>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        val date = storage.getValueString(facilityId)
        var canJoin = true
        if (!date.isNullOrBlank() && !forceRefresh) {
            try {
                // The stored text is parsed with the same yyyy-MM-dd HH:mm:ss pattern. If parsing
                // fails, the empty catch leaves canJoin true.
                val lastSeen = DateFormatUtils.parse(date, "yyyy-MM-dd HH:mm:ss")
                lastSeen.addDays(4)
                // canJoin becomes whether the parsed time is before the current time.
                canJoin = lastSeen.before(Calendar.getInstance().time)
            } catch (e: Exception) {
            }
        }
        // remember the time of this check for the next call
        storage.setValue(facilityId, Calendar.getInstance().time.formatDateTime())
        // The stored timestamp is overwritten before this emit on every call, whether or not the
        // check ran, so the next call measures from this one.
        emit(Resource2.success(canJoin))
    }

    /**
     * Mirrors addFavoriteFacility: the success carries the set re-read after removal, and a false
     * from storage gives an error with an empty set.
     */
    fun removeFavoriteFacility(facilityId: String): LiveData<Resource2<Set<String>>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        val added = storage.removeFavoriteFacility(facilityId)
        if (added)
            emit(Resource2.success(storage.getFavoriteFacilities()))
        else
            emit(Resource2.error("", emptySet()))
    }

    /**
     * Staff cached by staffId. It fetches when nothing is stored or the stored entry reports
     * isStale, and saves the EndUser reply after mapping it with toMemberSummary.
     */
    fun getFacilityStaff2(staffId: String, forceRefresh: Boolean): LiveData<Resource2<FacilityStaff>> {
        return object : NetworkBoundResource<FacilityStaff, EndUser>(forceRefresh) {
            override suspend fun loadFromDb(): FacilityStaff? = storage.getFacilityStaff(staffId)
            override suspend fun createCall(): ApiResponse<EndUser> = service.getStaff(staffId)
            override suspend fun saveCallResult(item: EndUser) = storage.addOrUpdateServiceStaff(item.toMemberSummary())
            override suspend fun shouldFetch(data: FacilityStaff?): Boolean {
                if (data == null || data.isStale()) return true
                return false
            }
        }.asLiveData()
    }

    /**
     * Workouts are cached per facilityId and date together, so the same date for another facility
     * is a separate entry.
     */
    fun getWodForDate(facilityId: String, date: Int, forceRefresh: Boolean): LiveData<Resource2<List<Wod>>> {
        return object : NetworkBoundResource<List<Wod>, List<CalendarEvent2>>(forceRefresh) {
            override suspend fun createCall(): ApiResponse<List<CalendarEvent2>> = service.getWorkoutOfTheDay(facilityId, date)
            override suspend fun loadFromDb(): List<Wod>? = storage.getWod(facilityId, date)
            override suspend fun saveCallResult(item: List<CalendarEvent2>) = storage.setWodForDate(item.toWorkoutItems(), facilityId, date)
            override suspend fun shouldFetch(data: List<Wod>?): Boolean {
                // Only the first item's expiry is checked. With three cached items where the first
                // is not expired, no fetch happens even if the others are expired. An empty list
                // always fetches.
                if (data == null || data.isEmpty() || data.first().isExpired()) return true
                return false
            }
        }.asLiveData()
    }

    /**
     * Featured classes cached per facility. The facilityId is passed to toTrainingSessions and
     * used again as the storage key.
     */
    fun getFeaturedClasses2(facilityId: String, forceRefresh: Boolean): LiveData<Resource2<List<FeaturedClass>>> {
        return object : NetworkBoundResource<List<FeaturedClass>, List<PhysicalActivity2>>(forceRefresh) {
            override suspend fun createCall(): ApiResponse<List<PhysicalActivity2>> = service.getFacilityWorkouts(facilityId)
            override suspend fun loadFromDb(): List<FeaturedClass>? = storage.getFeaturedClasses(facilityId)
            override suspend fun saveCallResult(item: List<PhysicalActivity2>) = storage.setFeaturedClasses(item.toTrainingSessions(facilityId), facilityId)
            override suspend fun shouldFetch(data: List<FeaturedClass>?): Boolean {
                // Same rule as the workouts above, except the first item's isStale decides instead
                // of isExpired.
                if (data == null || data.isEmpty() || data.first().isStale()) return true
                return false
            }
        }.asLiveData()
    }

    /**
     * Pass-through save; toResource turns the service response into success or error, and nothing
     * is stored locally.
     */
    fun saveBarcode(request: BarcodeBody) = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        emit((service.saveBarcode(request)).toResource())
    }

    /**
     * forceRefresh goes to the service call itself, because this method has no local cache of its
     * own.
     */
    fun getBarcode(facilityId: String, forceRefresh: Boolean): LiveData<Resource2<BarcodeResponse>> = liveData(context = Dispatchers.IO) {
        emit(Resource2.loading())
        emit((service.getBarcode(facilityId, forceRefresh)).toResource())
    }
}
