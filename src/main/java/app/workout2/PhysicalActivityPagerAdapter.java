/*
 * Supplies one fragment page for each exercise in a single round, choosing the fragment class from
 * the exercise type, equipment connection and target. A one-shot expanded position decides which
 * page opens with the first-time experience or starts at once; it is cleared as soon as that
 * page's fragment is built. updateRound swaps the round, bumps a generation counter that is folded
 * into item ids, and notifies. getItemPosition then makes every page rebuild with new fragments.
 */
package app.workout2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.training.model.DisplayPhysicalActivityTypes;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentConnectedTypes;

import app.training2.Exercise;
import app.training2.ExerciseGroup;
import workout.WorkoutFragment;
import workout.TrainingScanFragment;
import workout.WorkoutDetailFragment;
import workout.WorkoutSessionFragment;

public class PhysicalActivityPagerAdapter extends FragmentPagerAdapter {
    private ExerciseGroup round;
    private Exercise workout;
    private int selectedRound;
    /**
     * -1 means no expanded round; setRound fills it from the first non-null round while it is
     * still -1.
     */
    private int expandedRound = -1;
    private int expandedPosition = -1;
    private boolean expanded;
    private long generation;

    public PhysicalActivityPagerAdapter(FragmentManager fm, Exercise workout, ExerciseGroup round, int expandedPosition, int selectedRound, boolean expanded) {
        super(fm);
        this.selectedRound = selectedRound;
        this.workout = workout;
        this.expanded = expanded;
        // Runs before expandedPosition is assigned; setRound touches only round and expandedRound,
        // so the order does not change the result.
        setRound(round);
        this.expandedPosition = expandedPosition;
    }

    private void setRound(ExerciseGroup round) {
        this.round = round;
        if (this.round != null)
        if (expandedRound == -1) {
            expandedRound = this.round.getRoundIndex();
        }
    }

    @Override
    public int getCount() {
        return round == null ? 0 : round.getExercises().size();
    }

    @Override
    public Fragment getItem(int position) {
        Exercise exercise = round.getExercises().get(position);
        WorkoutDetailFragment.ArgsBuilder builder = new WorkoutDetailFragment.ArgsBuilder();
        // First-time experience needs the round to be both selected and expanded and the position
        // to match; startImmediately needs the expanded flag instead of selection.
        builder.showFirstTimeExperience = (selectedRound == round.getRoundIndex() && expandedRound == round.getRoundIndex()) && expandedPosition == position;
        builder.startImmediately = expandedRound == round.getRoundIndex() && (expandedPosition == position) && expanded;
        // only the selected round is unlocked
        builder.executionLocked = (selectedRound != round.getRoundIndex());
        builder.groupRound = round.getRoundIndex();
        WorkoutDetailFragment f = null;
        // Type 0 gets WorkoutFragment. Type 1 with fully connected equipment gets
        // TrainingScanFragment, and otherwise gets WorkoutSessionFragment only for a
        // stretching-set or duration target whose activity type is not Activity. Anything else
        // falls back below.
        if (exercise.getType() == 0) {
            f = WorkoutFragment.newInstance(builder);
            f.activityState = exercise;
            f.pendingState = workout;
        } else if (exercise.getType() == 1){
            if (exercise.getPhysicalActivity().getEquipmentConnectedDevice().equals(EquipmentConnectedTypes.FullConnected)) {
                f = TrainingScanFragment.newInstance2(builder);
                f.activityState = exercise;
                f.pendingState = workout;
            } else {
                boolean isStretchingSet = exercise.getPhysicalActivity().getTarget().equals(PhysicalActivityTargetTypes.StretchingSet);
                boolean isDuration = exercise.getPhysicalActivity().getTarget().equals(PhysicalActivityTargetTypes.Duration);
                boolean isActivity = exercise.getPhysicalActivity().getPhysicalActivityType().equals(DisplayPhysicalActivityTypes.Activity);
                if ((isStretchingSet || isDuration) && !isActivity) {
                    f = WorkoutSessionFragment.newInstance3(builder);
                    f.activityState = exercise;
                    f.pendingState = workout;
                }
            }
        }
        if (f == null) {
            // The fallback gets the exercise but no workout in pendingState.
            f = WorkoutDetailFragment.newInstance(builder);
            f.activityState = exercise;
        }

        // Clearing the expanded state once its page is built keeps a later rebuild of that page,
        // after a generation change, from opening or starting it again.
        if (expandedRound == round.getRoundIndex() && expandedPosition == position) {
            expanded = false;
            expandedPosition = -1;
            expandedRound = -1;
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        // Generation fills the upper 32 bits and position the lower: generation 2 and position 3
        // give 8,589,934,595. FragmentPagerAdapter tags its fragments by this id, so a new
        // generation makes it create new fragments instead of reattaching old ones.
        return (generation << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
        // pages.
        return POSITION_NONE;
    }

    public ExerciseGroup getRound() {
        return round;
    }

    public void updateRound(ExerciseGroup round, int selectedRound) {
        this.selectedRound = selectedRound;
        setRound(round);
        // The generation must rise before notifying, so the rebuilt pages get ids, and so
        // fragments, distinct from the old round's.
        generation++;
        notifyDataSetChanged();
    }
}
