/*
 * Renders one workout session as a list row. bind fills the title, a description that joins the
 * exercise count and the short muscle text with a middle dot, and the short duration, then makes
 * the whole row clickable. The layout must already be inflated into the view before bind runs,
 * because bind finds its child views by id.
 */
package com.solnotor.lorlalia.v2.features.training.program.shared.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession

class TrainingProgramWorkoutItemView : FrameLayout {

    /**
     * Set by bind, and read by the click handler, so a click always reports the session bound most
     * recently.
     */
    private lateinit var workout: UserWorkoutSession
    private lateinit var listener: OnWorkoutClickListener

    interface OnWorkoutClickListener {
        fun onWorkoutClick(workout: UserWorkoutSession)
    }

    constructor(context: Context) : super(context) {
        initView(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr, 0)
    }

    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context).inflate(R.layout.view_training_program_workout_item, this, true)
    }

    fun bind(workout: UserWorkoutSession, listener: OnWorkoutClickListener) {
        this.workout = workout
        this.listener = listener

        findViewById<LorlaLiaTextView>(R.id.workout_title).text = workout.displayName

        // The count is formatted with the format_exe string resource, so its wording comes from
        // resources. With 8 activities and short text X, the description reads as the formatted 8,
        // a middle dot, then X.
        val exercisesText = String.format(context.getString(R.string.format_exe), workout.physicalActivitiesCounter)
        val muscleGroup = workout.displayMoveShort
        findViewById<LorlaLiaTextView>(R.id.workout_description).text = String.format("%s \u00b7 %s", exercisesText, muscleGroup)

        findViewById<LorlaLiaTextView>(R.id.workout_duration).text = workout.displayDurationShort

        // The click reports the workout currently stored on the view
        this.setOnClickListener {
            listener.onWorkoutClick(this.workout)
        }
    }
}
