/*
 * Shows one prescribed workout's exercises as a list and lets the user add, open or delete them.
 * onCreate builds the list and starts loader 113 with the workout id from the launch intent. When
 * loading finishes, the WorkoutSession is stored in workout and pushed into the binding, the
 * adapter and the title. Adding opens AddExerciseActivity, tapping opens the exercise pager in
 * prescription-edit mode, and deleting sends a request through lifecycleHelper whose answer
 * arrives in onAsyncResult. The app bar's collapse ratio fades the header and swaps the toolbar
 * title and close icon.
 */
package com.solnotor.lorlalia.workout.activity.workout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import workout.ui.ExerciseActionListener;
import workout.ui.WorkoutDetailAdapter;
import app.analytics.AnalyticsTracker;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import app.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnotor.lorlalia.hr.model.HrConnectionData;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.workout.activity.add.AddExerciseActivity;
import app.databinding.ExerciseDetailBinding;
import loaders.HrZoneBindingBase;
import requests.WorkoutRequests;
import app.training2.Exercise;
import bridaren.DialogUtils;

import java.util.List;

public class WorkoutSessionEditActivity extends BaseActivity implements ExerciseActionListener, AsyncResultListener, AppBarLayout.OnOffsetChangedListener {
    private ExerciseDetailBinding binding;

    /**
     * Created in onCreate from the saved state. It needs onPause, onResume and onSaveInstanceState
     * forwarded below, and deletion requests are issued through it.
     */
    private ActivityPresenter lifecycleHelper;

    private WorkoutSession workout;
    private WorkoutDetailAdapter adapter;

    @Override
    public void onHrConnectionChanged(HrConnectionData hrConnectionData) {

    }


    @Override
    public void onError(int requestCode, String message) {

    }

    /**
     * The id is kept from onCreateLoader so that an empty or failed load can name it in the error
     * dialog. A successful load is the only place in this class that sets workout, so
     * updateToolbar, adding and deleting all rely on it having run.
     */
    private LoaderManager.LoaderCallbacks<HrZoneBindingBase.LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<HrZoneBindingBase.LoadResult>() {
        private String id;

        @Override
        public Loader<HrZoneBindingBase.LoadResult> onCreateLoader(int i, Bundle args) {
            id = args.getString("args_id");
            return new HrZoneBindingBase(WorkoutSessionEditActivity.this, id);
        }

        @Override
        public void onLoadFinished(Loader<HrZoneBindingBase.LoadResult> loader, HrZoneBindingBase.LoadResult data) {
            // The header appears and the footer hides only once data arrives; onCreate starts with
            // the opposite settings.
            if (data != null && data.workout != null) {
                workout = data.workout;
                binding.setTrainingModel(data.workout);
                adapter.setProgram(data.workout);
                binding.title.setText(workout.getName());
                binding.setShowHeader(true);
                binding.setShowFooter(false);
            } else {
                DialogUtils.showLoadError(WorkoutSessionEditActivity.this, id);
            }
        }

        @Override
        public void onLoaderReset(Loader<HrZoneBindingBase.LoadResult> loader) {

        }
    };



    /**
     * The two thresholds leave a dead band: a ratio above 0.88 and below 0.9 changes nothing, so
     * small scrolls near the edge don't flip the title back and forth. At 0.9 or more, the
     * upper-cased name and the black close icon show. At 0.88 or less, the title hides and the
     * other close icon returns.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void updateToolbar(float ratio){
        if (ratio >= 0.9f){
            binding.toolbar.setTitle(workout.getName().toUpperCase());
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);
        } else if (ratio <= 0.88f) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
    }

    /**
     * The id travels under args_workout_id, and onCreate copies it into the loader bundle under
     * args_id.
     */
    public static void start(Context context, String idWorkout) {
        Intent intent = new Intent(context, WorkoutSessionEditActivity.class);
        intent.putExtra("args_workout_id", idWorkout);
        context.startActivity(intent);
    }

    @Override
    public void onAsyncResult(int requestCode, String requestkey, Bundle resultObj, Bundle resultBundle) {
        // The footer is switched on when a delete request starts, so any async result clears it.
        binding.setShowFooter(false);
        if ("com.solnotor.lorlalia.workout.asyncop.DELETE_USER_WORKOUT_PHYSICAL_ACTIVITY".equals(requestkey)) {
            // A delete result without a result key counts as a failure. Its errors string is
            // parsed from JSON into a List of ApiError and passed to showErrors.
            if (!resultBundle.containsKey("result")) {
                showErrors(
                        new Gson().fromJson(resultBundle.getString("errors"),
                                new TypeToken<List<ApiError>>() {
                                }.getType())
                );
            }
        }
    }

    @Override
    public void onAddExerciseClick() {
        // The workout and session ids come from the loaded workout, so this needs onLoadFinished
        // to have stored it first.
        AnalyticsTracker.requireInstance().logEvent("workoutEditAddExercise");
        AddExerciseActivity.launch(WorkoutSessionEditActivity.this, new AddExerciseActivity
                .ExerciseRequestParams()
                .setEditingPrescription(true)
                .setPrescribedWorkoutId(workout.getId())
                .setPrescribedWorkoutSessionId(workout.getWorkoutSessionId()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_workout_session_edit);

        // The header stays off and the footer on until the loader delivers.
        binding.setShowHeader(false);
        binding.setShowFooter(true);

        setupToolbarWithAppColor(binding.toolbar, true, true, true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.appBar.addOnOffsetChangedListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkoutDetailAdapter(this,this);
        binding.recyclerView.setAdapter(adapter);
        lifecycleHelper = new ActivityPresenter(this, savedInstanceState, this);

        Bundle arguments = new Bundle();
        arguments.putString("args_id", getIntent().getStringExtra("args_workout_id"));
        // LoaderManager reuses an existing loader 113 across configuration changes instead of
        // creating a new one.
        getSupportLoaderManager().initLoader(113, arguments, loaderCallbacks);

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
        lifecycleHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            // percentage is how far the bar has collapsed. For a range of 400 and an offset of
            // -300 it is 0.75, which gives alpha 0.25 and hides the title because 0.75 is at most
            // 0.88. If the range and offset are both 0, 0f/0 is NaN, so every comparison in
            // updateToolbar is false and the toolbar stays as it is.
            int maxScroll = appBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(verticalOffset) / maxScroll;
            float newOpacity = 1f - percentage;
            binding.rootLayout.setAlpha(newOpacity);

            updateToolbar(percentage);

    }

    @Override
    public void onExerciseEdit(Exercise exercise) {
        // This callback deletes the exercise. Circuits are skipped. For other exercises the footer
        // shows until onAsyncResult, and the request carries the session id, the workout id and
        // the activity's position.
        if(!exercise.isCircuit()){
            AnalyticsTracker.requireInstance().logEvent("workoutEditDeleteExercise");
            binding.setShowFooter(true);
            WorkoutRequests.deletePhysicalActivity(lifecycleHelper, workout.getWorkoutSessionId(), workout.getId(), exercise.getWorkoutActivity().getPosition());
        }
    }

    @Override
    public void onExerciseClick(Exercise exercise) {
        // Circuits don't open. Other exercises open the exercise pager at their position with
        // prescription editing turned on.
        if(!exercise.isCircuit()) {
            WorkoutSessionPhysicalActivitiesActivity.startForPrescriptionEdit(WorkoutSessionEditActivity.this, exercise.getPosition(), workout.getId(), true);
        }
    }
}
