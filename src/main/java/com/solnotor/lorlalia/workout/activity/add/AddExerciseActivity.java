package com.solnotor.lorlalia.workout.activity.add;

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
import com.google.gson.reflect.TypeToken;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfile;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import constants.FacilityConstants;

/**
 * Picks a physical activity to add: lists the facility's activities page by page (sorted by name)
 * and carries the request parameters along the add-exercise chain as JSON.
 */
public class AddExerciseActivity extends BaseActivity implements AsyncResultListener {

    static final String ARG_REQUEST_PARAMS = "args_request_params";

    protected ExerciseRequestParams requestParams;
    protected ActivityPresenter presenter;
    private ActivityProfileAdapter adapter;
    private boolean loading;
    private int totalCount = Integer.MAX_VALUE;

    /**
     * What the add-exercise chain is for: editing a prescribed session, starting a free workout,
     * and the activity the user picked. Setters return this so callers can chain them.
     */
    public static class ExerciseRequestParams {
        private boolean editingPrescription;
        private boolean startingFreeWorkout;
        private String prescribedWorkoutId;
        private String prescribedWorkoutSessionId;
        private int prescribedWorkoutSessionExercisesCount;
        private String selectedPhysicalActivityId;

        public boolean isEditingPrescription() { return editingPrescription; }

        public ExerciseRequestParams setEditingPrescription(boolean editingPrescription) {
            this.editingPrescription = editingPrescription;
            return this;
        }

        public boolean isStartingFreeWorkout() { return startingFreeWorkout; }

        public ExerciseRequestParams setStartingFreeWorkout(boolean startingFreeWorkout) {
            this.startingFreeWorkout = startingFreeWorkout;
            return this;
        }

        public String getPrescribedWorkoutId() { return prescribedWorkoutId; }

        public ExerciseRequestParams setPrescribedWorkoutId(String prescribedWorkoutId) {
            this.prescribedWorkoutId = prescribedWorkoutId;
            return this;
        }

        public String getPrescribedWorkoutSessionId() { return prescribedWorkoutSessionId; }

        public ExerciseRequestParams setPrescribedWorkoutSessionId(String prescribedWorkoutSessionId) {
            this.prescribedWorkoutSessionId = prescribedWorkoutSessionId;
            return this;
        }

        public int getPrescribedWorkoutSessionExercisesCount() { return prescribedWorkoutSessionExercisesCount; }

        public ExerciseRequestParams setPrescribedWorkoutSessionExercisesCount(int count) {
            this.prescribedWorkoutSessionExercisesCount = count;
            return this;
        }

        public String getSelectedPhysicalActivityId() { return selectedPhysicalActivityId; }

        public ExerciseRequestParams setSelectedPhysicalActivityId(String selectedPhysicalActivityId) {
            this.selectedPhysicalActivityId = selectedPhysicalActivityId;
            return this;
        }
    }

    public static void launch(Activity activity, ExerciseRequestParams requestParams) {
        Intent intent = new Intent(activity, AddExerciseActivity.class);
        intent.putExtra(ARG_REQUEST_PARAMS, new Gson().toJson(requestParams));
        // Request code 13: a screen further down the chain answers 12 to close the whole chain.
        activity.startActivityForResult(intent, 13);
    }

    /** The operation that serves a page of activities. */
    protected String operationName() {
        return "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES";
    }

    /** Adds what narrows the list to the page request. */
    protected void fillPageRequest(Bundle bundle) {
        bundle.putString("search_text", null);
    }

    private void requestNextPage() {
        if (loading || adapter.getItemCount() >= totalCount) {
            return;
        }
        loading = true;
        Bundle bundle = new Bundle();
        // 1-based inclusive range of ten items after the ones already shown.
        bundle.putInt("from", adapter.getItemCount() + 1);
        bundle.putInt("to", adapter.getItemCount() + 10);
        bundle.putString("facility_id", FacilityConstants.facilityId);
        fillPageRequest(bundle);
        presenter.startOperation(operationName(), bundle);
    }

    @Override
    public void onOperationResult(int requestCode, String operation, Bundle args, Bundle result) {
        if (!operationName().equals(operation)) {
            return;
        }
        loading = false;
        View pageLoading = findViewById(R.id.pageLoading);
        if (pageLoading != null) {
            pageLoading.setVisibility(View.GONE);
        }
        if (result != null && result.containsKey("items")) {
            List<ActivityProfile> items = new Gson().fromJson(result.getString("items"),
                    new TypeToken<ArrayList<ActivityProfile>>() { }.getType());
            adapter.appendItems(items);
            totalCount = result.getInt("total_count", 0);
        } else {
            // Stop paging after a failure; the list keeps what it has.
            totalCount = adapter.getItemCount();
            Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_types_by_group);
        requestParams = new Gson().fromJson(getIntent().getStringExtra(ARG_REQUEST_PARAMS), ExerciseRequestParams.class);
        if (requestParams == null) {
            requestParams = new ExerciseRequestParams();
        }
        RecyclerView recyclerView = findViewById(R.id.list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActivityProfileAdapter();
        // A tap opens the chosen activity's detail, where it is added.
        adapter.onPick = new ActivityProfileAdapter.OnPick() {
            @Override
            public void onPick(ActivityProfile profile) {
                NewExerciseActivity.start(AddExerciseActivity.this, requestParams.setSelectedPhysicalActivityId(profile.getId()));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Loads the next page once the last loaded row is visible.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    requestNextPage();
                }
            }
        });
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.addexe_title);
        }
        presenter = new ActivityPresenter(this, savedInstanceState, this);
        requestNextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 12 from further down the chain closes this screen too.
        if (requestCode == 13 && resultCode == 12) {
            setResult(12);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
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

    /** One row per activity, showing its name. */
    static class ActivityProfileAdapter extends RecyclerView.Adapter<ActivityProfileAdapter.Holder> {
        private final List<ActivityProfile> items = new ArrayList<>();
        OnPick onPick;

        interface OnPick {
            void onPick(ActivityProfile profile);
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView nameText;

            Holder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(android.R.id.text1);
            }
        }

        void appendItems(List<ActivityProfile> newItems) {
            if (newItems == null) {
                return;
            }
            int start = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.nameText.setText(items.get(position).getName());
            final ActivityProfile profile = items.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPick != null) {
                        onPick.onPick(profile);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
