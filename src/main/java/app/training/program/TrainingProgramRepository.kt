/*
 * Wraps the training service and local storage in LiveData streams of Resource2 values for screens
 * that search, view and record training activities and programs. Most methods post a loading
 * state, run one service call on the AppExecutors.networkIO executor, then post success with the
 * response body (or a part of it) or an error. Searches, activity fetches and activity records
 * each reuse one shared source, so every caller observes the latest result of that kind; the other
 * lookups build a fresh MutableLiveData per call. Search filters and suggested programs go through
 * NetworkBoundResource, which pairs a storage read with a service call and a storage write.
 */
package app.training.program

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import app.network.NetworkBoundResource
import app.network.Resource2
import app.storage.BaseServiceRepository
import app.workout6.toWorkout
import app.training4.TrainingService
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.training.model.ActivityList
import com.solnotor.lorlalia.sdk.android.training.model.ActivityShareResult
import com.solnotor.lorlalia.sdk.android.training.model.NewTrackingActivityTypes
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2
import com.solnotor.lorlalia.sdk.android.training.model.TimeForWorkoutTypes
import com.solnotor.lorlalia.sdk.android.training.model.TimesForWeekTypes
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram3
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSummary
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingProgram
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import java.util.Date

/**
 * Every LiveData here is filled with postValue from a background thread, so if several values are
 * posted before the main thread delivers them, observers see only the last one (for example, a
 * fast success can replace the loading state unseen).
 */
class TrainingProgramRepository(
        storage: TrainingProgramStorage,
        service: TrainingService
) : BaseServiceRepository<TrainingProgramStorage, TrainingService>(storage, service) {

    /**
     * Shared by searchTrainingPlans and both of its wrappers: a new search of any kind overwrites
     * the state that earlier callers are observing.
     */
    private val trainingPlansSource = MutableLiveData<Resource2<ActivityList>>()
    val trainingPlans: LiveData<Resource2<ActivityList>> = trainingPlansSource

    /**
     * Search for facility training plans
     * @param facilityId  the facility unique identifier
     * @param firstRow the starting index
     * @param lastRow the ending index
     * @param filters search filters
     * @param query search text
     */
    fun searchTrainingPlans(
            facilityId: String,
            firstRow: Int? = 0,
            lastRow: Int? = 10,
            filters: List<NewTrackingActivityTypes> = listOf(NewTrackingActivityTypes.Class, NewTrackingActivityTypes.Sport),
            query: String? = null
    ): LiveData<Resource2<ActivityList>> {

        // Loading is posted before the work is queued, so observers of the shared source move out
        // of the previous result right away.
        trainingPlansSource.postValue(Resource2.loading())

        AppExecutors.networkIO
                .execute {
                    // facilityId is named and the rest are positional, so the order of query,
                    // firstRow, lastRow and filters must match the service signature.
                    val response = service.searchTrackingActivities(
                            facilityId = facilityId,
                            query,
                            firstRow,
                            lastRow,
                            filters
                    )

                    // Any non-success response, error or otherwise, becomes an error with no
                    // message and no data, so the response's error text is not passed on.
                    if (response is ApiSuccessResponse) {
                        val target = response.body
                        trainingPlansSource.postValue(Resource2.success(target))
                    } else {
                        trainingPlansSource.postValue(Resource2.error("", null))
                    }
                }

        // Returns the shared stream rather than a per-call one; a caller that also observes
        // trainingPlans gets the same updates.
        return trainingPlans
    }

    /**
     * Always starts at row 0 and asks for pageSize rows, searching Class and Sport activities that
     * match the text.
     */
    fun searchTrainingPlansByText(
            facilityId: String,
            pageSize: Int,
            text: String
    ): LiveData<Resource2<ActivityList>> {
        return searchTrainingPlans(
                facilityId = facilityId,
                firstRow = 0,
                lastRow = pageSize,
                filters = listOf(
                        NewTrackingActivityTypes.Class,
                        NewTrackingActivityTypes.Sport
                ),
                query = text
        )
    }

    /**
     * Both row bounds are derived from pageNumber: pageNumber 2 with pageSize 10 gives firstRow 2
     * and lastRow 12, so pageNumber is used as a starting row, not multiplied by pageSize.
     */
    fun searchTrainingPlansByType(
            facilityId: String,
            pageNumber: Int,
            pageSize: Int,
            filter: NewTrackingActivityTypes
    ): LiveData<Resource2<ActivityList>> {
        return searchTrainingPlans(
                facilityId = facilityId,
                firstRow = pageNumber,
                lastRow = pageNumber + pageSize,
                filters = listOf(filter)
        )
    }

    /**
     * Shared by every fetchTrackingActivity call, so only the most recently requested activity's
     * state is held here.
     */
    private val trackingActivitySource = MutableLiveData<Resource2<PhysicalActivity>>()
    val trackingActivity: LiveData<Resource2<PhysicalActivity>> = trackingActivitySource

    fun fetchTrackingActivity(physicalActivityId: String): LiveData<Resource2<PhysicalActivity>> {
        trackingActivitySource.postValue(Resource2.loading())

        AppExecutors.networkIO
                .execute {
                    // The service result is unwrapped to its trackingActivity field before
                    // posting.
                    val result = service.getPhysicalActivity(physicalActivityId)
                    when (result) {
                        is ApiSuccessResponse -> {
                            val target = result.body.trackingActivity
                            trackingActivitySource.postValue(Resource2.success(target))
                        }
                        is ApiErrorResponse -> {
                            // Unlike the searches, an ApiErrorResponse passes its errorMessage
                            // through; only other response types lose their detail.
                            trackingActivitySource.postValue(Resource2.error(result.errorMessage, null))
                        }
                        else -> {
                            trackingActivitySource.postValue(Resource2.error("", null))
                        }
                    }
                }

        return trackingActivity
    }

    /**
     * Kept private so that only this class posts to it; callers read it through getTrackedActivity
     * or the value returned by recordPhysicalActivity.
     */
    private val trackedActivitySource = MutableLiveData<Resource2<ActivityShareResult>>()
    private val trackedActivity: LiveData<Resource2<ActivityShareResult>> = trackedActivitySource

    fun getTrackedActivity(): LiveData<Resource2<ActivityShareResult>> {
        return trackedActivity
    }

    /**
     * Sends one performed activity with its measured properties to the service and posts the share
     * result; includeInActivityHistory is passed on as given, null included.
     */
    fun recordPhysicalActivity(
            facilityId: String,
            physicalActivityId: String,
            includeInActivityHistory: Boolean?,
            performedOn: Date,
            properties: List<MeasurementValue>
    ): LiveData<Resource2<ActivityShareResult>> {
        trackedActivitySource.postValue(Resource2.loading())

        AppExecutors.networkIO
                .execute {
                    // Arguments are positional and must stay in the service's parameter order.
                    val response = service.addPerformedActivity(
                            facilityId,
                            physicalActivityId,
                            includeInActivityHistory,
                            performedOn,
                            properties
                    )
                    if (response is ApiSuccessResponse) {
                        val target = response.body
                        trackedActivitySource.postValue(Resource2.success(target))
                    } else if (response is ApiErrorResponse) {
                        trackedActivitySource.postValue(Resource2.error(response.errorMessage, null))
                    } else {
                        trackedActivitySource.postValue(Resource2.error("", null))
                    }
                }

        return trackedActivity
    }

    fun loadSearchFilters(
            eventId: String?,
            facilityId: String,
            cacheFirst: Boolean = true
    ): LiveData<Resource2<TrainingPreferences>> {
        // cacheFirst is passed to NetworkBoundResource unchanged, which decides how the cached and
        // fetched values are combined.
        return object : NetworkBoundResource<TrainingPreferences, TrainingPreferences>(cacheFirst) {
            /**
             * Returns true whatever the cache holds, so the service is called on every load even
             * when filters are already stored.
             */
            override suspend fun shouldFetch(data: TrainingPreferences?): Boolean {
                return true
            }

            override suspend fun createCall(): ApiResponse<TrainingPreferences> {
                // eventId may be null and is forwarded as is together with the facility.
                return service.getActivityFacilityInfo(eventId, facilityId)
            }

            override suspend fun loadFromDb(): TrainingPreferences? {
                return storage.getTrainingPlanSearchFilters()
            }

            override suspend fun saveCallResult(item: TrainingPreferences) {
                // The fetched preferences replace the stored filters that loadFromDb reads on the
                // next call.
                storage.setTrainingPlanSearchFilters(item)
            }
        }.asLiveData()
    }

    fun getSuggestedTrainingPrograms2(
            facilityId: String,
            cacheFirst: Boolean
    ): LiveData<Resource2<List<TrainingProgramSummary>>> {
        // Same NetworkBoundResource pattern as loadSearchFilters, but the service is called only
        // when the cache has nothing to show.
        return object :
                NetworkBoundResource<List<TrainingProgramSummary>, List<TrainingProgramSummary>>(
                        cacheFirst
                ) {

            override suspend fun shouldFetch(data: List<TrainingProgramSummary>?): Boolean {
                // A null cache and an empty list both count as missing, so an empty stored list
                // triggers a fetch each time.
                return data == null || data.isEmpty()
            }

            override suspend fun createCall(): ApiResponse<List<TrainingProgramSummary>> {
                // The program summaries come from the service's facility activity types call.
                return service.getFacilityActivityTypes(facilityId)
            }

            override suspend fun loadFromDb(): List<TrainingProgramSummary>? {
                return storage.getSuggestedTrainingPrograms()
            }

            override suspend fun saveCallResult(item: List<TrainingProgramSummary>) {
                // Featured programs are deleted before the suggested list is stored, so each
                // successful fetch clears them as well.
                storage.deleteFeaturedTrainingPrograms()
                storage.setSuggestedTrainingPrograms(item)
            }
        }.asLiveData()
    }

    /**
     * Each call gets its own MutableLiveData, so concurrent searches with different filters do not
     * overwrite each other.
     */
    fun getWorkoutPlans(
            facilityId: String,
            timesForWeek: TimesForWeekTypes?,
            timeForWorkout: TimeForWorkoutTypes?,
            expertiseLevel: ExpertiseLevelTypes?,
            specificGoal: SpecificGoal2?,
            page: Int = 1,
            pageSize: Int = 10
    ): LiveData<Resource2<List<TrainingProgram3>>> {

        // apply lets the background block post to the same instance that is returned to the
        // caller.
        return MutableLiveData<Resource2<List<TrainingProgram3>>>().apply {

            this.postValue(Resource2.loading())

            AppExecutors.networkIO
                    .execute {
                        // The first four arguments are named and specificGoal, page and pageSize
                        // are positional, so they depend on the service's parameter order.
                        val response = service.searchTrainingPrograms(
                                facilityId = facilityId,
                                timesForWeek = timesForWeek,
                                timeForWorkout = timeForWorkout,
                                expertiseLevel = expertiseLevel,
                                specificGoal,
                                page,
                                pageSize
                        )

                        if (response is ApiSuccessResponse) {
                            // Only the items list of the response is posted; any other paging data
                            // in the body is dropped.
                            val v = response.body.items
                            this.postValue(Resource2.success(v))
                        } else {
                            this.postValue(Resource2.error("", null))
                        }
                    }
        }
    }

    /**
     * Works like getWorkoutPlans but filters by an aspiration profile and calls
     * service.searchTrainingPlans instead of searchTrainingPrograms.
     */
    fun getWorkoutPlansByAspiration(
            facilityId: String,
            timesForWeek: TimesForWeekTypes?,
            timeForWorkout: TimeForWorkoutTypes?,
            expertiseLevel: ExpertiseLevelTypes?,
            aspiration: AspirationProfile?,
            page: Int = 1,
            pageSize: Int = 10
    ): LiveData<Resource2<List<TrainingProgram3>>> {

        return MutableLiveData<Resource2<List<TrainingProgram3>>>().apply {

            this.postValue(Resource2.loading())

            AppExecutors.networkIO
                    .execute {
                        val response = service.searchTrainingPlans(
                                facilityId = facilityId,
                                timesForWeek = timesForWeek,
                                timeForWorkout = timeForWorkout,
                                expertiseLevel = expertiseLevel,
                                aspiration,
                                page,
                                pageSize
                        )

                        if (response is ApiSuccessResponse) {
                            val v = response.body.items
                            this.postValue(Resource2.success(v))
                        } else {
                            this.postValue(Resource2.error("", null))
                        }
                    }
        }
    }

    /**
     * Posts the training program's suggestedWorkoutId, not a name field; a null id still yields
     * success, with an empty string as the value.
     */
    fun getTrainingProgramName(
            trainingProgramId: String,
            facilityId: String
    ): MutableLiveData<Resource2<String>> {

        return MutableLiveData<Resource2<String>>().apply {

            this.postValue(Resource2.loading())

            AppExecutors.networkIO
                    .execute {
                        val response = service.getTrainingProgram(trainingProgramId, facilityId)
                        if (response is ApiSuccessResponse) {
                            this.postValue(Resource2.success(response.body.suggestedWorkoutId ?: ""))
                        } else {
                            this.postValue(Resource2.error("", null))
                        }
                    }
        }
    }

    /**
     * Success needs both a successful response and a non-null aspirationMap; a successful response
     * without a map is posted as an error.
     */
    fun getAspirationMap(): MutableLiveData<Resource2<AspirationProfile>> {

        return MutableLiveData<Resource2<AspirationProfile>>().apply {

            this.postValue(Resource2.loading())

            AppExecutors.networkIO
                    .execute {
                        val response = service.getAspirations()
                        val aspirationMap = if (response is ApiSuccessResponse) {
                            response.body.aspirationMap
                        } else null

                        if (aspirationMap != null) {
                            this.postValue(Resource2.success(aspirationMap))
                        } else {
                            this.postValue(Resource2.error("", null))
                        }
                    }
        }
    }

    /**
     * Produces a pair of the program's userTrainingProgram (which may be null) and whether storage
     * holds any suggested programs.
     */
    fun getSuggestedPrograms(
            trainingProgramId: String,
            facilityId: String
    ): MutableLiveData<Resource2<Pair<UserTrainingProgram?, Boolean>>> {

        return MutableLiveData<Resource2<Pair<UserTrainingProgram?, Boolean>>>().apply {

            this.postValue(Resource2.loading())

            AppExecutors.networkIO
                    .execute {
                        // Storage is read on the network thread before the service call, so the
                        // flag shows the cache as it was before this request, and it is read even
                        // if the request then fails.
                        val suggestedProgram = storage.getSuggestedTrainingPrograms()
                        val response = service.getTrainingProgramDetails(trainingProgramId, facilityId)
                        if (response is ApiSuccessResponse) {
                            this.postValue(
                                    Resource2.success(
                                            Pair(
                                                    response.body.userTrainingProgram,
                                                    suggestedProgram.isNotEmpty()
                                            )
                                    )
                            )
                        } else {
                            this.postValue(Resource2.error("", null))
                        }
                    }
        }
    }

    /**
     * Each call gets its own LiveData holding one workout session.
     */
    fun getWorkoutSession(
            workoutId: String,
            facilityId: String
    ): MutableLiveData<Resource2<WorkoutSession>> {

        return MutableLiveData<Resource2<WorkoutSession>>().apply {

            this.postValue(Resource2.loading())

            AppExecutors.networkIO
                    .execute {
                        val result = service.getWorkout(workoutId, facilityId)
                        if (result is ApiSuccessResponse) {
                            // The service's workoutSession is converted with toWorkout before
                            // posting, so observers receive the converted WorkoutSession, not the
                            // raw response body.
                            val workout = result.body.workoutSession.toWorkout()
                            this.postValue(Resource2.success(workout))
                        } else {
                            this.postValue(Resource2.error("", null))
                        }
                    }
        }
    }
}
