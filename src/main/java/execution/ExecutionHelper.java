package execution;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import java.util.List;

import app.training2.Exercise;
import app.training2.ExerciseRound;

/**
 * Follows the execution of a group exercise, round by round (written from its callers, the group
 * screens): which item of which round is the one to do now, which comes next, and when the whole
 * group is done. The host hears of every move through its Callback; moves made while the host is
 * paused reach it on resume.
 */
public class ExecutionHelper {

    public interface Callback {
        /** Every item of every round is done. */
        void onWorkoutCompleted();

        /** The item to do now is item childPosition of round groupPosition (roundIndex is that round). */
        void onPositionChanged(int roundIndex, int groupPosition, int childPosition);

        default void onOperationUpdate(int groupPosition, String reason) {
        }
    }

    private static final String ARGS_ROUND_INDEX = "args_round_index";
    private static final String ARGS_PHYSICAL_ACTIVITY_INDEX = "args_physical_activity_index";
    private static final String STATE_ROUND = "execution_helper_round";
    private static final String STATE_POSITION = "execution_helper_position";

    private final Exercise group;
    private Callback callback;
    private int roundIndex = -1;
    private int position = -1;
    private boolean paused;
    private boolean pendingMove;
    private boolean pendingCompleted;

    private ExecutionHelper(Exercise group, Callback callback) {
        this.group = group;
        this.callback = callback;
    }

    public static ExecutionHelper create(Context context, Exercise group, Callback callback) {
        return new ExecutionHelper(group, callback);
    }

    /**
     * Starts at the saved position, else at the item the extras name, else at the first item not
     * done yet. With every item done the host hears that the group is completed.
     */
    public void init(Bundle extras, Bundle savedState) {
        if (savedState != null && savedState.containsKey(STATE_ROUND)) {
            moveTo(savedState.getInt(STATE_ROUND), savedState.getInt(STATE_POSITION));
        } else if (extras != null && extras.containsKey(ARGS_ROUND_INDEX)) {
            moveTo(extras.getInt(ARGS_ROUND_INDEX), Math.max(extras.getInt(ARGS_PHYSICAL_ACTIVITY_INDEX, 0), 0));
        } else {
            Pair<Integer, Integer> first = findNext(0, -1, true, true);
            if (first.first == -1) {
                completed();
            } else {
                moveTo(first.first, first.second);
            }
        }
    }

    /**
     * The item after (round, item) in execution order: first the rest of the round, then, when
     * nextRounds is set, the following rounds. With skipDone, items already done are passed over.
     * (-1, -1) when there is none.
     */
    public Pair<Integer, Integer> findNext(int round, int item, boolean skipDone, boolean nextRounds) {
        List<ExerciseRound> rounds = group.getRounds();
        for (int r = Math.max(round, 0); r < rounds.size(); r++) {
            List<Exercise> items = rounds.get(r).getExercises();
            for (int i = r == round ? item + 1 : 0; i < items.size(); i++) {
                if (!skipDone || !isDone(items.get(i).getPhysicalActivity())) {
                    return new Pair<>(r, i);
                }
            }
            if (!nextRounds) {
                break;
            }
        }
        return new Pair<>(-1, -1);
    }

    /** The host shows another item of the current round. */
    public void setCurrentActivity(int position) {
        this.position = position;
    }

    /**
     * The item at the given place of the current round was done: it counts as done here, and the
     * execution moves on to the next item not done yet, or the host hears that the group is done.
     */
    public void startTimer(int positionInRound) {
        if (roundIndex < 0 || roundIndex >= group.getRounds().size()) {
            return;
        }
        List<Exercise> items = group.getRounds().get(roundIndex).getExercises();
        if (positionInRound >= 0 && positionInRound < items.size() && items.get(positionInRound).getPhysicalActivity() != null
                && !isDone(items.get(positionInRound).getPhysicalActivity())) {
            items.get(positionInRound).getPhysicalActivity().setExecutionStatus(PhysicalActivityStatusTypes.Done);
        }
        Pair<Integer, Integer> next = findNext(roundIndex, positionInRound, true, true);
        if (next.first == -1) {
            // nothing after this one: look again from the start for an item left behind
            next = findNext(0, -1, true, true);
        }
        if (next.first == -1) {
            completed();
        } else {
            moveTo(next.first, next.second);
        }
    }

    public boolean isCompleted() {
        return group.isCompleted();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (pendingMove) {
            pendingMove = false;
            notifyPosition();
        }
        if (pendingCompleted) {
            pendingCompleted = false;
            if (callback != null) {
                callback.onWorkoutCompleted();
            }
        }
    }

    public void saveState(Bundle outState) {
        if (roundIndex >= 0) {
            outState.putInt(STATE_ROUND, roundIndex);
            outState.putInt(STATE_POSITION, position);
        }
    }

    public void release() {
        callback = null;
    }

    private void moveTo(int round, int item) {
        roundIndex = round;
        position = item;
        if (paused) {
            pendingMove = true;
        } else {
            notifyPosition();
        }
    }

    private void notifyPosition() {
        if (callback != null) {
            callback.onPositionChanged(roundIndex, roundIndex, position);
        }
    }

    private void completed() {
        if (paused) {
            pendingCompleted = true;
        } else if (callback != null) {
            callback.onWorkoutCompleted();
        }
    }

    private static boolean isDone(WorkoutPhysicalActivity activity) {
        if (activity == null || activity.getExecutionStatus() == null) {
            return false;
        }
        PhysicalActivityStatusTypes status = activity.getExecutionStatus();
        return PhysicalActivityStatusTypes.Done.equals(status)
                || PhysicalActivityStatusTypes.DoneAsModified.equals(status)
                || PhysicalActivityStatusTypes.Added.equals(status);
    }
}
