package suggested

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import app.training.program.TrainingProgramRepository
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram3
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes
import constants.FacilityConstants
import wizard.WizardSelection

/** Pages of programmes matching the wizard's answers, ten at a time (1-based, inclusive rows). */
class SuggestedProgramsViewModel : ViewModel() {

    private lateinit var repository: TrainingProgramRepository
    private lateinit var selection: WizardSelection
    private var loaded = 0

    val pages = MediatorLiveData<List<TrainingProgram3>>()
    val loading = MutableLiveData<Boolean>()

    fun initialize(repository: TrainingProgramRepository, selection: WizardSelection) {
        this.repository = repository
        this.selection = selection
        loadNextPage()
    }

    fun loadNextPage() {
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        val from = loaded + 1
        val to = loaded + 10
        val source = if (selection.selectedGoal == UserTrainingTargetTypes.Aspirations) {
            repository.getWorkoutPlansByAspiration(facilityId, selection.timesForWeek, selection.timeForWorkout,
                selection.expertiseLevel, selection.listener, from, to)
        } else {
            repository.getWorkoutPlans(facilityId, selection.timesForWeek, selection.timeForWorkout,
                selection.expertiseLevel, selection.selectedSpecificGoal, from, to)
        }
        loading.value = true
        pages.addSource(source) { resource ->
            if (resource.status != Status.LOADING) {
                pages.removeSource(source)
                loading.value = false
                resource.data?.let {
                    loaded += it.size
                    pages.value = it
                }
            }
        }
    }
}
