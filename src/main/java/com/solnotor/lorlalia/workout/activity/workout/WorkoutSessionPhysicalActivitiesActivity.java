/*
 * Shows a workout's exercises as tabs over a ViewPager, filled from one of four sources chosen by
 * the workout type that a start method puts in the intent. Program mode uses loader 18, performed
 * mode uses loader 17 with the cr id, workout mode reads the static pendingWorkout, and anything
 * else uses loader 19 with a workout id. Every source ends in populateActivities, which fills the
 * pager, colours the tabs, selects the initial tab once and swaps the loading view for the
 * content. currentActivity follows the selected page and is used by the landscape video launch. In
 * program mode, local broadcasts about the session being closed or replaced are listened for
 * between onResume and onPause.
 */
package com.solnotor.lorlalia.workout.activity.workout;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import workout.ui.WorkoutPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.base.BaseActivity;
import com.solnotor.lorlalia.dialogs.MwAlertDialog;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.workout.activity.VideoPlayerActivity;
import com.solnotor.sdk.btleheartrate.BleHeartRateService;
import app.databinding.WorkoutTabsBaseBinding;
import app.dialogs.ButtonDialogFragment;
import constants.FacilityConstants;
import workout.WorkoutDetailFragment;
import workout.WorkoutSessionFragment;
import heartrate.HeartRateLoadListener;
import app.heartrate.helper.HrHelper;
import app.data2.HrDeviceState;
import tordanex.TordaNexDialogFragment;
import app.loader3.ActivityListLoader;
import loaders.HrZoneBindingBase;
import workout.loader.WorkoutLoader;
import app.training2.ActivityList;
import app.training2.Exercise;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WorkoutSessionPhysicalActivitiesActivity extends BaseActivity
        implements ButtonDialogFragment.ButtonDialogCallback,
        WorkoutDetailFragment.ActivityCallbacks,
        View.OnClickListener,
        WorkoutSessionFragment.SessionCallbacks,
        HrHelper.HrListener,
        HeartRateLoadListener,
        DialogInterface.OnDismissListener,
        MwAlertDialog.ActionListener {

    public static final String ARGS_OPEN_PHYSICAL_ACTIVITY_AT_POSITION = "args_open_physical_activity_at_position";
    public static final String ARGS_EXECUTE_PHYSICAL_ACTIVITY_AT_POSITION = "args_execute_physical_activity_at_position";
    public static final String ARGS_WORKOUT_TYPE = "args_workout_type";
    public static final String ARGS_HR_HELPER_ACTIVE = "args_hr_helper_active";

    /**
     * The workout type picks the data source in onCreate and decides whether populateActivities
     * may highlight tabs.
     */
    public static final int WORKOUT_TYPE_PRESCRIPTION = 0;
    public static final int WORKOUT_TYPE_PROGRAM = 1;
    public static final int WORKOUT_TYPE_WORKOUT = 2;
    public static final int WORKOUT_TYPE_PERFORMED = 3;

    private static final String ARGS_PRESCRIPTION_EDITING = "args_prescription_editing";
    private static final String ARGS_PERFORMED_WORKOUT_ID = "args_performed_workout_id";
    private static final String ARGS_PERFORMED_WORKOUT_ID_CR = "args_performed_workout_id_cr";
    private static final String DIALOG_WORKOUT_SESSION_CLOSED = "dialog_workout_session_closed";
    private static final String DIALOG_WORKOUT_SESSION_CHANGED = "dialog_workout_session_changed";

    /**
     * Set by startWithWorkout just before launching and read in onCreate. Because the reference is
     * weak, the session can be collected in between, and it is not cleared after being read.
     */
    private static WeakReference<WorkoutSession> pendingWorkout;
    /**
     * Flipped on each landscape change that has a current exercise. hideLoading uses it to choose
     * between sensor and portrait orientation.
     */
    private boolean orientationLocked = false;
    /**
     * The tab to open on first load. populateActivities sets it to -1 once it has been applied.
     */
    private int initialPosition;
    private WorkoutTabsBaseBinding binding;
    private int workoutType;
    private int performedCrId;
    private HrHelper heartRateHelper;
    private boolean hrHelperActive;
    private boolean showHrDialog = true;
    private WorkoutPagerAdapter pagerAdapter;
    private Exercise currentActivity;

    /**
     * Both receivers are registered only in program mode. Their dialogs' positive button finishes
     * with a close result in onPositiveClick.
     */
    private BroadcastReceiver sessionClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            showDialog(DIALOG_WORKOUT_SESSION_CLOSED
                    , "This workout session is closed from remote device"
                    , getString(R.string.common_ok)
                    , null
                    , null
                    , null);

        }
    };

    private BroadcastReceiver sessionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            showDialog(DIALOG_WORKOUT_SESSION_CHANGED
                    , "This workout session is closed from remote device, new session is opened"
                    , getString(R.string.common_ok)
                    , null
                    , null
                    , null);
        }
    };

    /**
     * The loader is built from the performedCrId field, not from args, which is why initLoader
     * passes a null bundle.
     */
    private LoaderManager.LoaderCallbacks<WorkoutLoader.LoadResult> performedWorkoutCallbacks = new LoaderManager.LoaderCallbacks<WorkoutLoader.LoadResult>() {

        @Override
        public Loader<WorkoutLoader.LoadResult> onCreateLoader(int i, Bundle args) {
            return new WorkoutLoader(WorkoutSessionPhysicalActivitiesActivity.this, null, 0L, performedCrId);
        }

        @Override
        public void onLoadFinished(Loader<WorkoutLoader.LoadResult> loader, WorkoutLoader.LoadResult data) {
            if( data != null && data.workout != null ) {
                populateActivities(
                        ActivityList.ActivityListFactory.fromWorkout(data.workout.getWorkoutSession())
                        , data.workout.getWorkoutSession().getName(),
                        data.workout.getWorkoutSession().getPictureUrl());
            }
        }

        @Override
        public void onLoaderReset(Loader<WorkoutLoader.LoadResult> loader) {

        }

    };

    private LoaderManager.LoaderCallbacks<ActivityListLoader.LoadResult> sessionCallbacks = new LoaderManager.LoaderCallbacks<ActivityListLoader.LoadResult>() {

        @Override
        public Loader<ActivityListLoader.LoadResult> onCreateLoader(int i, Bundle args) {
            return new ActivityListLoader(WorkoutSessionPhysicalActivitiesActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<ActivityListLoader.LoadResult> loader, ActivityListLoader.LoadResult data) {
            if( data != null && data.session != null ) {
                populateActivities(data.details, data.session.getName(), data.session.getPictureUrl());
            }
        }

        @Override
        public void onLoaderReset(Loader<ActivityListLoader.LoadResult> loader) {

        }

    };

    /**
     * The id is taken from args as args_id. For prescription launches it is the value stored under
     * ARGS_PERFORMED_WORKOUT_ID.
     */
    private LoaderManager.LoaderCallbacks<HrZoneBindingBase.LoadResult> workoutCallbacks = new LoaderManager.LoaderCallbacks<HrZoneBindingBase.LoadResult>() {
        private String id;

        @Override
        public Loader<HrZoneBindingBase.LoadResult> onCreateLoader(int i, Bundle args) {
            id = args.getString("args_id");
            return new HrZoneBindingBase(WorkoutSessionPhysicalActivitiesActivity.this, id);
        }

        @Override
        public void onLoadFinished(Loader<HrZoneBindingBase.LoadResult> loader, HrZoneBindingBase.LoadResult data) {
            // A null result or workout leaves the loading view showing, because only
            // populateActivities hides it.
            if( data != null && data.workout != null ) {
                populateActivities(ActivityList.ActivityListFactory.fromPlan(data.workout),
                        data.workout.getName(), data.workout.getPictureUrl());
            }
        }

        @Override
        public void onLoaderReset(Loader<HrZoneBindingBase.LoadResult> loader) {

        }
    };

    /**
     * Heart-rate tracking is turned off in the extras, and the caller gets a result under request
     * code 135.
     */
    public static void startForPerformedCr(Activity activity, int pos, int cr) {
        Intent intent = new Intent(activity, WorkoutSessionPhysicalActivitiesActivity.class);
        intent.putExtra(ARGS_OPEN_PHYSICAL_ACTIVITY_AT_POSITION, pos);
        intent.putExtra(ARGS_PERFORMED_WORKOUT_ID_CR, cr);
        intent.putExtra(ARGS_WORKOUT_TYPE, WORKOUT_TYPE_PERFORMED);
        intent.putExtra(ARGS_HR_HELPER_ACTIVE, false);
        activity.startActivityForResult(intent, 135);
    }

    /**
     * The workout id is stored under ARGS_PERFORMED_WORKOUT_ID. Since this launch uses the
     * prescription type, onCreate sends that id to loader 19.
     */
    public static void startForPrescriptionEdit(Activity activity, int pos, String idWorkout, boolean editingPrescription) {
        Intent intent = new Intent(activity, WorkoutSessionPhysicalActivitiesActivity.class);
        intent.putExtra(ARGS_OPEN_PHYSICAL_ACTIVITY_AT_POSITION, pos);
        intent.putExtra(ARGS_PRESCRIPTION_EDITING, editingPrescription);

        intent.putExtra(ARGS_PERFORMED_WORKOUT_ID, idWorkout);
        intent.putExtra(ARGS_WORKOUT_TYPE, WORKOUT_TYPE_PRESCRIPTION);
        activity.startActivity(intent);
    }

    /**
     * The grouped flag is passed to the pager adapter as its execute argument, and the caller gets
     * a result under request code 135.
     */
    public static void startForExecution(Activity activity, int pos, boolean grouped) {
        Intent intent = new Intent(activity, WorkoutSessionPhysicalActivitiesActivity.class);
        intent.putExtra(ARGS_OPEN_PHYSICAL_ACTIVITY_AT_POSITION, pos);
        intent.putExtra(ARGS_EXECUTE_PHYSICAL_ACTIVITY_AT_POSITION, grouped);
        intent.putExtra(ARGS_WORKOUT_TYPE, WORKOUT_TYPE_PROGRAM);
        activity.startActivityForResult(intent, 135);
    }

    /**
     * The session is handed over through the static pendingWorkout rather than the intent, so it
     * must be set before startActivity.
     */
    public static void startWithWorkout(Activity activity, int pos, WorkoutSession workoutSession) {
        Intent intent = new Intent(activity, WorkoutSessionPhysicalActivitiesActivity.class);
        intent.putExtra(ARGS_OPEN_PHYSICAL_ACTIVITY_AT_POSITION, pos);
        pendingWorkout = new WeakReference<>(workoutSession);
        intent.putExtra(ARGS_WORKOUT_TYPE, WORKOUT_TYPE_WORKOUT);
        intent.putExtra(ARGS_HR_HELPER_ACTIVE, false);
        activity.startActivity(intent);
    }

    /**
     * Null entries are dropped for the pager, and tab marking and the initial selection index
     * that filtered list. That loop calls methods on each entry, so it only sees non-null ones.
     */
    private void populateActivities(ActivityList cra, String title, String subtitle) {
        ActivityList children = new ActivityList();
        // Indexes used below refer to the filtered children list, so tab numbers match the pager
        // pages and not positions in cra.
        int size = cra.size();
        for (int i = 0; i < size; i++) {
            Exercise activity = cra.get(i);
            if (activity != null) {
                children.add(activity);
            }
        }
        pagerAdapter.setExercises(children, subtitle);
        binding.tabLayout.populateTabs(this);
        for (int i = 0; i < children.size(); i++) {
            Exercise activity = children.get(i);
            boolean activityValid;
            if ((workoutType == WORKOUT_TYPE_PROGRAM) || (workoutType == WORKOUT_TYPE_PERFORMED)) {
                if (activity.isCircuit()) {
                    activityValid = activity.isStarted();
                } else {
                    PhysicalActivityStatusTypes status = activity.getSessionActivity().getExecutionStatus();
                    activityValid = PhysicalActivityStatusTypes.Added.equals(status) || PhysicalActivityStatusTypes.Done.equals(status) || PhysicalActivityStatusTypes.DoneAsModified.equals(status);
                }
            } else {
                activityValid = false;
            }
            if (activityValid) {
                binding.tabLayout.highlightTab(i);
            } else {
                binding.tabLayout.resetTabColor(i);
            }
        }
        getSupportActionBar().setTitle(title);
        // The initial position is applied at most once. For example, with initialPosition 5 and
        // only three children nothing is selected and 5 is kept, so a later load with more entries
        // can still apply it. currentActivity is also set here so onConfigurationChanged has an
        // exercise right after the first load.
        if (initialPosition != -1 && initialPosition < children.size()) {
            // don't smooth scroll
            binding.tabLayout.setCurrentTab(initialPosition, false);
            currentActivity = children.get(initialPosition);
            initialPosition = -1;
        }
        findViewById(R.id.contentLoading).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    // Looks for the next activity still to do after the given position, then wraps around from the start.
    private Exercise findNextActivity(int position) {
        ArrayList<Exercise> exercises = pagerAdapter.getExercises();
        for(int i = position + 1; i < exercises.size(); i++){
            if(exercises.get(i).isCircuit()){
                if(!exercises.get(i).isCompleted() && i != position) {
                    return exercises.get(i);
                }
            }
            else if(exercises.get(i).getSessionActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.ToDo) && i != position){
                return exercises.get(i);
            }
        }
        for(int i = 0; i <= position; i++) {
            Exercise exercise = null;
            // position may be at or beyond the list size, so indexes are checked before use.
            if(i < exercises.size()){
                exercise = exercises.get(i);
            }
            if(exercise != null) {
                if (exercise.isCircuit()) {
                    if(!exercise.isCompleted() && i != position) {
                        return exercise;
                    }
                } else if (exercise.getSessionActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.ToDo) && i != position) {
                    return exercise;
                }
            }
        }
        return null;
    }

    @Override
    public void onMainActionClicked(String tag) {
        // Dialog actions reach the heart-rate helper only while it is active.
        if (hrHelperActive) {
            heartRateHelper.onDialogAction(tag);
        }
    }

    @Override
    public void onDeviceDetected(BluetoothDevice device, int rssi) {

    }

    @Override
    public void onConnectionStateChanged(int state, BluetoothDevice device) {

    }

    @Override
    public Exercise applyWorkout(Exercise current) {
        // Answers with the next pending exercise after the current one's position.
        return findNextActivity(current.getPosition());
    }

    @Override
    public void hideLoading() {
        // Restores orientation: the sensor decides unless orientationLocked is set, in which case
        // the screen stays portrait.
        if(!orientationLocked){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onFinished() {
        // Alternates on each call while showHrDialog stays false. The first call hides the tabs
        // and shows the TordaNex dialog. Later calls show the tabs and dismiss that dialog, found
        // by the same tag. onDismiss sets the flag back so the next call shows the dialog again.
        binding.setTintColor(Color.TRANSPARENT);
        if (showHrDialog) {
            binding.setShowTabs(false);
            TordaNexDialogFragment.Companion.newInstance().show(getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top), "TordaNex");
            showHrDialog = false;
        } else {
            binding.setShowTabs(true);
            TordaNexDialogFragment fragment = (TordaNexDialogFragment) getSupportFragmentManager().findFragmentByTag("TordaNex");
            if (fragment != null) {
                fragment.dismiss();
            }
            showHrDialog = false;
        }
    }

    @Override
    public void onDeviceStateChanged(HrDeviceState deviceState) {
        // The binding gets the device state only while the service reports connection state 2, and
        // null otherwise.
        if (BleHeartRateService.getConnectionState() == 2) {
            binding.setWorkout(deviceState);
        } else {
            binding.setWorkout(null);
        }
    }

    @Override
    public void onCloseClicked() {

    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void openTimer(int startingPosition, int currentPosition) {

    }

    @Override
    public void openExercise(int position) {
        // When nothing is left to do, a back-to-workout button appears, and onClick finishes the
        // activity when it is pressed. Otherwise the tab jumps to the next pending exercise with a
        // smooth scroll.
        Exercise exercise = findNextActivity(position);
        if(exercise == null){
            findViewById(R.id.button_back_to_workout).setVisibility(View.VISIBLE);
            ((Button)findViewById(R.id.button_back_to_workout)).setText(R.string.circuit_back_to_workout);
            findViewById(R.id.button_back_to_workout).setOnClickListener(this);
        }
        else{
            binding.tabLayout.setCurrentTab(exercise.getPosition(), true);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // The flag is passed straight through, so paging is enabled while paused is true.
        binding.pager.setPagingEnabled(paused);
    }

    @Override
    public void openTimerPause() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button_back_to_workout){
            finish();
        }
    }

    @Override
    public void onPositiveClick(String tag, Bundle args) {
        // Only the two session dialogs end the activity, with RESULT_OK and the
        // result_action_close_activity action, which result-expecting callers launched with code
        // 135 can receive.
        if (DIALOG_WORKOUT_SESSION_CLOSED.equals(tag) || DIALOG_WORKOUT_SESSION_CHANGED.equals(tag)) {
            Intent intent = new Intent();
            intent.setAction("result_action_close_activity");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onNegativeClick(String tag, Bundle args) {

    }

    @Override
    public void onNeutralClick(String tag, Bundle args) {

    }

    @Override
    public void onDialogCancel(String tag, Bundle args) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each landscape change with a current exercise flips orientationLocked, and the video
        // opens only when it was false. So the first landscape change plays the video and locks,
        // and the next one just unlocks.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && currentActivity != null) {
            if(!orientationLocked) {
                AnalyticsTracker.requireInstance().logEvent("workoutExerciseVideo");
                VideoPlayerActivity.startForResultWithLandscapeBlock(WorkoutSessionPhysicalActivitiesActivity.this, getActivityVideoUrl(currentActivity), false, true);
            }
            orientationLocked = !orientationLocked;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hrHelperActive = getIntent().getBooleanExtra(ARGS_HR_HELPER_ACTIVE, true);
        // The value from HrHelper.isWorkoutTracking is the one kept. It controls pager visibility,
        // heart-rate start and stop in onStart and onStop, and forwarding of main dialog actions.
        hrHelperActive = HrHelper.isWorkoutTracking(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_workout_session_exercises);
        binding.setShowPager(hrHelperActive);
        binding.setShowTabs(true);

        binding.tabLayout.setSwitchOnColor(ContextCompat.getColor(this, R.color.color_facility_primary));
        heartRateHelper = new HrHelper(this, this);
        binding.setListener(this);
        setupToolbarWithAppColor(binding.toolbar, true, true, true);
        initialPosition = getIntent().getIntExtra(ARGS_OPEN_PHYSICAL_ACTIVITY_AT_POSITION, 0);
        workoutType = getIntent().getIntExtra(ARGS_WORKOUT_TYPE, WORKOUT_TYPE_PRESCRIPTION);
        String idWorkout = getIntent().getStringExtra(ARGS_PERFORMED_WORKOUT_ID);
        boolean editingPrescription = getIntent().getBooleanExtra(ARGS_PRESCRIPTION_EDITING, false);
        performedCrId = getIntent().getIntExtra(ARGS_PERFORMED_WORKOUT_ID_CR, -1);
        // pendingWorkout may be null or already cleared by the collector. Either way session stays
        // null, and a workout-type launch then falls to the loader 19 branch below.
        WorkoutSession session = null;
        if(pendingWorkout != null) {
            session = pendingWorkout.get();
        }
        pagerAdapter = new WorkoutPagerAdapter(getSupportFragmentManager(),
                initialPosition,
                getIntent().getBooleanExtra(ARGS_EXECUTE_PHYSICAL_ACTIVITY_AT_POSITION, false),
                editingPrescription,
                workoutType);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
        public void onPageSelected(int position) {
                super.onPageSelected(position);
                LocalBroadcastManager.getInstance(WorkoutSessionPhysicalActivitiesActivity.this).sendBroadcast(new Intent("WORKOUT_PHYSICAL_ACTIVITY_SELECTED"));
                // Keeps currentActivity matched to the visible page for the landscape video check.
                WorkoutSessionPhysicalActivitiesActivity.this.currentActivity = pagerAdapter.getExercises().get(position);
            }
        });
        // Two pages on each side of the current one stay alive.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.setPagingEnabled(true);
        if(FacilityConstants.hasCustomColor){
            binding.setPageIndex(FacilityConstants.customColor);
        } else{
            binding.setPageIndex(ContextCompat.getColor(this, R.color.accent_colour));
        }
        binding.tabLayout.setupWithViewPager(this, binding.pager);

        // The loader ids 18, 17 and 19 must match the ones destroyed in onDestroy.
        if (workoutType == WORKOUT_TYPE_PROGRAM) {
            getSupportLoaderManager().initLoader(18, null, sessionCallbacks);
        } else if (workoutType == WORKOUT_TYPE_PERFORMED) {
            getSupportLoaderManager().initLoader(17, null, performedWorkoutCallbacks);
        } else if (workoutType == WORKOUT_TYPE_WORKOUT && session != null) {
            populateActivities(ActivityList.ActivityListFactory.fromPlanAsDone(session), session.getName(), session.getPictureUrl());
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("args_id", idWorkout);
            getSupportLoaderManager().initLoader(19, arguments, workoutCallbacks);
        }
    }

    private String getActivityVideoUrl(Exercise activity) {
        // Types 2 and 0 take the video from the workout activity, and other types take it from the
        // session activity. An empty string comes back when there is no session activity.
        if (activity.getType() == 2 || activity.getType() == 0) {
            return activity.getWorkoutActivity().getVideoUrl();
        } else if (activity.getSessionActivity() != null){
            return activity.getSessionActivity().getVideoUrl();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three ids are destroyed whichever one was started; an id with no loader is simply
        // absent.
        LoaderManager loaderManager = getSupportLoaderManager();
        loaderManager.destroyLoader(19);
        loaderManager.destroyLoader(18);
        loaderManager.destroyLoader(17);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Re-arms onFinished so its next call shows the dialog again.
        showHrDialog = true;
        binding.setShowTabs(true);
        binding.setTintColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receivers are unregistered under the same program-mode check used to register them
        // in onResume.
        if (workoutType == WORKOUT_TYPE_PROGRAM) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionClosedReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionChangedReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (workoutType == WORKOUT_TYPE_PROGRAM) {
            LocalBroadcastManager.getInstance(this).registerReceiver(sessionChangedReceiver, new IntentFilter("com.solnotor.lorlalia.sdk.android.tg_workout_engine.LOCAL_SESSION_OLD_START_NEW_SESSION"));
            LocalBroadcastManager.getInstance(this).registerReceiver(sessionClosedReceiver, new IntentFilter("com.solnotor.lorlalia.sdk.android.tg_workout_engine.LOCAL_SESSION_IS_DEAD"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Heart-rate scanning starts with onStart and is stopped in onStop, each only while
        // hrHelperActive is true.
        if (hrHelperActive) {
            heartRateHelper.startWithScanAndConnect(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hrHelperActive) {
            heartRateHelper.onStop();
        }
    }

    @Override
    public void onSecondaryActionClicked(String tag) {
        // Unlike onMainActionClicked, this forwards without checking hrHelperActive.
        heartRateHelper.onDialogAltAction(tag);
    }
}
