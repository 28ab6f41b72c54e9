package util;

import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import java.util.Comparator;

/**
 * Orders the exercises of a workout session by their position in the session; an exercise
 * without a position goes last.
 */
public class PhysicalActivityComparator implements Comparator<WorkoutPhysicalActivity> {

    @Override
    public int compare(WorkoutPhysicalActivity first, WorkoutPhysicalActivity second) {
        Integer a = first.getPosition();
        Integer b = second.getPosition();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
