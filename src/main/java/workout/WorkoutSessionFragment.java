/*
 * Runs a countdown timer, set by set, for exercises whose target is a duration or a stretching
 * set. The mark-done button drives the phase field: from phase 0 it loads the sets and starts the
 * first one, phases 1 and 2 switch between running and paused, and phase 3 waits for rest to end.
 * run() ticks once a second on the shared handler, counts down the current set, and when the count
 * drops below zero it moves to phase 3 and shows the rest child fragment. goToNextExercise then
 * shows the next set in a paused state, and moving past the last set calls finishSession, which
 * resets the state and finishes the workout.
 */
package workout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.format.ValueFormatter;
import app.training2.Exercise;
import app.training3.WorkoutUtils;
import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentConnectedTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import java.util.ArrayList;

public class WorkoutSessionFragment extends WorkoutDetailFragment {

    // 0 idle, 1 timer running, 2 timer paused, 3 resting
    private int phase = 0;
    /**
     * Both flags are set in onCreateView from the activity's target and pick which loader
     * markDoneDelayed calls.
     */
    private boolean isDurationBased;
    private boolean isStretchingBased;
    private ArrayList<SetInfo> sets;
    private SetInfo currentSet;

    /**
     * setPhase runs before currentSet is cleared; it reads currentSet only in phase 2, so phase 0
     * is safe.
     */
    private void finishSession() {
        this.binding.setButtonText(getString(R.string.workouts_session_activity_markdone));
        this.binding.setTimerVisible(false);
        setPhase(0);
        this.sets = null;
        this.currentSet = null;
        finishWorkout();
    }

    /**
     * Builds one set per step. duration and restTime live outside the loop, so a step that lacks
     * one keeps the previous step's value.
     */
    private void loadDurationSets() {
        sets = new ArrayList<>();
        int duration = 0;
        int restTime = 0;

        for (PropertySet propertySet : this.activityState.getPhysicalActivity().getSteps()) {
            for (PhysicalPropertyBuilder property : propertySet.getProperties()) {
                if (property.getPhysicalProperty().equals(PhysicalPropertyTypes.Duration)) {
                    // Minutes become seconds: a display value of 1.5 minutes gives 90. Any other
                    // unit is truncated to an int as it stands.
                    duration = property.getUnitOfMeasure().equals(MeasurementUnitTypes.Minute) ? ((int) (property.getDisplayValue().doubleValue() * 60)) : property.getDisplayValue().intValue();
                } else if (property.getPhysicalProperty().equals(PhysicalPropertyTypes.RestTime))
                    restTime = property.getDisplayValue().intValue();
            }
            // Positions start at 1, so position 1 gives set index 0.
            sets.add(new SetInfo(propertySet.getPosition().intValue() - 1, duration, restTime));
        }
        showSet(0);
    }

    /**
     * Makes stretchingSet identical sets; for example 3 sets, position time 30 and rest 15 give
     * SetInfo 0, 1 and 2, each with 30 and 15. A count of 0 yields an empty list, and showSet(0)
     * then finishes at once.
     */
    private void loadStretchingSets() {
        int stretchingSet = 0;
        int positionTime = 0;
        int restTime = 0;

        for (PhysicalPropertyBuilder property : this.activityState.getPhysicalActivity().getProperties()) {
            if (property.getPhysicalProperty().equals(PhysicalPropertyTypes.StretchingSet)) {
                stretchingSet = property.getDisplayValue().intValue();
            } else if (property.getPhysicalProperty().equals(PhysicalPropertyTypes.PositionTime)) {
                positionTime = property.getDisplayValue().intValue();
            } else if (property.getPhysicalProperty().equals(PhysicalPropertyTypes.RestTime))
                restTime = property.getDisplayValue().intValue();
        }

        sets = new ArrayList<SetInfo>(stretchingSet);
        for (int i = 0; i < stretchingSet; i++)
            sets.add(new SetInfo(i, positionTime, restTime));
        showSet(0);
    }

    public static WorkoutSessionFragment newInstance3(ArgsBuilder arguments) {
        WorkoutSessionFragment fragment = new WorkoutSessionFragment();
        fragment.setArguments(arguments.toBundle(new Bundle()));
        return fragment;
    }

    private void resumeSession() {
        this.setPhase(2);
        this.handler.removeCallbacks(this);
        this.binding.setButtonText(getString(R.string.activity_resume));
    }

    /**
     * Any pending tick is removed first so that at most one is queued. Returns true when index is
     * past the last set and the session has been finished; otherwise it starts that set running
     * from its full duration.
     */
    private boolean showSet(int index) {
        this.handler.removeCallbacks(this);

        if (index >= sets.size()) {
            finishSession();
            return true;
        } else {
            setPhase(1);
            this.binding.setTimerVisible(true);
            this.currentSet = sets.get(index);
            this.currentSet.remaining = this.currentSet.duration;
            this.binding.setSetLabel(String.format("%s %d", getString(R.string.workout_set), this.currentSet.index + 1));
            // Seconds are turned into milliseconds for the formatter; a 90 s set passes 90000.
            this.binding.setTimerText(ValueFormatter.formatDuration(this.currentSet.duration * 1000, 2));
            this.binding.setButtonText(getString(R.string.activity_pause));

            // The first tick is posted one second later; run() reposts each following tick itself.
            this.handler.postDelayed(this, 1000);
            return false;
        }
    }

    private void pauseSession() {
        this.setPhase(1);
        this.handler.postDelayed(this, 1000);
        this.binding.setButtonText(getString(R.string.activity_pause));
    }

    /**
     * The helper is told it is paused in phases 0 and 2. Previous and next show only in phase 2
     * and are hidden at the first and last set; with three sets at index 2, only previous shows.
     * The && keeps currentSet unread outside phase 2.
     */
    private void setPhase(int index) {
        this.phase = index;

        if (this.sessionHelper != null) {
            this.sessionHelper.setPaused((index == 0 || index == 2));
        }

        this.binding.setPreviousVisible(index == 2 && this.currentSet.index != 0);
        this.binding.setNextVisible(index == 2 && this.currentSet.index != this.sets.size() - 1);
    }

    @Override
    protected void markDoneDelayed() {
        WorkoutPhysicalActivity activity = this.activityState.getPhysicalActivity();

        // Fully connected equipment finishes straight away and skips the timer.
        if (EquipmentConnectedTypes.FullConnected.equals(activity.getEquipmentConnectedDevice())) {
            finishWorkout();
        } else {
            // Phase 1 goes to the stopped phase 2 through resumeSession, and phase 2 restarts the
            // ticks through pauseSession.
            if (this.phase == 1) {
                resumeSession();
            } else if (this.phase == 2) {
                pauseSession();
            } else if (this.phase == 3) {
                // Resting: the rest screen moves on to the next set when it ends.
            } else if (this.isStretchingBased) {
                loadStretchingSets();
            } else if (this.isDurationBased) {
                loadDurationSets();
            } else {
                finishWorkout();
            }
        }
    }

    @Override
    protected boolean isToDo() {
        return false;
    }

    @Override
    protected void goToNextExercise() {
        removeChildFragment();
        // With no current set the session counts as completed. Otherwise the next set starts
        // through showSet, and resumeSession at once stops it in phase 2, so the user starts it
        // with the button labelled start.
        boolean completed = this.currentSet != null ? showSet(this.currentSet.index + 1) : true;
        this.binding.setRestVisible(false);
        if (!completed) {
            resumeSession();
            this.binding.setButtonText(getString(R.string.start));
        }
    }

    @Override
    protected void bindExerciseHeader() {
        // On the last set the parent's header is used; before that, the same activity is previewed
        // with the upcoming set. currentSet must not be null here.
        if (this.currentSet.index == this.sets.size() - 1) {
            super.bindExerciseHeader();
        } else {
            this.binding.nextExerciseName.setText(this.activityState.getPhysicalActivity().getName());

            if (this.isDurationBased)
                this.binding.nextExerciseSets.setText(WorkoutUtils.PlanMapper.formatGroupSets(this.activityState.getPhysicalActivity().getSteps(), this.currentSet.index + 1));
            else
                this.binding.nextExerciseSets.setText(WorkoutUtils.PlanMapper.formatSets(this.activityState.getPhysicalActivity().getProperties()));

            Picasso
                    .with(getContext())
                    .load(this.activityState.getPhysicalActivity().getPictureUrl())
                    .into(this.binding.nextExerciseImage);
            this.binding.setNextExerciseVisible(true);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Jumps to a neighbouring set and starts it running from its full time; these buttons show
        // only while paused, away from the ends of the list.
        if (view.getId() == this.binding.nextButton.getId()) {
            showSet(currentSet.index + 1);
        } else if (view.getId() == this.binding.previousButton.getId()) {
            showSet(currentSet.index - 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (this.activityState != null) {
            this.isDurationBased = this.activityState.getPhysicalActivity().getTarget().equals(PhysicalActivityTargetTypes.Duration);
            this.isStretchingBased = this.activityState.getPhysicalActivity().getTarget().equals(PhysicalActivityTargetTypes.StretchingSet);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks stop while the fragment is in the background, and onResume posts them again, so no
        // time counts down unseen.
        if (this.phase == 1) {
            this.handler.removeCallbacks(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.phase == 1) {
            this.handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        // A set of 3 is shown as 3, then ticks show 2, 1 and 0, and the next tick makes remaining
        // -1, which starts the rest.
        if (this.phase == 1) {
            currentSet.remaining--;

            if (currentSet.remaining < 0) {
                setPhase(3);
                this.showChildFragment(currentSet.rest);
            } else {
                this.binding.setTimerText(ValueFormatter.formatDuration(currentSet.remaining * 1000, 2));
                this.handler.postDelayed(this, 1000);
            }
        } else {
            // Other phases fall back to the parent's run, which the delayed posts from
            // onActivityResult and refreshExercise also reach.
            super.run();
        }
    }

    /**
     * index is 0-based and duration and rest are fixed; remaining is reset to duration by showSet
     * and counted down by run.
     */
    protected static class SetInfo {

        public final int index;
        public final int duration;
        public final int rest;
        public int remaining;

        public SetInfo(int index, int duration, int rest) {
            this.index = index;
            this.duration = duration;
            this.rest = rest;
        }
    }

    public interface SessionCallbacks {

        Exercise applyWorkout(Exercise activity);

        void setPaused(boolean isPaused);
    }

}
