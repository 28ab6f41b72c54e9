/*
 * Gathers the results, activity and measure data behind the history screens into one view model
 * built directly on three repositories. The init block feeds each repository LiveData into a
 * MediatorLiveData through addResource, and the public fields expose those mediators read-only.
 * combinedValues pairs the current trend with the latest-day goal and switches loading off once a
 * pair is produced. getActivities returns a separate mediator per call. refresh calls the
 * repository loaders again and posts the flag that MeasuresFragment listens to.
 */
package app.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.client.addResource
import app.client.zipResources2
import app.measures.ResultsViewModel
import app.network.Resource2
import app.network.ResourceObserver
import app.service.training.TrendsService
import app.user.UserService
import app.ext.DateUtils2
import biometrics.BiometricDescriptor
import biometrics.service.BiometricsApi
import com.solnotor.lorlalia.myprogress.data.local.MeasuresStorage
import com.solnotor.lorlalia.results.data.local.ResultsStorage
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.sumPropertyValues
import constants.FacilityConstants
import io.LorlaLiaUserRepository
import measures.MeasuresRepository
import java.util.Calendar
import java.util.Date

class MeasuresViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * All three repositories are constructed here from the application, so each view model
     * instance creates its own.
     */
    private val resultsRepository = ResultsViewModel(ResultsStorage(), TrendsService(application, AppVersionConfig))

    private val activitiesRepository = LorlaLiaUserRepository(
        application,
        DataStorage.newInstance(application),
        UserStorage(application),
        UserService(application, AppVersionConfig)
    )

    private val measuresRepository = MeasuresRepository(
        MeasuresStorage(application),
        BiometricsApi(application, AppVersionConfig)
    )

    /**
     * Set true in init and set false only from the combinedValues lambda, so loading stays on
     * until that lambda produces a pair.
     */
    private val mutableLoading = MediatorLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableTrendGoal = MediatorLiveData<Int>()
    private val mutableTrendTrend = MediatorLiveData<Int>()
    val combinedValues: LiveData<Pair<Int, Int>> = mutableTrendTrend.zipResources2(mutableTrendGoal) { trend, goal ->
        val values = Pair(trend!!, goal!!)
        mutableLoading.postValue(false)
        values
    }

    private val mutableTypes = MediatorLiveData<List<Pair<Long, Float?>>>()
    val types: LiveData<List<Pair<Long, Float?>>> = mutableTypes

    private val mutableMeasureIds = MediatorLiveData<List<Pair<Long, Int?>>>()
    val measureIds: LiveData<List<Pair<Long, Int?>>> = mutableMeasureIds

    val calories = MutableLiveData<Int>()

    val duration = MutableLiveData<Int>()

    private val mutableFacilityData = MediatorLiveData<Boolean>()
    val isBiometricPending: Boolean
        get() = mutableFacilityData.value ?: true

    private val _records = MediatorLiveData<List<RecordEntry>>()

    val topRecord = Transformations.map(_records) {
        // Picks the record with the latest recordDate; an empty list maps to null.
        it.maxByOrNull { record -> record.recordDate }
    }

    val measuresResult: LiveData<Resource2<MeasuresRepository.LastMeasures>>
        get() = measuresRepository.getLastMeasures()

    private val mutableRefresh = MutableLiveData<Boolean>()
    val refreshEvent: LiveData<Boolean> = mutableRefresh

    init {
        mutableLoading.value = true
        mutableTrendTrend.addResource(resultsRepository.current)
        mutableTrendGoal.addResource(resultsRepository.latestDay)

        if (FacilityConstants.hasSelectedFacility()) {
            mutableFacilityData.addResource(activitiesRepository.hasFacilityUserActions(FacilityConstants.SELECTED_FACILITY_ID))
        }
        mutableMeasureIds.addResource(resultsRepository.loadMeasureIds())
        mutableTypes.addResource(resultsRepository.loadTypes())

        _records.addResource(activitiesRepository.getPersonalRecords())
    }

    fun isMeasureVisible(it: BiometricDescriptor): Boolean {
        // Here visibility means favourite status; the fragment uses it both to filter its cards
        // and to set each card's bookmark state.
        return measuresRepository.isFavorite2(it.id)
    }

    fun getActivities(): LiveData<Resource2<List<Activity>>> {
        val end: Date = Calendar.getInstance().time
        val start: Date = Calendar.getInstance().run {
            // Subtracting 13 days gives a 14 day window that includes today, e.g. on the 20th the
            // range starts on the 7th at the same time of day.
            add(Calendar.DAY_OF_MONTH, -13)
            time
        }
        return MediatorLiveData<Resource2<List<Activity>>>().apply {
            // Callers see a loading state until the activities source reports.
            value = Resource2.loading()
            addSource(activitiesRepository.getUserActivities(start, end, true),
                object: ResourceObserver<List<Activity>>() {
                override fun onError(data: List<Activity>?, message: String) {
                    value = Resource2.error(message, data)
                }

                override fun onSuccess(data: List<Activity>) {
                    // Today is converted to partition-date form so it can be compared directly
                    // with each Activity's partitionDate.
                    val todayPartitionDate = Calendar.getInstance().time.let { DateUtils2.toPartitionDate(it) }
                    val todayActivities = data.filter { activity -> activity.partitionDate == todayPartitionDate }

                    // Both totals cover only today's activities, not the whole 14 day window.
                    calories.value = todayActivities.sumPropertyValues(PhysicalPropertyTypes.Calories)
                    // Integer division truncates, e.g. a summed 150 becomes 2.
                    duration.value = todayActivities.sumPropertyValues(PhysicalPropertyTypes.Duration) / 60

                    value = Resource2.success(data)
                }
            })
        }
    }

    fun refresh() {
        resultsRepository.current
        resultsRepository.latestDay

        resultsRepository.loadMeasureIds()
        resultsRepository.loadTypes()

        // Posting true makes MeasuresFragment reload its measures through refreshEvent; since the
        // value is always true, observers react to each post rather than to a change of value.
        mutableRefresh.value = true

    }
}
