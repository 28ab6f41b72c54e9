/*
 * Supplies one fragment per exercise to a ViewPager: a group fragment for groups, otherwise a
 * detail fragment picked by exercise type, equipment connection and target. setExercises copies
 * the list and program id in and refreshes, and getItem then builds pages on demand. The page at
 * selectedPosition gets first-time hints and, if requested, starts at once; those flags are
 * cleared after that page is built.
 */
package workout.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.training2.ActivityList;
import app.training2.Exercise;
import app.ui3.BaseMenuFragment;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.training.model.DisplayPhysicalActivityTypes;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentConnectedTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import workout.PhysicalActivityGroupFragment;
import workout.ReadOnlyWorkoutFragment;
import workout.TrainingScanFragment;
import workout.WorkoutDetailFragment;
import workout.WorkoutFragment;
import workout.WorkoutSessionFragment;

public class WorkoutPagerAdapter extends FragmentPagerAdapter {

    /**
     * The adapter's own list; setExercises copies entries into it.
     */
    private ActivityList exercises;
    /**
     * Page that gets the first-time and auto-start hints; set to -1 once that page has been built.
     */
    private int selectedPosition;
    private boolean autoOpenSelected;
    private boolean readOnly;
    private int effortLevel;
    private String programId;

    /**
     * starTimer sets whether the selected page starts immediately.
     */
    public WorkoutPagerAdapter(FragmentManager fm, int selectedPosition, boolean starTimer, boolean readOnly, int effortLevel) {
        super(fm);
        this.selectedPosition = selectedPosition;
        this.autoOpenSelected = starTimer;
        exercises = new ActivityList();
        this.readOnly = readOnly;
        this.effortLevel = effortLevel;
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public Fragment getItem(int position) {
        Exercise exercise = exercises.get(position);

        BaseMenuFragment fragment;
        if (exercise.isGroup()) {
            fragment = PhysicalActivityGroupFragment.newInstance(exercise, programId, readOnly);
        } else {
            WorkoutDetailFragment.ArgsBuilder argsBuilder = new WorkoutDetailFragment.ArgsBuilder();
            argsBuilder.workoutType = (effortLevel);
            argsBuilder.showFirstTimeExperience = (position == selectedPosition);
            argsBuilder.startImmediately = (position == selectedPosition && autoOpenSelected);

            WorkoutDetailFragment detailFragment = null;

            // Type 0 picks the read-only or normal workout fragment, type 1 checks the equipment,
            // and any other type takes the fallback below.
            if (exercise.getType() == 0) {
                if (readOnly)
                    detailFragment = ReadOnlyWorkoutFragment.newInstance(argsBuilder);
                else
                    detailFragment = WorkoutFragment.newInstance(argsBuilder);
                detailFragment.activityState = (exercise);
            } else if (exercise.getType() == 1) {
                WorkoutPhysicalActivity pa = exercise.getPhysicalActivity();
                final boolean digitalAuth = EquipmentConnectedTypes.FullConnected.equals(pa.getEquipmentConnectedDevice());
                // The QR flag turns scanning off only when it is explicitly false; null or true
                // keep the result of the FullConnected check.
                boolean supportDigitalAuth = pa.getQrCodeEnabledOnTraining() != null
                        && !pa.getQrCodeEnabledOnTraining()
                        ? false : digitalAuth;
                if (supportDigitalAuth) {
                    detailFragment = TrainingScanFragment.newInstance2(argsBuilder);

                } else {
                    // Timed targets (stretching set or duration) get a session fragment unless the
                    // display type is Activity; other cases stay null.
                    final boolean isTimeTraining = pa.getTarget().equals(PhysicalActivityTargetTypes.StretchingSet)
                            || pa.getTarget().equals(PhysicalActivityTargetTypes.Duration);
                    final boolean isDisplayActivity = pa.getPhysicalActivityType().equals(DisplayPhysicalActivityTypes.Activity);
                    if (isTimeTraining && !isDisplayActivity)
                        detailFragment = WorkoutSessionFragment.newInstance3(argsBuilder);
                }

                if (detailFragment != null) {
                    detailFragment.activityState = (exercise);
                }
            }
            // Fallback for anything not matched above: a plain detail fragment with the same args.
            if (detailFragment == null) {
                detailFragment = WorkoutDetailFragment.newInstance(argsBuilder);
                detailFragment.activityState = (exercise);
            }
            fragment = detailFragment;
        }
        // The selected page starts automatically only the first time it is created
        if (position == selectedPosition) {
            autoOpenSelected = false;
            selectedPosition = -1;
        }

        return fragment;

    }

    /**
     * Returns the internal list itself, so changes made through it bypass notifyDataSetChanged.
     */
    public ActivityList getExercises() {
        return exercises;
    }

    /**
     * Clears then refills the adapter's own list, so a null argument leaves it empty; the program
     * id is stored for group pages.
     */
    public void setExercises(ActivityList exercises, String programId) {
        this.exercises.clear();
        if (exercises != null) {
            this.exercises.addAll(exercises);
        }
        this.programId = programId;
        notifyDataSetChanged();
    }

    // Removes tab titles
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

}
