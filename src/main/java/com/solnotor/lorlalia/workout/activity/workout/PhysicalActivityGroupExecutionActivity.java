/*
 * Runs a grouped workout round by round, showing the exercises of the current round as pager pages
 * with tabs, and a rest countdown between rounds. launch passes the group through a static weak
 * reference and the execution settings as intent extras. onCreate builds the pager adapter and an
 * ExecutionHelper created with this screen as its callback. Moving to a new round shows a
 * RestFragment with a preview of the next exercise; closeExecution removes it and either finishes
 * with RESULT_OK or disables the rest view. For type 1 groups a loader attaches plan entries to
 * each exercise before tab statuses are highlighted, and the home button returns
 * executableRoundIndex to the caller.
 */
package com.solnotor.lorlalia.workout.activity.workout;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.workout.activity.VideoPlayerActivity;

import app.workout2.PhysicalActivityPagerAdapter;
import app.base.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.databinding.TabbedPagerBinding;
import execution.ExecutionHelper;
import workout.WorkoutDetailFragment;
import workout.WorkoutSessionFragment;
import loader.CalendarEventStaff;
import app.training2.Exercise;
import app.training2.ExerciseGroup;
import app.training3.WorkoutUtils;
import rest.RestFragment;

import java.lang.ref.WeakReference;

public class PhysicalActivityGroupExecutionActivity extends BaseActivity
        implements WorkoutDetailFragment.ActivityCallbacks, ExecutionHelper.Callback,
        ViewPager.OnPageChangeListener, RestFragment.Listener,
        View.OnClickListener, WorkoutSessionFragment.SessionCallbacks {

    /**
     * Result extra that carries executableRoundIndex back to the list screen when the home button
     * closes this one.
     */
    public static final String EXTRA_ON_BACK_EXECUTABLE_ROUND_INDEX =
            "on_back_executable_round_index";
    private static final String ARGS_EXECUTE_PHYSICAL_ACTIVITY_AT_POSITION =
            "args_execute_physical_activity_at_position";
    private static final String ARGS_ROUND_INDEX = "args_round_index";
    private static final String ARGS_PHYSICAL_ACTIVITY_INDEX =
            "args_physical_activity_index";

    /**
     * Receives the group from launch; if it has been cleared by the time onCreate runs, the screen
     * finishes at once.
     */
    private static WeakReference<Exercise> pendingActivity;

    private TabbedPagerBinding binding;
    private Exercise activity;
    private RestFragment pagerFragment;

    /**
     * Round the user may execute: -1 until set from the launch extra, and replaced when
     * onPositionChanged moves to another round.
     */
    private int executableRoundIndex = -1;
    private ExecutionHelper executionHelper;
    private PhysicalActivityPagerAdapter pagerAdapter;

    /**
     * Flipped on each landscape change to tell whether the video player was launched; see
     * onConfigurationChanged.
     */
    private boolean isFullScreen = false;
    private Exercise selectedActivity;
    private LoaderManager.LoaderCallbacks<CalendarEventStaff.Result> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<CalendarEventStaff.Result>() {

                private int fromPosition;
                private int toPosition;

                @Override
                public Loader<CalendarEventStaff.Result> onCreateLoader(int id, Bundle args) {
                    toPosition = args.getInt("args_position_to", 0);
                    fromPosition = args.getInt("args_position_from", 0);
                    return new CalendarEventStaff(PhysicalActivityGroupExecutionActivity.this, fromPosition, toPosition);
                }

                @Override
                public void onLoadFinished(Loader<CalendarEventStaff.Result> loader,
                                           CalendarEventStaff.Result result) {
                    if (result == null) {
                        return;
                    }

                    // Entries apply only when the result covers the inclusive range exactly. Each
                    // exercise takes the entry at roundIndex times the round size plus its
                    // position, e.g. round 1, position 2, in rounds of 4 takes entry 6.
                    if (result.activities != null && result.activities.size() == toPosition - fromPosition + 1) {
                        for (ExerciseGroup group : activity.getRounds()) {
                            for (int i = 0; i < group.getActivities().size(); i++) {
                                Exercise item = group.getActivities().get(i);
                                item.setPhysicalActivity(result.activities.get(
                                        item.getRoundIndex() * group.getActivities().size() + item.getPositionInRound()));
                            }
                        }
                        // Refreshes the tab highlights for the round last shown, now that statuses
                        // are known.
                        updateSetStatus(lastRoundIndex);
                    }
                }

                @Override
                public void onLoaderReset(Loader<CalendarEventStaff.Result> loader) {
                    // Do nothing.
                }
            };

    /**
     * Used to keep track of the activity state.
     */
    private int lastRoundIndex = -1;

    /**
     * Returns a video URL for the item: types 0 and 2 take it from the details, and any other type
     * from the plan entry's tutorial video.
     */
    private String getActivityTitle(Exercise item) {
        if (item.getType() == 2 || item.getType() == 0) {
            return item.getDetails().getVideoUrl();
        }

        return item.getPhysicalActivity().getTutorialVideoUrl();
    }

    /**
     * Removes the rest countdown. When the helper reports the workout complete, the screen returns
     * RESULT_OK and closes; otherwise the rest view is disabled and execution continues. Nothing
     * happens while getState() is negative or when no rest fragment was added.
     */
    private void closeExecution() {
        if (getState() < 0) {
            return;
        }

        if (pagerFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(pagerFragment)
                    .commit();
            if (executionHelper.isCompleted()) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                binding.setEnabled(false);
            }
        }
    }

    private void showRound(int groupPosition) {
        // The adapter is detached while the round changes and set again, so the pager and tabs are
        // rebuilt from the new round.
        binding.pager.setAdapter(null);
        pagerAdapter.updateRound((ExerciseGroup) activity.getRounds().get(groupPosition),
                executableRoundIndex
        );
        binding.pager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(this, binding.pager);
        // The binding receives the round number counted from 1, so round 0 shows as 1.
        binding.setTabIndex(groupPosition + 1);
        binding.setTextColor(pagerAdapter.getRound().getActivities().size());
        updateSetStatus(groupPosition);
    }

    /**
     * Adds a countdown of the group's round rest time. With a next exercise, its name, formatted
     * sets and picture are shown as a preview and loading is set on. With none, as after the
     * workout completes, only the countdown shows.
     */
    private void showRestFragment(Exercise nextExercise) {
        if (getState() < 0) {
            return;
        }

        pagerFragment = RestFragment
                .newInstance(activity.getGroupInfo().getRoundRestTime(), false);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.rest_frame, pagerFragment)
                .commit();

        if (nextExercise == null) {
            binding.setLoading(false);
        } else {
            binding.subtitleView.setText(nextExercise.getPhysicalActivity().getName());
            binding.titleView.setText(WorkoutUtils.PlanMapper.formatSessionSets(
                    nextExercise.getPhysicalActivity().getSteps(), nextExercise.getPhysicalActivity().getProperties())
            );
            Picasso.with(this)
                    .load(nextExercise.getPhysicalActivity().getPictureUrl())
                    .into(binding.iconView);
            binding.setLoading(true);
        }
        binding.setEnabled(true);
    }

    /**
     * Starts the screen for result code 146, and only for group exercises. The group goes through
     * pendingActivity. The executable round, round to show, exercise position and execute flag go
     * as extras, which onCreate reads and also hands whole to the execution helper.
     */
    public static void launch(Activity activity, Exercise round, int executableRoundIndex,
                              int lastPosition, int posInRound, boolean executeActivity) {
        if (round.isGroup()) {
            Intent intent = new Intent(activity, PhysicalActivityGroupExecutionActivity.class);
            pendingActivity = new WeakReference<>(round);
            intent.putExtra("args_executable_round_index", executableRoundIndex);
            intent.putExtra(ARGS_EXECUTE_PHYSICAL_ACTIVITY_AT_POSITION, executeActivity);
            intent.putExtra(ARGS_ROUND_INDEX, lastPosition);
            intent.putExtra(ARGS_PHYSICAL_ACTIVITY_INDEX, posInRound);
            activity.startActivityForResult(intent, 146);
        }
    }

    /**
     * Highlights the tab of each exercise in the round that is of type 1 or 3 and whose status is
     * Added, Done or DoneAsModified; every other tab is reset, so tab i always mirrors exercise i.
     */
    private void updateSetStatus(int roundIndex) {
        for (int i = 0; i < ((ExerciseGroup) activity.getRounds()
                .get(roundIndex)).getActivities().size(); i++) {

            boolean selected = false;
            Exercise item = ((ExerciseGroup) activity.getRounds()
                    .get(roundIndex)).getActivities().get(i);

            if (item.getType() == 1 || item.getType() == 3) {

                PhysicalActivityStatusTypes status = item.getPhysicalActivity().getExecutionStatus();
                if (PhysicalActivityStatusTypes.Added.equals(status) ||
                        PhysicalActivityStatusTypes.Done.equals(status) ||
                        PhysicalActivityStatusTypes.DoneAsModified.equals(status)) {
                    selected = true;
                }
            }
            if (selected) {
                binding.tabLayout.highlightTab(i);
            } else {
                binding.tabLayout.resetTabColor(i);
            }
        }
    }

    @Override
    public void onWorkoutCompleted() {
        showRestFragment(null);
    }

    @Override
    public Exercise applyWorkout(Exercise item) {
        if (item == null) {
            return null;
        }

        Pair<Integer, Integer> next =
                executionHelper.findNext(item.getRoundIndex(), item.getPositionInRound(), true, true);
        if (next.first == -1 && next.second == -1) {
            return null;
        }

        return activity.getRounds()
                .get(next.first)
                .getActivities().get(next.second);
    }

    @Override
    public void onRestTimeChanged(int state) {
        if (state < 0) {
            closeExecution();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRestStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("WORKOUT_PHYSICAL_ACTIVITY_SELECTED"));

        executionHelper.setCurrentActivity(position);
        selectedActivity = pagerAdapter.getRound()
                .getActivities()
                .get(position);
    }

    @Override
    public void hideLoading() {
        if (!isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
        // Do nothing.
    }

    @Override
    public void setPaused(boolean paused) {
        binding.pager.setPagingEnabled(paused);
    }

    @Override
    public void openTimerPause() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void openExercise(int index) {
        // An item done outside the round timer: the execution moves on from the page shown.
        executionHelper.startTimer(binding.pager.getCurrentItem());
    }

    @Override
    public void onClick(View view) {
        closeExecution();
    }

    @Override
    public void openTimer(int hours, int minutes) {
        executionHelper.startTimer(minutes);
    }

    @Override
    public void onPositionChanged(int roundIndex, int groupPosition, int childPosition) {
        int currentRound = lastRoundIndex;
        if (currentRound != roundIndex) {
            if (currentRound > -1) {
                executableRoundIndex = roundIndex;
                showRestFragment(activity.getRounds().get(executableRoundIndex).getActivities().get(childPosition));
            }
            lastRoundIndex = roundIndex;
            showRound(roundIndex);
        }
        // The tab is selected without animation, and the binding gets its number counted from 1.
        binding.tabLayout.setCurrentTab(childPosition, false);
        binding.setSelectedTab(childPosition + 1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                VideoPlayerActivity.startForResultWithLandscapeBlock(this, getActivityTitle(selectedActivity),
                        false, true);
            }
            isFullScreen ^= true;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The binding counters start at 0 before the group is known.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_physical_activity_group_execution);
        binding.setClickListener(this);
        binding.setTabIndex(0);
        binding.setSelectedTab(0);
        binding.setTextColor(0);

        // The Exercise must be read before anything uses it. The pager and tabs are wired before
        // the helper is created with the intent extras and any saved state.
        activity =
                pendingActivity != null ? pendingActivity.get() : null;
        if (activity == null) {
            finish();
            return;
        }

        // The tab count is taken from the group's round rest time.
        binding.setTabCount(activity.getGroupInfo().getRoundRestTime());
        executableRoundIndex = getIntent().getIntExtra("args_executable_round_index", -1);

        binding.toolbar.setTitle(activity.getGroupInfo().getName());
        setupToolbarWithAppColor(binding.toolbar, true, true, true);

        // Position of the exercise to open in the round; -1 when not given.
        int selectedPosition =
                getIntent().getIntExtra(ARGS_PHYSICAL_ACTIVITY_INDEX, -1);
        boolean executeAt =
                getIntent().getBooleanExtra(ARGS_EXECUTE_PHYSICAL_ACTIVITY_AT_POSITION,
                        false
                );
        pagerAdapter = new PhysicalActivityPagerAdapter(getSupportFragmentManager(), activity, null,
                selectedPosition, executableRoundIndex, executeAt
        );
        binding.pager.addOnPageChangeListener(this);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.setPagingEnabled(true);
        binding.tabLayout.setSwitchOnColor(
                ContextCompat.getColor(this, R.color.color_facility_primary));
        binding.tabLayout.setupWithViewPager(this, binding.pager);
        executionHelper =
                ExecutionHelper.create(this, activity, this);
        executionHelper.init(getIntent().getExtras(), savedState);

        // Type 1 groups load plan entries through loader 111 and highlight tabs once they arrive;
        // other groups highlight at once.
        if (activity.getType() == 1) {
            Bundle args = new Bundle();
            args.putInt("args_position_from",
                    WorkoutUtils.SetRangeHelper.getStartIndex(activity)
            );
            args.putInt("args_position_to",
                    WorkoutUtils.SetRangeHelper.getEndIndex(activity)
            );

            getSupportLoaderManager()
                    .initLoader(111, args, loaderCallbacks);
        } else {
            updateSetStatus(lastRoundIndex);
        }
        // The starting exercise is kept for the video player in case of a landscape turn.
        selectedActivity = pagerAdapter.getRound()
                .getActivities()
                .get(selectedPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (executionHelper != null) {
            executionHelper.release();
        }
        getLoaderManager()
                .destroyLoader(111);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home hands executableRoundIndex back to the list screen, whose onActivityResult takes it
        // as the next round to execute.
        if (android.R.id.home == item.getItemId()) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ON_BACK_EXECUTABLE_ROUND_INDEX, executableRoundIndex);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (executionHelper != null) {
            executionHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (executionHelper != null) {
            executionHelper.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (executionHelper != null) {
            executionHelper.saveState(outState);
        }
    }
}
