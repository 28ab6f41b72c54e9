package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.network.Resource2
import app.training.program.TrainingProgramRepository
import app.training4.TrainingService
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder
import com.solnotor.lorlalia.sdk.android.training.model.ActivityShareResult
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import com.solnotor.lorlalia.v2.features.user.activity.add.AddActivityLocation
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import java.util.Calendar
import java.util.Date

/**
 * Records one performed activity: loads the activity, holds the date, place, duration and the
 * other property the user picks, and saves them as a result of the selected facility's member.
 */
class AddActivityViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = TrainingProgramRepository(
        TrainingProgramStorage(application),
        TrainingService(application, AppVersionConfig)
    )

    private var physicalActivityId: String? = null

    val loading = MutableLiveData<Boolean>()
    /** (isError, message): a failed load or save, with the server's message when it sent one. */
    val error = MutableLiveData<Pair<Boolean, String?>>()
    val physicalActivity = MediatorLiveData<PhysicalActivity>()
    val date = MutableLiveData<Date>()
    val location = MutableLiveData<AddActivityLocation>()
    val duration = MutableLiveData<PhysicalPropertyBuilder>()
    val physicalProperty = MutableLiveData<PhysicalPropertyBuilder>()
    val saveResult = MediatorLiveData<ActivityShareResult>()

    init {
        // The repository posts every load and every save into one LiveData each, so both are
        // followed once here.
        physicalActivity.follow(repository.trackingActivity)
        saveResult.follow(repository.getTrackedActivity())
    }

    private fun <T> MediatorLiveData<T>.follow(source: LiveData<Resource2<T>>) {
        addSource(source) { resource ->
            loading.value = resource?.status == Status.LOADING
            when (resource?.status) {
                Status.SUCCESS -> resource.data?.let { value = it }
                Status.ERROR -> error.value = Pair(true, resource.message)
                else -> Unit
            }
        }
    }

    fun load(id: String) {
        physicalActivityId = id
        repository.fetchTrackingActivity(id)
    }

    /** Keeps the time of day already chosen and takes the calendar's day. */
    fun selectDate(calendar: Calendar) {
        val current = Calendar.getInstance().apply { time = date.value ?: calendar.time }
        current.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        date.value = current.time
    }

    fun selectTime(hour: Int, minute: Int) {
        val current = Calendar.getInstance().apply { time = date.value ?: Date() }
        current.set(Calendar.HOUR_OF_DAY, hour)
        current.set(Calendar.MINUTE, minute)
        current.set(Calendar.SECOND, 0)
        date.value = current.time
    }

    fun selectLocation(location: AddActivityLocation) {
        this.location.value = location
    }

    /** The picker sets the duration shown in minutes; its value is kept in seconds with it. */
    fun updateDuration(property: PhysicalPropertyBuilder) {
        duration.value = property.setValue(property.displayValue * 60)
    }

    fun updatePhysicalProperty(property: PhysicalPropertyBuilder) {
        physicalProperty.value = property
    }

    /**
     * Sends the duration and the other property in the units they are shown in. An activity done
     * at the gym is shared with the selected facility; one done at home or outdoors is not.
     */
    fun save() {
        val id = physicalActivityId ?: return
        val properties = listOfNotNull(duration.value, physicalProperty.value).map {
            MeasurementValue()
                .setPhysicalProperty(it.physicalProperty)
                .setValue(it.displayValue)
                .setDisplayValue(it.displayValue)
                .setUnitOfMeasure(it.unitOfMeasure)
        }
        repository.recordPhysicalActivity(
            FacilityConstants.facilityId,
            id,
            location.value == AddActivityLocation.Gym,
            date.value ?: Date(),
            properties
        )
    }
}
