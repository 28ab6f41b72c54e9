package workout;

import android.os.Bundle;

/**
 * Workout detail for an exercise of a plan (type 0): it shows the plan's definition and lets the
 * member start it.
 */
public class WorkoutFragment extends WorkoutDetailFragment {

    public static WorkoutFragment newInstance(ArgsBuilder builder) {
        WorkoutFragment fragment = new WorkoutFragment();
        fragment.setArguments(builder.toBundle(new Bundle()));
        return fragment;
    }
}
