/*
 * Asks for a rating of the workout just finished and closes the workout session with it.
 * RatingFragment reports a rating or a skip, and back also counts as a skip. Each path runs the
 * close request through ActivityPresenter with the rating (0 for a skip) and the facility id from
 * the intent. On success the rating, closed id and partition date are stored and
 * RatingPromptManager records the workout. With a nonzero date, heart-rate tracking stops, a sync
 * is requested and the results detail opens. On error the message is toasted and both buttons
 * reappear.
 */
package com.solnotor.lorlalia.activity.workout_results.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.user.youractivity.ResultsDetailWorkoutActivity;

import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import app.base.BaseActivity;
import app.bridge.CloseWorkoutSessionOp;
import app.heartrate.helper.HrHelper;
import app.rating.RatingFragment;
import app.ui.RatingPromptManager;
import app.usersync.SyncScheduler;

import java.util.Calendar;

public class ResultsWorkoutSessionRatingActivity extends BaseActivity implements AsyncResultListener, RatingFragment.Listener {

    private ActivityPresenter asyncOpManager;

    /**
     * Despite its name, holds the rating sent with the last successful close, 0 after a skip; it
     * is saved across recreation.
     */
    private int skipRating;
    private int closedWorkoutId;
    private int closedPartitionDate;


    public static void start(Context context, String facilityId) {
        Intent intent = new Intent(context, ResultsWorkoutSessionRatingActivity.class);
        intent.putExtra("args_facility_id", facilityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_workout_session_rating);

        // The presenter receives the saved state and must also be given onSaveInstanceState,
        // onPause and onResume below.
        asyncOpManager = new ActivityPresenter(this, savedInstanceState, this);

        skipRating = savedInstanceState != null ? savedInstanceState.getInt("args_skip_rating", 0) : 0;

        // The fragment manager restores the fragment after recreation, so it is added only on
        // first creation.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.frame, RatingFragment.newInstance(), RatingFragment.class.getSimpleName()).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        asyncOpManager.onSaveInstanceState(outState);
        outState.putInt("args_skip_rating", skipRating);

        outState.putInt("args_closed_workout_id_cr", closedWorkoutId);
        outState.putInt("args_closed_workout_partition_date", closedPartitionDate);
    }

    @Override
    protected void onPause() {
        super.onPause();

        asyncOpManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        asyncOpManager.onResume();
    }

    @Override
    public void onBackPressed() {
        onRatingSkipped();
    }

    private void closeWorkoutSession(int rating) {
        Bundle params = new Bundle();
        params.putInt(CloseWorkoutSessionOp.workoutRatingKey, rating);
        params.putString(CloseWorkoutSessionOp.facilityIdKey, getIntent().getStringExtra("args_facility_id"));

        asyncOpManager.executeRequest("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.CLOSE_WORKOUT_SESSION_REQUEST", params);
    }

    @Override
    public void onRatingSelected(int rating) {
        closeWorkoutSession(rating);
    }

    @Override
    public void onRatingSkipped() {
        // Hides confirm while the close runs; an error shows both buttons again.
        findViewById(R.id.btnConfirm).setVisibility(View.GONE);
        closeWorkoutSession(0);
    }

    @Override
    public void onRequestCompleted(int requestId, String requestType, Bundle arguments, Bundle result) {
        // Only the close request is handled here; success is signalled by an empty or null error
        // string.
        if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.CLOSE_WORKOUT_SESSION_REQUEST".equals(requestType)) {
            String error = result.getString(CloseWorkoutSessionOp.outputErrorsKey);
            if (TextUtils.isEmpty(error)) {
                // Reads the rating from the request arguments, so a skip stores 0.
                skipRating = arguments.getInt(CloseWorkoutSessionOp.workoutRatingKey, 0);
                closedWorkoutId = result.getInt(CloseWorkoutSessionOp.resultIdKey, 0);
                closedPartitionDate = result.getInt(CloseWorkoutSessionOp.resultPartitionDateKey);

                RatingPromptManager manager = RatingPromptManager.getSharedInstance();

                // The shared manager may be null, in which case the workout is not recorded.
                if (manager != null)
                    manager.recordWorkout();

                // A zero partition date leaves the screen open with no further action.
                if (closedPartitionDate != 0) {
                    HrHelper.stopWorkoutTracking(getApplicationContext(), closedWorkoutId);

                    Calendar now = Calendar.getInstance();
                    SyncScheduler.requestDateRangeSync(this, now.getTime(), now.getTime());
                    // The flag is true only when a rating above 0 was sent: rating 4 opens the
                    // detail with true, a skip with false.
                    openResultsDetail(closedWorkoutId, closedPartitionDate, skipRating > 0);
                }
            } else {
                Toast.makeText(this, error, Toast.LENGTH_LONG).show();
                findViewById(R.id.btnSkip).setVisibility(View.VISIBLE);
                findViewById(R.id.btnConfirm).setVisibility(View.VISIBLE);
            }
        }
    }

    private void openResultsDetail(int workoutId, int date, boolean rating) {
        ResultsDetailWorkoutActivity.start(this, date, workoutId, rating);
        finish();
    }

    @Override
    public void onRequestStarted(int requestId, String requestType) {}
}
