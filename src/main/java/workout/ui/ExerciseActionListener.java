/*
 * Callback contract for exercise rows: edit, tap and add-exercise actions, on top of the training
 * program info listener it extends.
 */
package workout.ui;

import app.training2.Exercise;

import com.solnotor.lorlalia.workout.widget.TrainingProgramInfoWidget;

//used in exercise list
public interface ExerciseActionListener extends TrainingProgramInfoWidget.TrainingProgramInfoListener{

        void onExerciseEdit(Exercise exercise);

        void onExerciseClick(Exercise exercise);

        void onAddExerciseClick();
}
