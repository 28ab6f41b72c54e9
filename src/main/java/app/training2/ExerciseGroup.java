package app.training2;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of a group or circuit: the exercises done in it, in order, and the round's index in
 * its group.
 */
public class ExerciseGroup {

    private int index;
    private List<Exercise> exercises = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public int getRoundIndex() {
        return index;
    }

    public ExerciseGroup setIndex(int index) {
        this.index = index;
        return this;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    /**
     * The same list as getExercises.
     */
    public List<Exercise> getActivities() {
        return exercises;
    }

    public ExerciseGroup setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
        return this;
    }
}
