package app.training2;

import java.util.List;

/**
 * The name ActivityList gives a round (ExerciseGroup) while the SDK's group class holds that name
 * there.
 */
public class ExerciseRound extends ExerciseGroup {

    @Override
    public ExerciseRound setIndex(int index) {
        super.setIndex(index);
        return this;
    }

    @Override
    public ExerciseRound setExercises(List<Exercise> exercises) {
        super.setExercises(exercises);
        return this;
    }
}
