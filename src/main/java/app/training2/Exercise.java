package app.training2;

import com.solnotor.lorlalia.sdk.android.training.model.ExerciseGroup;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a workout list: a single exercise (a performed or live activity, or a plan's
 * definition) or a group of exercises done in rounds. The type says where it came from: 0 a plan,
 * 1 a live session, 2 a plan shown as done, 3 a performed workout.
 */
public class Exercise {

    private WorkoutPhysicalActivity activity;
    private PhysicalActivityDefinition definition;
    private ExerciseGroup exerciseGroup;
    private List<ExerciseRound> rounds = new ArrayList<>();
    private int energy;
    private int type;
    private String sessionId;
    private int index;
    private int position;
    private int roundPosition;
    private int roundIndex;
    private boolean inRound;

    public static class Factory {

        public static Exercise fromActivity(WorkoutPhysicalActivity activity) {
            Exercise exercise = new Exercise();
            exercise.activity = activity;
            // The server numbers a workout's exercises from 1; an exercise's position is its 0-based
            // place in the workout, the tab the exercise pager shows it on.
            if (activity != null && activity.getPosition() != null) {
                exercise.position = activity.getPosition() - 1;
            }
            return exercise;
        }

        public static Exercise fromDefinition(PhysicalActivityDefinition definition) {
            Exercise exercise = new Exercise();
            exercise.definition = definition;
            if (definition != null && definition.getPosition() != null) {
                exercise.position = definition.getPosition() - 1;
            }
            return exercise;
        }

        public static Exercise fromGroup(ExerciseGroup group, List<ExerciseRound> rounds, int energy) {
            Exercise exercise = new Exercise();
            exercise.exerciseGroup = group;
            exercise.rounds = rounds;
            exercise.energy = energy;
            return exercise;
        }
    }

    public boolean isGroup() {
        return exerciseGroup != null;
    }

    public WorkoutPhysicalActivity getActivity() {
        return activity;
    }

    public PhysicalActivityDefinition getDefinition() {
        return definition;
    }

    public ExerciseGroup getExerciseGroup() {
        return exerciseGroup;
    }

    public List<ExerciseRound> getRounds() {
        return rounds;
    }

    public int getEnergy() {
        return energy;
    }

    public int getType() {
        return type;
    }

    public Exercise setType(int type) {
        this.type = type;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Exercise setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public Exercise setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public Exercise setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getRoundPosition() {
        return roundPosition;
    }

    public Exercise setRoundPosition(int roundPosition) {
        this.roundPosition = roundPosition;
        return this;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public Exercise setRoundIndex(int roundIndex) {
        this.roundIndex = roundIndex;
        return this;
    }

    public boolean isInRound() {
        return inRound;
    }

    public Exercise setInRound(boolean inRound) {
        this.inRound = inRound;
        return this;
    }
    public WorkoutPhysicalActivity getPhysicalActivity() {
        return activity;
    }

    public Exercise setPhysicalActivity(WorkoutPhysicalActivity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * The live session's activity (the same as getPhysicalActivity).
     */
    public WorkoutPhysicalActivity getSessionActivity() {
        return activity;
    }

    /**
     * The plan's definition of this exercise (types 0 and 2).
     */
    public PhysicalActivityDefinition getWorkoutActivity() {
        return definition;
    }

    /**
     * The plan's definition of this exercise, shown in place of a performed activity.
     */
    public PhysicalActivityDefinition getAlternateActivity() {
        return definition;
    }

    public PhysicalActivityDefinition getDetails() {
        return definition;
    }

    /**
     * The group's own description (name, rounds, rest); null for a single exercise.
     */
    public ExerciseGroup getGroupInfo() {
        return exerciseGroup;
    }

    public ExerciseGroup getGroup() {
        return exerciseGroup;
    }

    public ExerciseGroup getInfo() {
        return exerciseGroup;
    }

    /**
     * The move points of the whole group (the sum over its rounds).
     */
    public int getMovesCount() {
        return energy;
    }

    public boolean isDone() {
        return isCompleted();
    }

    public ExerciseGroup getCircuit() {
        return exerciseGroup;
    }

    public ExerciseGroup getSetInfo() {
        return exerciseGroup;
    }

    /**
     * The rounds of a group, each with its exercises.
     */
    public List<app.training2.ExerciseGroup> getGroups() {
        return new ArrayList<app.training2.ExerciseGroup>(rounds);
    }

    public List<app.training2.ExerciseGroup> getItems() {
        return getGroups();
    }

    public boolean isCircuit() {
        return isGroup();
    }

    /**
     * A group is completed when every exercise of every round is Done, DoneAsModified or Added; a
     * single exercise when its own status is one of those.
     */
    public boolean isCompleted() {
        if (!isGroup()) {
            return isDoneStatus(activity);
        }
        boolean any = false;
        for (ExerciseRound round : rounds) {
            for (Exercise exercise : round.getExercises()) {
                any = true;
                if (!isDoneStatus(exercise.getActivity())) {
                    return false;
                }
            }
        }
        return any;
    }

    /**
     * A group is started once any exercise of any round is done.
     */
    public boolean isStarted() {
        for (ExerciseRound round : rounds) {
            for (Exercise exercise : round.getExercises()) {
                if (isDoneStatus(exercise.getActivity())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isDoneStatus(WorkoutPhysicalActivity activity) {
        if (activity == null || activity.getExecutionStatus() == null) {
            return false;
        }
        PhysicalActivityStatusTypes status = activity.getExecutionStatus();
        return status.equals(PhysicalActivityStatusTypes.Done)
                || status.equals(PhysicalActivityStatusTypes.DoneAsModified)
                || status.equals(PhysicalActivityStatusTypes.Added);
    }

    /**
     * A plan item that was not performed: it has its definition but no activity.
     */
    public boolean isSkipped() {
        return activity == null;
    }

    /**
     * A skipped item counts as flagged when its plan marked it done (type 2).
     */
    public boolean isFlagged() {
        return isSkipped() && type == 2;
    }

    /**
     * Exercises done inside a round run on the round's timer rather than as sets.
     */
    public boolean isTimed() {
        return inRound;
    }

    public int getTimerStart() {
        return roundIndex;
    }

    public int getTimerEnd() {
        return roundPosition;
    }

    public int getExerciseIndex() {
        return index;
    }

    public int getItemType() {
        return type;
    }

    public int getGroupPosition() {
        return roundIndex;
    }

    public int getPositionInRound() {
        return roundPosition;
    }

    public long getId() {
        return position;
    }

    /**
     * The booked class this exercise came from (ext data "mwc_calendareventid"), or null.
     */
    public String getEventId() {
        return activity != null && activity.getExtData() != null ? activity.getExtData().get("mwc_calendareventid") : null;
    }

    /**
     * The booked class's partition date (ext data "mwc_calendarpartitiondate"), or 0.
     */
    public int getPartitionDate() {
        String date = activity != null && activity.getExtData() != null ? activity.getExtData().get("mwc_calendarpartitiondate") : null;
        return date != null ? Integer.parseInt(date) : 0;
    }
}
