package com.solnotor.lorlalia.workout.activity.workout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.bridge.StartWorkoutSessionTask;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import constants.FacilityConstants;

/**
 * A workout before it is run (written from its callers: the programme list of TrainingProgramsFragment
 * and the workout-of-the-day tile WodFragment): fetches the workout with its workloads, shows its
 * name, exercise count and exercises, and "start" opens a session of it at the selected club, then
 * hands over to the running session's screen.
 */
public class WorkoutSessionActivity extends BaseActivity implements AsyncResultListener {

    private static final String ARG_WORKOUT_ID = "args_workout_id";
    private static final String ARG_WOD = "args_wod";
    private static final String GET_WORKOUT = "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_WORKOUT_REQUEST";
    private static final String START_WORKOUT = "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.START_WORKOUT_SESSION_REQUEST";

    private ActivityPresenter presenter;
    private ExerciseAdapter adapter;
    private WorkoutSession workout;

    public static void start(Activity activity, String workoutId) {
        start(activity, workoutId, false);
    }

    /** With wod true the workout is shown as the club's workout of the day. */
    public static void start(Activity activity, String workoutId, boolean wod) {
        // A detached fragment passes no activity; then there is nothing to start from.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WorkoutSessionActivity.class);
        intent.putExtra(ARG_WORKOUT_ID, workoutId);
        intent.putExtra(ARG_WOD, wod);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_session);
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        if (getSupportActionBar() != null && getIntent().getBooleanExtra(ARG_WOD, false)) {
            getSupportActionBar().setTitle(R.string.facility_area_workouts_of_the_day_title);
        }
        RecyclerView list = findViewById(R.id.recyclerViewWorkout);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExerciseAdapter();
        list.setAdapter(adapter);
        View start = findViewById(R.id.button_mark);
        start.setEnabled(false);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                StartWorkoutSessionTask.startWorkout(presenter, workout.getId(), FacilityConstants.facilityId);
            }
        });

        presenter = new ActivityPresenter(this, savedInstanceState, this);
        Bundle args = new Bundle();
        args.putString("args_workout_id", getIntent().getStringExtra(ARG_WORKOUT_ID));
        args.putString("args_facility_id", FacilityConstants.facilityId);
        presenter.startOperation(GET_WORKOUT, args);
    }

    @Override
    public void onOperationResult(int requestCode, String operation, Bundle args, Bundle result) {
        if (GET_WORKOUT.equals(operation)) {
            if (result != null && result.containsKey("result")) {
                workout = new Gson().fromJson(result.getString("result"), WorkoutSession.class);
                ((TextView) findViewById(R.id.txtViewWorkoutTitle)).setText(workout.getName());
                List<PhysicalActivityDefinition> exercises = workout.getExercises() == null
                        ? new ArrayList<PhysicalActivityDefinition>() : workout.getExercises();
                ((TextView) findViewById(R.id.txtViewWorkoutSubtitle)).setText(exercises.size() + " " + getString(R.string.EXERCISES_UNIT));
                adapter.setItems(exercises);
                findViewById(R.id.button_mark).setEnabled(true);
            } else {
                Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        } else if (START_WORKOUT.equals(operation)) {
            if (result != null && !result.containsKey(StartWorkoutSessionTask.outputErrorsKey)) {
                CurrentWorkoutSessionActivity.startWithArgs(this, new CurrentWorkoutSessionActivity.OpenSessionArgs());
                finish();
            } else {
                findViewById(R.id.button_mark).setEnabled(true);
                Toast.makeText(this, getString(R.string.common_failure), Toast.LENGTH_SHORT).show();
            }
        }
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
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    /** One row per exercise, showing its name. */
    static class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.Holder> {
        private List<PhysicalActivityDefinition> items = new ArrayList<>();

        static class Holder extends RecyclerView.ViewHolder {
            final TextView nameText;

            Holder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(android.R.id.text1);
            }
        }

        void setItems(List<PhysicalActivityDefinition> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.nameText.setText(items.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
