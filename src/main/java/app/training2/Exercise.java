package app.training2;

import com.solnotor.lorlalia.sdk.android.training.model.ExerciseGroup;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

/**
 * One item of a workout's exercise list (see ActivityList): a single physical activity of the
 * session, or a group of them. Holds so far only what the data-binding rows read.
 */
public class Exercise {

    private WorkoutPhysicalActivity physicalActivity;

    private ExerciseGroup exerciseGroup;

    /**
     * The session's physical activity of a single exercise; null for a group.
     */
    public WorkoutPhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    /**
     * The group this item stands for; null for a single exercise.
     */
    public ExerciseGroup getExerciseGroup() {
        return exerciseGroup;
    }
}
