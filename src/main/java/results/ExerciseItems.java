package results;

import android.view.View;

import app.training2.Exercise;

/**
 * The exercise rows of a workout's results (ListItemResultsWorkoutExerciseBinding) and what a
 * tap on one of them reports.
 */
public final class ExerciseItems {

    private ExerciseItems() {
    }

    /** Told of a tap on an exercise row, with the row's view and its exercise. */
    public interface ItemListener {
        void onItemClick(View view, Exercise item);
    }
}
