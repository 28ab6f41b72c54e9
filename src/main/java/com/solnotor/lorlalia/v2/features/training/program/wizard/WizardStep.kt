/*
 * Defines the wizard's questions in page order. Each step pairs an image and a question string
 * with a function that pulls the option names for that step from the loaded TrainingPreferences.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences

// image holds a drawable resource id
enum class WizardStep(val image: Int, val text: Int, val items: (TrainingPreferences) -> List<String>) {
    FREQUENCY(2131230870, R.string.wizard_question_frequency,
        { result -> result.timesForWeek.map { it.name } }),
    DURATION(2131230869, R.string.wizard_question_duration,
        { result -> result.timeForWorkout.map { it.name } }),
    LEVEL(2131230872, R.string.wizard_question_level,
        { result -> result.expertiseLevels.map { it.name } }),
    GOAL(2131230871, R.string.wizard_question_goal,
        { result -> result.userTrainingTarget.map { it.name } });

    companion object {
        /**
         * The index follows declaration order, and any index outside 0 to 3 throws
         * ArrayIndexOutOfBoundsException.
         */
        fun fromIndex(index: Int) = values()[index]
    }
}
