package com.solnotor.lorlalia.user.youractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.solnotor.lorlalia.activity.workout_results.workout.ResultsWorkoutSessionDetailsActivity;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PerformedWorkout;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import app.base.BaseActivity;
import app.ext.DateUtils2;
import app.workout4.WorkoutUtils;
import bridaren.DialogUtils;
import workout.loader.WorkoutLoader;

/**
 * The result of a closed workout session (idCr of day partition_date): its name, day, the
 * exercises done and the moves and calories they earned, read from the workout details stored on
 * this device (fetched when missing). "Exercises" lists them, where done ones can be deleted;
 * when that leaves nothing done the workout is gone and this screen closes.
 */
public class ResultsDetailWorkoutActivity extends BaseActivity {

    private LinearLayout content;
    private int workoutId;
    private int partitionDate;

    public static void start(Context context, int partitionDate, int workoutId, boolean rated) {
        Intent intent = new Intent(context, ResultsDetailWorkoutActivity.class);
        intent.putExtra("partition_date", partitionDate);
        intent.putExtra("args_workout", workoutId);
        intent.putExtra("args_rated", rated);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);

        workoutId = getIntent().getIntExtra("args_workout", 0);
        partitionDate = getIntent().getIntExtra("partition_date", 0);

        LoaderManager.getInstance(this).initLoader(234, null, new LoaderManager.LoaderCallbacks<WorkoutLoader.LoadResult>() {
            @Override
            public Loader<WorkoutLoader.LoadResult> onCreateLoader(int id, Bundle args) {
                return new WorkoutLoader(ResultsDetailWorkoutActivity.this, null, 0L, workoutId);
            }

            @Override
            public void onLoadFinished(Loader<WorkoutLoader.LoadResult> loader, WorkoutLoader.LoadResult data) {
                if (data == null || data.workout == null || data.workout.getWorkoutSession() == null) {
                    DialogUtils.handleMissingWorkout(ResultsDetailWorkoutActivity.this, workoutId, partitionDate);
                } else {
                    bindWorkout(data.workout.getWorkoutSession());
                }
            }

            @Override
            public void onLoaderReset(Loader<WorkoutLoader.LoadResult> loader) {
            }
        });
    }

    private void bindWorkout(PerformedWorkout workout) {
        content.removeAllViews();
        addLine(workout.getName());
        if (workout.getPerformedOn() != null) {
            addLine(DateUtils2.format(workout.getPerformedOn(), "EEE, dd MMM yyyy"));
        }
        int done = 0;
        int move = 0;
        int calories = 0;
        if (workout.getExercises() != null) {
            for (WorkoutPhysicalActivity exercise : workout.getExercises()) {
                if (WorkoutUtils.isCompleted(exercise)) {
                    done++;
                    move += exercise.getDoneMove() != null ? exercise.getDoneMove() : 0;
                    calories += exercise.getDoneCalories() != null ? exercise.getDoneCalories() : 0;
                }
            }
        }
        addLine(done + " " + getString(R.string.workouts_results_exercises));
        addLine(move + " " + getString(R.string.common_moves));
        addLine(calories + " kcal");
        if (getIntent().getBooleanExtra("args_rated", false)) {
            addLine(getString(R.string.feedback_success_message));
        }

        Button exercises = new Button(this);
        exercises.setId(R.id.detail_tile);
        exercises.setText(R.string.workouts_results_exercises);
        exercises.setOnClickListener(v -> startActivityForResult(new Intent(this, ResultsWorkoutSessionDetailsActivity.class)
                .putExtra("args_workout", workoutId)
                .putExtra("partition_date", partitionDate)
                .putExtra("delete_ex", true), 443));
        content.addView(exercises);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 443) {
            return;
        }
        if (resultCode == 99) {
            // Nothing done is left: the whole workout was deleted.
            finish();
        } else if (resultCode == 98) {
            // Some exercises were deleted: the details are fetched again.
            DialogUtils.handleMissingWorkout(this, workoutId, partitionDate);
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
    }
}
