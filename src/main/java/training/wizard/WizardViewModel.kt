package training.wizard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.training.program.TrainingProgramRepository
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences
import com.solnotor.lorlalia.v2.features.training.program.wizard.WizardStep
import constants.FacilityConstants

/** Shared by the wizard's step pages: the club's training preferences and the answers so far. */
class WizardViewModel : ViewModel() {

    val selections = WizardSelections()
    val preferences = MutableLiveData<TrainingPreferences>()

    fun loadWizardData(owner: LifecycleOwner, repository: TrainingProgramRepository) {
        repository.loadSearchFilters(null, FacilityConstants.SELECTED_FACILITY_ID).observe(owner) { resource ->
            resource.data?.let { preferences.value = it }
        }
        // the member's aspiration profile, which the Aspirations target's suggestions are built on
        repository.getAspirationMap().observe(owner) { resource ->
            resource.data?.let { selections.listener = it }
        }
    }

    /** Stores the answer at [index] of [step]'s items. */
    fun select(step: WizardStep, index: Int) {
        val prefs = preferences.value ?: return
        when (step) {
            WizardStep.FREQUENCY -> selections.timesForWeek = prefs.timesForWeek[index].timesForWeekType
            WizardStep.DURATION -> selections.timeForWorkout = prefs.timeForWorkout[index].timeForWorkoutType
            WizardStep.LEVEL -> selections.expertiseLevel = prefs.expertiseLevels[index].expertiseLevelType
            WizardStep.GOAL -> prefs.userTrainingTarget[index].let {
                selections.selectedGoal = it.userTrainingTargetType
                selections.specificGoals = it.specificGoals.orEmpty()
            }
        }
    }
}
