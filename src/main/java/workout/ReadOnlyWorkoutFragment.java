package workout;

import android.os.Bundle;

/**
 * Workout detail for an exercise of a plan opened read-only: it is shown with execution locked,
 * so nothing can be started or marked.
 */
public class ReadOnlyWorkoutFragment extends WorkoutDetailFragment {

    public static ReadOnlyWorkoutFragment newInstance(ArgsBuilder builder) {
        builder.executionLocked = true;
        ReadOnlyWorkoutFragment fragment = new ReadOnlyWorkoutFragment();
        fragment.setArguments(builder.toBundle(new Bundle()));
        return fragment;
    }
}
