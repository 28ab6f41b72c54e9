/*
 * Exposes biometric measures and their descriptors to the UI, either wrapped in LiveData of
 * Resource2 or as Result values, reading from MeasuresStorage and BiometricsApi. One-shot
 * operations post a loading state at once, then run the call on a background executor and post
 * success or error. getLastMeasures and getBiometricMeasures build NetworkBoundResource objects
 * whose loadFromDb, shouldFetch, createCall and saveCallResult steps share one in-memory field.
 * RemoteLastMeasures turns the two raw responses into the filtered, linked LastMeasures model.
 * That model is stored, and its biometrics list also stays in the resource object.
 */
package measures

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.client.map
import app.client.toResult
import app.client.zip
import app.ext.PreferenceLiveData
import app.ext.filterAndMap
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import app.network.NetworkBoundResource
import app.network.Resource2
import app.storage.BaseServiceRepository
import biometrics.BiometricCategory
import biometrics.BiometricDescriptor
import biometrics.BiometricMeasure
import biometrics.MeasurementDescriptor
import biometrics.service.BiometricsApi
import com.solnotor.lorlalia.myprogress.data.local.MeasuresStorage
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricHistory
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricSummary
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricsSummary
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import app.result.Result
import java.util.Date

/** toResult with the success body turned by transform, which runs with the body as receiver. */
private fun <T, R> ApiResponse<T>.toResult(transform: T.() -> R): Result<R> = toResult().map { it.transform() }

/**
 * Uses the storage and service instances handed to the base class; every method reaches the
 * backend or the local store through them.
 */
class MeasuresRepository(
        measuresStorage: MeasuresStorage,
        measuresService: BiometricsApi
) : BaseServiceRepository<MeasuresStorage, BiometricsApi>(measuresStorage, measuresService) {

    /**
     * Read once when the repository is built, so getFavorites2 returns this same instance on every
     * call.
     */
    private val favorites: PreferenceLiveData<Set<String>> = storage.getFavorites()

    fun deleteMeasure(biometricMeasure: BiometricMeasure) : LiveData<Resource2<Boolean>> =
        MutableLiveData<Resource2<Boolean>>().apply {
            // Set synchronously, so callers see loading before the background result arrives;
            // LiveData.setValue requires the main thread, which makes this a main-thread call.
            value = Resource2.loading()
            AppExecutors.networkIO().execute {
                val response = service.deleteMeasurement(biometricMeasure)
                // Any response other than ApiSuccessResponse becomes an error with null data, so
                // the UI only sees true or an error, never false.
                if (response is ApiSuccessResponse)
                    postValue(Resource2.success(true))
                else
                    postValue(Resource2.error("Unable to delete the measure, retry.", null))
            }
        }

    fun editMeasure(measureDate: Date, value: Double, biometric: BiometricDescriptor, measureId: String): LiveData<Resource2<Boolean>> =
            MutableLiveData<Resource2<Boolean>>().apply {
                this.value = Resource2.loading()
                AppExecutors.networkIO().execute {
                    // The existing measurement is read first because its measureDescriptorId and
                    // userMeasurementId are needed to write the new value; if this read fails, the
                    // write is skipped and a retrieval error is posted instead.
                    val tmpResponse  = service.getMeasurement(measureId)
                    if (tmpResponse is ApiSuccessResponse) {
                        val response = service.addMeasurementWithNote(measureDate, value, biometric.unit, biometric.id, tmpResponse.body.measureDescriptorId, tmpResponse.body.userMeasurementId)
                        if (response is ApiSuccessResponse)
                            postValue(Resource2.success(true))
                        else
                            postValue(Resource2.error("Unable to edit the measure, retry.", null))
                    } else {
                        postValue(Resource2.error("Unable to retrieve the measure, retry.", null))
                    }
                }
            }

    fun setFavorite(measureId: String, favorite: Boolean) = storage.favorite(measureId, favorite)

    fun getBiometricDescriptor2(id: String): LiveData<Resource2<BiometricDescriptor?>> =
            MutableLiveData<Resource2<BiometricDescriptor?>>().apply {
                value = Resource2.loading()
                AppExecutors.diskIO().execute {
                    // The descriptor may be null, and that is still posted as success, so
                    // observers must handle a success carrying null.
                    val biometricDescriptor = storage.getBiometricDescriptor(id)
                    postValue(Resource2.success(biometricDescriptor))
                }
            }

    fun getFavorites2() = favorites

    fun isFavorite2(measureId: String) = storage.isFavorite(measureId)

    /**
     * A null types list is passed straight to the service; a null lastMeasurements in the body
     * becomes an empty list, so success never carries null.
     */
    fun getDescriptorsByTypes(types: List<BiometricTypes>?) =
        service.getBiometricDescriptors(types).toResult { lastMeasurements ?: emptyList() }


    fun getLastMeasures() =
            object : NetworkBoundResource<LastMeasures, RemoteLastMeasures>() {

                // loadFromDb takes its biometrics from this field, not from storage, so until
                // saveCallResult runs in this object, the loaded data has empty biometrics and is
                // partial.
                var biometrics: List<BiometricDescriptor> = emptyList()

                // zip gets both calls' responses and builds one RemoteLastMeasures from the
                // measurement summary and the biometric summary.
                override suspend fun createCall(): ApiResponse<RemoteLastMeasures> =
                    zip(service.getMeasurementTypes(), service.getBiometricDescriptors())
                            { measurements, biometrics -> RemoteLastMeasures(measurements, biometrics) }

                override suspend fun loadFromDb(): LastMeasures? =
                        LastMeasures(storage.getCategories(), storage.getMeasurementDescriptors(), biometrics)

                override suspend fun saveCallResult(item: RemoteLastMeasures) {
                    // Storage receives the filtered model, not the raw bodies, and the field is
                    // updated last so the next loadFromDb returns the fresh biometrics.
                    item.buildLastMeasures().let { lastMeasures ->
                        storage.insertCategories(lastMeasures.categories)
                        storage.insertMeasurementDescriptors(lastMeasures.measurements)
                        storage.insertBiometricDescriptors(lastMeasures.biometrics)
                        biometrics = lastMeasures.biometrics
                    }
                }

                // Fetches when data is null or partial: null gives null != false, which is true; a
                // complete model gives false != false, which is false.
                override suspend fun shouldFetch(data: LastMeasures?): Boolean =
                        data?.isPartial != false

            }.asLiveData()

    fun getBiometricMeasures(biometricDescriptorId: String) =
            object : NetworkBoundResource<List<BiometricMeasure>?, BiometricHistory>() {

                // Lives only in this resource object and is never written to storage, so each call
                // to getBiometricMeasures starts with null and fetches.
                var biometricMeasures: List<BiometricMeasure>? = null

                override suspend fun createCall(): ApiResponse<BiometricHistory> =
                        service.getTrends(biometricDescriptorId)

                override suspend fun loadFromDb(): List<BiometricMeasure>? =
                        biometricMeasures

                override suspend fun saveCallResult(item: BiometricHistory) {
                    biometricMeasures = item.points.map {
                        // A separate BiometricDescriptor is built for every point, each from the
                        // history's descriptor.
                        BiometricMeasure(it, BiometricDescriptor(item.biometricDescriptor, null))
                    }
                }

                // An empty list fetches again just like null, so a history with no points is never
                // treated as cached.
                override suspend fun shouldFetch(data: List<BiometricMeasure>?): Boolean =
                        data == null || data.isEmpty()

            }.asLiveData()

    /**
     * Returns a Result directly, with no LiveData or executor; the caller chooses the thread.
     */
    fun createMeasure(measureDate: Date, value: Double, measureUnit: MeasurementUnitTypes, biometricDescriptorId: String, measureDescriptorId: String) =
        service.addMeasurement(measureDate, value, measureUnit, biometricDescriptorId, measureDescriptorId)
            .toResult()

    /**
     * On success the LiveData carries the response body string.
     */
    fun saveMeasure(measureDate: Date, measureValues: Map<BiometricDescriptor, Double>, measurementId: String): LiveData<Resource2<String>> =
            MutableLiveData<Resource2<String>>().apply {
                value = Resource2.loading()
                AppExecutors.networkIO().execute {
                    val response = service.addMeasurementValues(measureDate, measureValues, measurementId)
                    if (response is ApiSuccessResponse)
                        postValue(Resource2.success(response.body))
                    else
                        postValue(Resource2.error("Unable to save the measure, retry.", null))
                }
            }

    suspend fun fetchMeasurements() =
            service.getMeasurementTypes().toResult { measurements }

    fun getMeasurementDescriptors2(): LiveData<Resource2<List<MeasurementDescriptor>>> {
        val result = MutableLiveData<Resource2<List<MeasurementDescriptor>>>()
        result.value = Resource2.loading()
        AppExecutors.diskIO().execute {
           val measurements = storage.getMeasurementDescriptors()
            result.postValue(Resource2.success(measurements))
        }
        return result
    }

    /**
     * Pairs the two responses that createCall fetches together; buildLastMeasures is the only
     * place they are read.
     */
    private data class RemoteLastMeasures(
            private val measurementsResponse: BiometricsSummary,
            private val lastBiometricsResponse: BiometricSummary
    ) {

        // Measurements left out of the list
        val categoryIds = listOf(
                "5360af9c-70a4-4084-9d95-3e311be87fc4",
                "5360af9c-70a4-4084-9d95-3e311be87fc2",
                "268715f1-dac7-4479-ac17-7ab016ed0b9c",
                "4c4fa7af-43bc-4dcc-af6d-8dd4e054fdb7"
        )

        // Last measurements left out of the biometrics
        val primaryIds = listOf(
                "f792d0bf-8b88-46bd-a98e-b7ae29b2aaff"
        )

        // Biometrics of the measurements that are left out
        val secondaryIds = listOf(
                "4360af9c-70a4-4084-9d95-3e31eeeeeeee",
                "4360af9c-70a4-4084-9d95-eeeeeeeeeeee"
        )

        /**
         * Filters categories, measurements and biometrics with the id lists above, then attaches
         * trend values to the matching descriptors.
         */
        fun buildLastMeasures(): LastMeasures {
            val categories: List<BiometricCategory> = measurementsResponse.categories?.map { BiometricCategory(it) } ?: emptyList()

            // With both cycling expertise and power threshold present, the cycling expertise measurements are hidden
            val hardExclude = measurementsResponse.measurements.any { it.biometrics.any{it.type == BiometricTypes.CyclingTrainingExpertise } } && measurementsResponse.measurements.any { it.biometrics.any{it.type == BiometricTypes.PowerThreshold } }

            // A measurement passes if its id is not in categoryIds and, when hardExclude holds, it
            // has no CyclingTrainingExpertise biometric. For example, with A holding
            // CyclingTrainingExpertise and B holding PowerThreshold, A is dropped and B kept;
            // without B, A is kept.
            val measurements = measurementsResponse.measurements?.filterAndMap({ !categoryIds.contains(it.id)
                                                                                        && !(hardExclude && it.biometrics.any{it.type == BiometricTypes.CyclingTrainingExpertise } ) }, { MeasurementDescriptor(it, categories) }) ?: emptyList()

            // Keeps only the categories used by surviving measurements, so LastMeasures gets these
            // rather than the full categories list.
            val lastCategories : List<BiometricCategory> = measurements.mapNotNull{ it.category }.distinct()


            val lastBiometrics = lastBiometricsResponse.lastMeasurements?.filterAndMap(
                    {  !primaryIds.contains( it.biometricDescriptorId ) },
                    { BiometricDescriptor(it, lastCategories) }
            ) ?: emptyList()

            // These are the very biometric objects held by the kept measurements, so any trends
            // set below are also visible through those measurements.
            val secondaryBiometrics = measurements.flatMap { it.biometrics }.filter { !secondaryIds.contains( it.id ) }

            // distinct keeps the first of equal entries, so those from the last-measurements
            // response come before ones taken from measurements.
            val biometrics = (lastBiometrics + secondaryBiometrics).distinct()

            lastBiometricsResponse.trendValues?.forEach{ trendResponse ->
                biometrics.firstOrNull{ it.id  == trendResponse.biometricDescriptorId }?.apply {
                     trendMeasures = trendResponse.values.map{ BiometricMeasure(it, this) }.toMutableList()
                }
            }

            return LastMeasures(lastCategories, measurements, biometrics)
        }

    }


    data class LastMeasures(val categories: List<BiometricCategory>, val measurements: List<MeasurementDescriptor>, val biometrics: List<BiometricDescriptor>) {
        /**
         * Computed once at construction; later changes through mergeBiometrics do not alter it.
         */
        private val complete = categories.isNotEmpty() && measurements.isNotEmpty() && biometrics.isNotEmpty()
        val isPartial
            get() = !complete

        /**
         * Returns null when no measurement has this id; otherwise the measurement is merged first
         * and then its biometrics are returned.
         */
        fun getBiometricsForDescriptor(descriptorId : String) : List<BiometricDescriptor>? = measurements.firstOrNull{ it.id == descriptorId }?.also { it.mergeBiometrics() }?.biometrics

        fun MeasurementDescriptor.mergeBiometrics(){
            // Swaps each biometric for the instance with the same id in this model's list, so
            // trend measures set there appear; ids not found keep their own object. This mutates
            // the MeasurementDescriptor itself.
            biometrics = biometrics.map{ biom -> this@LastMeasures.biometrics.firstOrNull{ it.id == biom.id } ?: biom }
        }


    }



}
