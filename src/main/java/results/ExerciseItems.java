package results;

import android.view.View;

import app.training2.Exercise;

/**
 * The exercise rows of a workout's results.
 */
public class ExerciseItems {

    /**
     * Told when the user taps an exercise row.
     */
    public interface ItemListener {
        void onItemClick(View view, Exercise exercise);
    }
}
