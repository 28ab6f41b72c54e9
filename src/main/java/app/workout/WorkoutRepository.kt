/*
 * Reads workout data through the training API and a local WorkoutStorage. Equipment tags and the
 * equipment list go through NetworkBoundResource, whose overrides supply the cached read, the
 * network call, a staleness test and the save step; the stored list carries an update timestamp
 * checked against the server date. Single equipment lookups and activity names skip the cache:
 * they emit loading at once and post the outcome from the network executor.
 */
package app.workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.equipment.Equipment
import app.equipment.EquipmentTags
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import app.network.NetworkBoundResource
import app.network.Resource2
import app.remote.training.TrainingApi
import app.storage.BaseServiceRepository
import com.solnotor.lorlalia.sdk.android.core.model.ConnectedDevice
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentUsage
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutTags
import com.solnotor.lorlalia.v2.data.training.workout.local.WorkoutStorage
import training.convert.toProgramGroup
import training.convert.toSessionItems

class WorkoutRepository(
    storage: WorkoutStorage,
    service: TrainingApi,
) :
    BaseServiceRepository<WorkoutStorage, TrainingApi>(storage, service) {

    fun getEquipmentTags2(forceRefresh: Boolean = false): LiveData<Resource2<EquipmentTags>> {
        // A fetch happens when nothing is cached or the cached tags report themselves outdated;
        // forceRefresh goes to the base class.
        return object : NetworkBoundResource<EquipmentTags, WorkoutTags>(forceRefresh) {
            override suspend fun loadFromDb(): EquipmentTags? {
                return storage.getEquipmentTags()
            }

            override suspend fun createCall(): ApiResponse<WorkoutTags> {
                return service.fetchTrainingOverview()
            }

            override suspend fun shouldFetch(data: EquipmentTags?): Boolean {
                return data == null || data.isOutdated()
            }

            /**
             * The body is passed to toProgramGroup and stored, so the converter decides what an
             * empty reply becomes.
             */
            override suspend fun saveCallResult(item: WorkoutTags) {
                storage.setEquipmentTags(item.toProgramGroup())
            }
        }.asLiveData()
    }

    fun getEquipments2(forceRefresh: Boolean = false): LiveData<Resource2<List<Equipment>>> {
        return object : NetworkBoundResource<List<Equipment>, List<EquipmentUsage>?>(forceRefresh) {
            override suspend fun loadFromDb(): List<Equipment>? {
                return storage.getEquipments()
            }

            override suspend fun createCall(): ApiResponse<List<EquipmentUsage>?> {
                return service.fetchEquipmentList()
            }

            override suspend fun shouldFetch(data: List<Equipment>?): Boolean {
                // Fetch when nothing is cached or the last update time is unknown,
                // otherwise only when the server date is newer than the last update
                if (data == null || data.isEmpty()) return true
                val lastUpdateSaved = storage.getLastUpdateEquipments() ?: return true
                // This adds a server-date request to each check that gets past the two cache
                // tests; any non-success reply counts as stale, and for example a saved time of
                // 1000 against a server time of 2000 triggers a fetch while equal times keep the
                // cache.
                val apiResponse = service.fetchServerDate()
                return apiResponse !is ApiSuccessResponse
                        || apiResponse.body!!.time > lastUpdateSaved.time
            }

            override suspend fun saveCallResult(item: List<EquipmentUsage>?) {
                // A null body becomes an empty list before conversion, and the update stamp is
                // written after the list so the next staleness check compares against this save.
                storage.setEquipments(item.orEmpty().toSessionItems())
                storage.setEquipmentsUpdated()
            }
        }.asLiveData()
    }

    fun getEquipmentByCode(equipmentCode: String): LiveData<Resource2<ConnectedDevice>> {
        val result = MutableLiveData<Resource2<ConnectedDevice>>()
        // setValue publishes loading synchronously, so this must be called on the main thread;
        // results from the worker come through postValue.
        result.setValue(Resource2.loading())
        AppExecutors.instance.networkIO().execute {
            val response = service.fetchEquipment(equipmentCode)
            if (response is ApiSuccessResponse) {
                result.postValue(Resource2.success(response.body));
            } else {
                // Any non-success reply yields an error with an empty message and no data.
                result.postValue(Resource2.error("", null));
            }
        }
        return result
    }

    fun getActivityName(facilityId: String, physicalActivityId: String): LiveData<Resource2<String>> {
        val result = MutableLiveData<Resource2<String>>()
        result.setValue(Resource2.loading())
        AppExecutors.instance.networkIO()
            .execute {
                val activityFetch = service.fetchPhysicalActivity(physicalActivityId)
                if (activityFetch is ApiSuccessResponse) {
                    val activity = activityFetch.body.trackingActivity
                    val duration = activity.duration.toDouble()
                    val activityName = activity.name
                    // The duration read from the fetched activity is converted to Double and saved
                    // back; success needs both calls to succeed, and the name comes from the
                    // first.
                    val savingFetch = service.saveWorkoutDuration(facilityId, physicalActivityId, duration)
                    if (savingFetch is ApiSuccessResponse<*>) {
                        result.postValue(Resource2.success(activityName))
                    } else {
                        result.postValue(Resource2.error(""))
                    }
                } else {
                    result.postValue(Resource2.error(""))
                }
            }
        return result
    }
}
