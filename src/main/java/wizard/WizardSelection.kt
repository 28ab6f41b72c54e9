package wizard

import com.google.gson.Gson
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2
import com.solnotor.lorlalia.sdk.android.training.model.TimeForWorkoutTypes
import com.solnotor.lorlalia.sdk.android.training.model.TimesForWeekTypes
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes

/**
 * The answers given in the programme wizard; it travels between the wizard's screens as JSON
 * under "extra_wizard_selection".
 */
class WizardSelection {
    var timesForWeek: TimesForWeekTypes? = null
    var timeForWorkout: TimeForWorkoutTypes? = null
    var expertiseLevel: ExpertiseLevelTypes? = null
    var selectedGoal: UserTrainingTargetTypes? = null
    /** The specific goals (or sports) offered for the chosen training target. */
    var specificGoals: List<SpecificGoal2> = emptyList()
    var selectedSpecificGoal: SpecificGoal2? = null
    /** The member's aspiration profile, for the Aspirations target. */
    var listener: AspirationProfile? = null

    val userTrainingTarget: UserTrainingTargetTypes?
        get() = selectedGoal

    fun toJson(): String = Gson().toJson(this)
}
