/*
 * Repository methods that return user, facility, challenge and training data as LiveData of
 * Resource2. Most methods build an anonymous NetworkBoundResource whose four overrides say how to
 * read the local copy, when to fetch, which UserService call to make and how to store the reply.
 * The remaining LiveData methods run a coroutine on Dispatchers.IO that emits loading first and
 * then success or error. DataStorage and the workout engine storage are the shared local state
 * that the fetch and save steps write and the load steps read back.
 */
package io

import android.content.Context
import android.content.SyncResult
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import bridaren.CloudSyncAdapter
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeSummary
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordCategoryInfo
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.extension.isOlderThanWeek
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import app.network.NetworkBoundResource
import app.network.Resource2
import app.ext.DateUtils2
import app.mapper.toPublicProfile
import constants.FacilityConstants
import app.facility2.JoinFacilityResult
import kotlinx.coroutines.Dispatchers
import app.model.UserActionPlanDay
import app.user.UserService
import app.auth.AccountHelper
import wd.HealthSyncHelper
import app.healthsync.HealthSyncPreference
import java.util.Calendar
import java.util.Date

open class LorlaLiaUserRepository(context: Context, private val dataStorage: DataStorage, userStorage: UserStorage, service: UserService) : UserRepository2(context, userStorage, service) {
    /**
     * The constructor parameter context is only passed on to the superclass and is not a property,
     * so it is kept here for use inside the coroutine blocks and helpers.
     */
    private val context2 = context

    /**
     * Emits an error with null data only when the first facility download fails. Otherwise it
     * resets health sync, stores the new facility and owner, syncs the current session and emits
     * JoinFacilityResult(true, hasSession).
     */
    fun changeFacility(facilityId: String): LiveData<Resource2<JoinFacilityResult>>{
        return liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            val facilityResponse = service.getFacility(facilityId)
            if(facilityResponse is ApiSuccessResponse){
                val facility: FacilityPublicProfile = facilityResponse.body.toPublicProfile()
                // A blank chainFacilityId means there is no owner facility. A failed owner
                // download also gives null, but the facility change still goes ahead.
                val ownerFacility: FacilityPublicProfile? = if(facility.chainFacilityId.isNotBlank()){
                    val ownerResponse = service.getFacility(facility.chainFacilityId)
                    if(ownerResponse is ApiSuccessResponse){
                        ownerResponse.body.toPublicProfile()
                    }else{
                        null
                    }
                }else{
                    null
                }
                // This flag is read before health sync is reset, and clearPermissionRequired is
                // called only when the flag was false.
                val cleanDb: Boolean = dataStorage.isPermissionRequired()
                //get previous selection about healthSync
                val healthSync = HealthSyncPreference(context2)
                // The earlier choice is read before HealthSyncHelper.clear runs so that it can be
                // applied again afterwards.
                val lastHealtSync: String? = healthSync.listPreference
                //remove health sync
                HealthSyncHelper.clear(context2)
                HealthSyncHelper.setEnabled(context2, false)
                if(!cleanDb){
                    dataStorage.clearPermissionRequired()
                }
                //restore healthSync
                if(lastHealtSync == "S Healtht") {
                    healthSync.setSamsungHealth()
                }else if(lastHealtSync == "Google Fit") {
                    healthSync.setGoogleFit()
                }

                //set current facility
                val facilityStorage = FacilityStorage(context2)
                // The same facility and owner pair is written to persistent storage and then to
                // FacilityConstants, so both hold the new selection.
                facilityStorage.setSelectedFacility(facility, ownerFacility)
                FacilityConstants.setCurrent(facility, ownerFacility)
                //sync current session
                CloudSyncAdapter.syncCurrentSession(context2, AccountHelper.getSavedAccount(context2), SyncResult())
                //check if there is a current session
                val tgPlatform = DataStorageTgWorkoutEngine.create(context2);
                // A session counts as present only when the saved workout id is neither null nor
                // blank. This becomes the second field of the result.
                val workids: String? = tgPlatform.getCurrentSessionWorkoutId()
                emit(Resource2.success(JoinFacilityResult(true, !workids.isNullOrBlank())))
            }else {
                emit(Resource2.error<JoinFacilityResult>("Unable to download the FacilityPublicProfile",null))
            }
        }
    }
    /**
     * Builds one entry per day from days before today through daysLess after it, with both ends
     * included. For days=3 and daysLess=2, the range 0..5 gives 6 entries, from today-3 to
     * today+2.
     */
    fun getActionPlanDay(days: Int, daysLess: Int): LiveData<Resource2<List<UserActionPlanDay>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            val now = Calendar.getInstance()
            // The Calendar keeps the current time of day, so every generated date carries that
            // time as well.
            now.add(Calendar.DAY_OF_MONTH, -days)
            val startDate = now.time
            Log.i("getActionPlanDay","startDate: " + DateUtils2.formatDate(startDate) + ", totalsDays " + (days + daysLess))
            val actionPlanDays = mutableListOf<UserActionPlanDay>()
            (0..days + daysLess).forEach { i ->
                val day = startDate.clone() as Date
                DateUtils2.addDays(day, i)
                Log.d("getActionPlanDay", DateUtils2.formatDate(day))

                // The count from storage is narrowed with toInt before it is stored in the entry.
                actionPlanDays.add(UserActionPlanDay(day, storage.getNumberActionPlanDone(day).toInt()))
            }
            emit(Resource2.success(data = actionPlanDays))
        }
    }

    fun getNotificationSettings(forceRefresh: Boolean): LiveData<Resource2<Map<String, Boolean>>>{
        // The server replies with string values, while the local read gives booleans.
        // saveFeatureFlags takes the string map as it arrives.
        return object : NetworkBoundResource<Map<String, Boolean>, Map<String, String>>(forceRefresh){
            override suspend fun saveCallResult(item: Map<String, String>) {
                dataStorage.saveFeatureFlags(item)
            }

            override suspend fun shouldFetch(data: Map<String, Boolean>?): Boolean {
                // A fetch happens only when nothing usable is cached; this override does not look
                // at forceRefresh.
                return data == null || data.isEmpty()
            }

            override suspend fun loadFromDb(): Map<String, Boolean> {
                return dataStorage.getFeatureFlags()
            }

            override suspend fun createCall(): ApiResponse<Map<String, String>> {
                return service.getUserAttributes()
            }

        }.asLiveData()
    }

    fun getCachedChallenges(forceRefresh: Boolean): LiveData<Resource2<List<RecordCategoryInfo>>>{
        return object : NetworkBoundResource<List<RecordCategoryInfo>, List<RecordCategoryInfo>>(forceRefresh){
            /**
             * This is worked out once, when the resource is built, from the last sync timestamp. A
             * cache older than a week forces a fetch even if the data is present.
             */
            private val slowCache = isOlderThanWeek(dataStorage.getLastPersonalRecordCategorySync())

            override suspend fun saveCallResult(item: List<RecordCategoryInfo>) {
                dataStorage.saveChallengeTypes(item)
                // The timestamp is refreshed only after a successful save. Resources built within
                // the next week then use the cache unless it is empty.
                dataStorage.setLastPersonalRecordCategorySync(Calendar.getInstance().timeInMillis)
            }

            override suspend fun shouldFetch(data: List<RecordCategoryInfo>?): Boolean {
                return slowCache || data == null || data.isEmpty()
            }

            override suspend fun loadFromDb(): List<RecordCategoryInfo> {
                return dataStorage.getCategories()
            }

            override suspend fun createCall(): ApiResponse<List<RecordCategoryInfo>> {
                return service.getChallenges()
            }

        }.asLiveData()
    }

    /**
     * Unlike the other resources here, shouldFetch also returns true whenever forceRefresh is set.
     */
    fun getPersonalRecords(forceRefresh: Boolean = false): LiveData<Resource2<List<RecordEntry>>> {
        return object : NetworkBoundResource<List<RecordEntry>, List<RecordEntry>>(forceRefresh) {
            override suspend fun saveCallResult(item: List<RecordEntry>) {
                dataStorage.saveRankings(item)
            }

            override suspend fun shouldFetch(data: List<RecordEntry>?): Boolean {
                return data == null || data.isEmpty() || forceRefresh
            }

            override suspend fun loadFromDb(): List<RecordEntry> {
                // rankingsWithFlags holds pairs, and only the first element of each pair is
                // returned as the cached list.
                return dataStorage.rankingsWithFlags.map { it.first }.toList()
            }

            override suspend fun createCall(): ApiResponse<List<RecordEntry>> {
                val response = service.getActiveChallenges()
                if(response is ApiSuccessResponse) {
                    val records = response.body
                }
                return response
            }
        }.asLiveData()
    }

    /**
     * facilityId is used only for the network call. The local read from getBadges takes no
     * facility argument.
     */
    fun getFacilityChallenges(facilityId: String, forceRefresh: Boolean): LiveData<Resource2<List<ChallengeSummary>>>{
        return object : NetworkBoundResource<List<ChallengeSummary>, List<ChallengeSummary>>(forceRefresh){
            override suspend fun saveCallResult(item: List<ChallengeSummary>) {
                dataStorage.saveChallengeInfos(item)
            }

            override suspend fun shouldFetch(data: List<ChallengeSummary>?): Boolean {
                return data == null || data.isEmpty()
            }

            override suspend fun loadFromDb(): List<ChallengeSummary> {
                return dataStorage.getBadges()
            }

            override suspend fun createCall(): ApiResponse<List<ChallengeSummary>> {
                return service.getFacilityChallenges(facilityId)
            }

        }.asLiveData()
    }

    fun getTrainingData(facilityId: String, forceRefresh: Boolean, ): LiveData<Resource2<TrainingProgram2>>{
        // A single engine storage instance is created per call and shared by the save and load
        // overrides below.
        val tgPlatform = DataStorageTgWorkoutEngine.create(context2);
        return object : NetworkBoundResource<TrainingProgram2, TrainingProgram2>(forceRefresh){
            override suspend fun saveCallResult(item: TrainingProgram2) {
                // The whole program is saved first. The displayed workouts are replaced only when
                // the reply has a non-empty list, so a null or empty list keeps the previous ones.
                tgPlatform.saveTrainingSession(item)
                //add workouts to display if any
                item.workouts?.let {
                    if(it.isNotEmpty()) {
                        tgPlatform.clearDisplayWorkouts()
                        tgPlatform.addDisplayWorkouts(it)
                    }
                }
            }

            override suspend fun shouldFetch(data: TrainingProgram2?): Boolean {
                // A saved session, once present, is never replaced through this check. An empty
                // program still counts as present.
                return data == null
            }

            override suspend fun loadFromDb(): TrainingProgram2? {
                return tgPlatform.getSavedSession()
            }

            override suspend fun createCall(): ApiResponse<TrainingProgram2> {
                return service.getTrainingPlan(facilityId)
            }
        }.asLiveData()
    }

    /**
     * A null facilityId is passed straight to getChallengeEntries, and the local list is read
     * without it.
     */
    fun getUserChallenges(facilityId: String? = null, forceRefresh: Boolean): LiveData<Resource2<List<JoinedChallenge>>>{
        return object : NetworkBoundResource<List<JoinedChallenge>, List<JoinedChallenge>>(forceRefresh){
            override suspend fun saveCallResult(item: List<JoinedChallenge>) {
                dataStorage.saveChallenges(item)
            }

            override suspend fun shouldFetch(data: List<JoinedChallenge>?): Boolean {
                return data == null || data.isEmpty()
            }

            override suspend fun loadFromDb(): List<JoinedChallenge> {
                return dataStorage.getChallengeParticipants()
            }

            override suspend fun createCall(): ApiResponse<List<JoinedChallenge>> {
                return service.getChallengeEntries(facilityId)
            }
        }.asLiveData()
    }

    /**
     * maxResults limits only the local read. The server call gets just facilityId.
     */
    fun getUserClosedChallenges(facilityId: String? = null, maxResults: Int, forceRefresh: Boolean): LiveData<Resource2<List<ChallengeEntry>>>{
        return object : NetworkBoundResource<List<ChallengeEntry>, List<ChallengeEntry>>(forceRefresh){
            override suspend fun saveCallResult(item: List<ChallengeEntry>) {
                dataStorage.saveChallengeEntries(item)
            }

            override suspend fun shouldFetch(data: List<ChallengeEntry>?): Boolean {
                return data == null || data.isEmpty()
            }

            override suspend fun loadFromDb(): List<ChallengeEntry> {
                return dataStorage.getMyChallenges(maxResults)
            }

            override suspend fun createCall(): ApiResponse<List<ChallengeEntry>> {
                return service.getChallengeResults(facilityId)
            }
        }.asLiveData()
    }

    fun setNotificationPreferences(): LiveData<Resource2<Boolean>>{
        return liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            // Each key in the bundle becomes a string entry. Bundle.getBoolean returns false for a
            // value that is not a boolean. For example, {a=true, com.firebase.x=true} is sent as
            // {a="true"}.
            val args = dataStorage.getFeatureFlagsBundle()
            // firebase keys are not sent to the server
            val data = args.keySet().asSequence().filter { !it.contains("com.firebase") }.associateWith {
                args.getBoolean(it).toString()
            }
            // The call runs directly on the IO coroutine. Success emits the response body, and any
            // other response emits an error with an empty message and null data.
            val response = service.updateUserProperties(data)
            if (response is ApiSuccessResponse) {
                emit(Resource2.success(response.body))
            }else{
                emit(Resource2.error("", null))
            }
        }
    }

    /**
     * Same upload as setNotificationPreferences, but fire-and-forget on the network executor, for
     * callers that finish before any observer could start a LiveData.
     */
    fun saveNotificationPreferences() {
        // The work runs on the shared network executor, and nothing is returned to the caller.
        AppExecutors.networkIO.execute {
            val args = dataStorage.getFeatureFlagsBundle()
            // The same firebase key filter and string conversion are applied to the set directly
            // rather than through a sequence. The response is not examined.
            service.updateUserProperties(args.keySet().filter { !it.contains("com.firebase") }.associateWith {
                args.getBoolean(it).toString()
            })
        }
    }
}
