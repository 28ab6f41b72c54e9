/*
 * Shows one selected exercise so the user can edit its sets and measurements, then adds it to a
 * workout. onCreate parses the request parameters from a JSON intent extra, starts an async fetch
 * of the exercise through ActivityPresenter, and starts a loader whose result sets the current
 * prescription or suggestion. When the fetch result arrives, an exercise, a property list, a step
 * list and a constraint list are derived and handed to the adapter, and the edit dialogs then
 * change those lists in place. The add button picks a target from the request parameters,
 * prescription and suggestion, sometimes through a confirmation dialog, and add results finish the
 * activity.
 */
package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.adapters.ExerciseDetailAdapter;
import app.base.BaseActivity;
import app.bridge.AddPhysicalActivityOp;
import contents.ContentsLoader;
import app.dialogs.ButtonDialogFragment;
import app.exercise.EditDialogFragment;
import app.bridge.AddSessionActivityOp;
import app.bridge.StartWorkoutSessionTask;
import app.training3.WorkoutUtils;
import constants.FacilityConstants;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TPEditModeTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEdit;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.model.UserPhysicalActivity;
import com.solnotor.lorlalia.support.ModelFormatter;
import com.solnotor.lorlalia.v2.utils.extension.ContextExtensionsKtKt;
import com.solnotor.lorlalia.workout.activity.VideoPlayerActivity;
import bridaren.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All user and async events come back into this class: the presenter results, the adapter clicks,
 * the edit dialog callbacks and the yes/no dialog callbacks all work on the fields below.
 */
public class NewExerciseActivity extends BaseActivity
        implements AsyncResultListener,
        ExerciseDetailAdapter.ExerciseDetailListener,
        EditDialogFragment.EditDialogCallback,
        View.OnClickListener,
        ButtonDialogFragment.ButtonDialogCallback {

    /**
     * The same id is passed to initLoader in onCreate and to destroyLoader in onDestroy, so both
     * calls must use this constant.
     */
    private static final int EXERCISES_LOADER_ID = 19;

    /**
     * These tags tell onPositiveClick and onNegativeClick which confirmation dialog produced the
     * click.
     */
    private static final String DIALOG_ADD_TO_PRESCRIBED = "dialog_add_to_prescribed";
    private static final String DIALOG_ADD_TO_SUGGESTED = "dialog_add_to_suggested";

    /**
     * onSaveInstanceState writes each of these keys and restoreFields reads them back, so a
     * renamed key loses that value on recreation.
     */
    private static final String KEY_PHYSICAL_ACTIVITY = "physical_activity";
    private static final String KEY_CONSTRAINTS = "constraints";
    private static final String KEY_PROPERTIES = "properties";
    private static final String KEY_STEPS = "steps";

    /**
     * start stores the request parameters under this key as a JSON string, and onCreate parses
     * them back.
     */
    private static final String ARG_REQUEST_PARAMS = "args_request_params";

    /**
     * This is -1 until onCreate starts the fetch, and it is saved as "request_id". A recreated
     * activity can then ask the presenter whether the fetch is still pending instead of starting a
     * second one.
     */
    private int requestId = -1;

    private RecyclerView recyclerView;
    private ActivityPresenter presenter;
    private ExerciseDetailAdapter adapter;

    private String facilityId;
    /**
     * This stays null until the fetch result or the saved state sets it. buildAddRequest and both
     * edit-click handlers dereference it.
     */
    private UserPhysicalActivity physicalActivity;
    private ArrayList<PhysicalPropertyConstraint> constraints;
    private ArrayList<PhysicalPropertyBuilder> properties;
    private ArrayList<PropertySet> steps;

    /**
     * The loader sets this when it asks for an add to the prescription before the exercise has
     * been fetched. The fetch branch of onOperationResult clears it and performs the add.
     */
    private boolean addPending;

    private AddExerciseActivity.ExerciseRequestParams requestParams;
    /**
     * The loader callback sets at most one of suggestion and prescription. When both are null,
     * onAddButtonClicked falls through to a free workout, and editMode holds the loaded training
     * program that confirmAdd checks.
     */
    private WorkoutSession suggestion;
    private WorkoutSession2 prescription;
    private TrainingProgram2 editMode;

    private LoaderManager.LoaderCallbacks<ContentsLoader.ContentsLoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<ContentsLoader.ContentsLoadResult>() {

        @Override
        public void onLoadFinished(Loader<ContentsLoader.ContentsLoadResult> loader, ContentsLoader.ContentsLoadResult data) {
            // A null result leaves prescription, suggestion and editMode as they were.
            if (data != null) {

                editMode = data.trainingProgram;

                // A loaded prescription takes priority and drops any earlier suggestion.
                if (data.prescription != null) {
                    prescription = data.prescription;
                    suggestion = null;

                    // The Handler post runs confirmAdd on a later pass of the main loop, after
                    // onLoadFinished has returned, rather than inside the loader callback.
                    if (data.addDelayed) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                confirmAdd();
                            }
                        });
                    } else if (data.addPhysicalActivity) {
                        // If the exercise has not arrived yet, the add is recorded in addPending
                        // instead of building a request from a null exercise.
                        if (physicalActivity == null) {
                            addPending = true;
                        } else {
                            addToPrescription();
                        }
                    }
                } else if (TextUtils.isEmpty(data.errorMessage)) {
                    // With no prescription and no error, the result either clears both targets or
                    // shows the no-workout dialog, which leaves the previous targets in place.
                    if (data.clearSelection) {
                        // no suggestion and no prescription
                        prescription = null;
                        suggestion = null;
                    } else {
                        DialogUtils.showNoWorkoutDialog(NewExerciseActivity.this, facilityId);
                    }
                } else {
                    // When an error comes with a suggestion, the suggestion becomes the target and
                    // no error is shown. The error dialog appears only when there is no suggestion
                    // either.
                    if (data.suggestion == null) {
                        prescription = null;
                        suggestion = null;
                        DialogUtils.showErrorDialog(NewExerciseActivity.this, data.errorMessage);
                    } else {
                        prescription = null;
                        suggestion = data.suggestion;
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ContentsLoader.ContentsLoadResult> loader) {

        }

        @Override
        public Loader<ContentsLoader.ContentsLoadResult> onCreateLoader(int id, Bundle args) {
            // The loader id and args are not used, so the loader is always built the same way.
            return new ContentsLoader(NewExerciseActivity.this);
        }
    };

    /**
     * The user is asked only when the workout type is not Free and, if a training program is
     * loaded, only when its edit mode is Edit. For example, a non-Free prescription whose program
     * is in a different mode skips the dialog and goes straight to addToPrescription. Callers
     * reach this only with prescription set.
     */
    private void confirmAdd() {
        boolean askConfirmation = !WorkoutSessionTypes.Free.equals(prescription.getWorkoutType());
        if (askConfirmation && editMode != null) {
            askConfirmation = editMode.getEditMode().equals(TPEditModeTypes.Edit);
        }
        if (askConfirmation) {
            showDialogWithTitle(
                    DIALOG_ADD_TO_PRESCRIBED,
                    getString(R.string.dialog_information_title),
                    getString(R.string.addexe_to_current_and_prescribed),
                    getString(R.string.common_yes),
                    getString(R.string.common_no),
                    null,
                    null);
        } else {
            addToPrescription();
        }
    }

    /** Adds the exercise at the prescription's next training index. */
    private void addToPrescription() {
        int index = ModelFormatter.TrainingEfficacyHelper.getNextTrainingIndex(prescription);
        // The index from the helper becomes the position of the new entry, and the operation is
        // keyed by the prescription's getIdCr value rather than a session id.
        AddPhysicalActivityOp.enqueueAddPhysicalActivity(presenter, buildAddRequest(index), prescription.getIdCr());
    }

    private void addSelectedExercise(String workoutSessionId, String prescribedWorkoutId,  int exercisePosition) {
        // On success, the ADD_USER_WORKOUT_SESSION_PHYSICAL_ACTIVITY branch of onOperationResult
        // finishes when a prescription is being edited, and otherwise goes on to
        // addToPrescription.
        AddSessionActivityOp.enqueueAddSessionActivity(presenter, facilityId, workoutSessionId, prescribedWorkoutId, buildAddRequest(exercisePosition));
    }

    private PhysicalActivityEntry buildAddRequest(int exercisePosition) {
        // The steps and properties come from the lists the edit dialogs have changed, so user
        // edits are what get sent. The target type and step groups are copied unchanged from the
        // fetched exercise, which must be non-null here.
        return new PhysicalActivityEntry()
                .setPosition(exercisePosition)
                .setPhysicalActivityId(physicalActivity.getPhysicalActivityId())
                .setPhysicalActivityData(
                        new PhysicalActivityData()
                                .setSteps(WorkoutUtils.PlanMapper.toGroupDetails(steps))
                                .setData(WorkoutUtils.PlanMapper.toMeasures(properties))
                                .setTarget(physicalActivity.getTargetType())
                                .setStepGroups(physicalActivity.getDisplayPrescibedPhysicalActivity().getStepGroups())

                );
    }

    private void showContent() {
        // show action button
        View addActionButton = findViewById(R.id.button_add);
        // The add button gets its click listener and is made visible only here, once the exercise
        // is available.
        addActionButton.setOnClickListener(this);
        addActionButton.setVisibility(View.VISIBLE);

        // set data on adapter
        adapter.setData(physicalActivity, constraints, properties, steps);
    }

    @Override
    public void onClick(View v) {
        if (R.id.button_add == v.getId()) {
            onAddButtonClicked();
        }
    }

    private void onAddButtonClicked() {
        // Decision order: editing a prescription first, then starting a free workout, then the
        // loaded prescription or suggestion. For example, with neither flag set, no prescription
        // and a suggestion, the DIALOG_ADD_TO_SUGGESTED dialog is shown.
        hidePageLoading();

        if (requestParams.isEditingPrescription()) {
            // editing a prescription.
            addSelectedExercise(requestParams.getPrescribedWorkoutSessionId(), requestParams.getPrescribedWorkoutId(), requestParams.getPrescribedWorkoutSessionExercisesCount() + 1);
        } else if (requestParams.isStartingFreeWorkout()) {
            DialogUtils.startFreeWorkout(getApplicationContext(), facilityId);
        } else if (prescription == null) {
            if (suggestion == null) {
                DialogUtils.startFreeWorkout(getApplicationContext(), facilityId);
            } else {
                showDialogWithTitle(
                        DIALOG_ADD_TO_SUGGESTED,
                        getString(R.string.dialog_information_title),
                        getString(R.string.addexe_where_to_add),
                        getString(R.string.dialog_yes_button),
                        getString(R.string.common_no),
                        null,
                        null);
            }
        } else {
            confirmAdd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout
        setContentView(R.layout.activity_new_exercise);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbarWithAppColor(toolbar, true, true, true);
        getSupportActionBar().setTitle(R.string.addexe_title);

        // The intent extra was written by start with the same Gson type, so the round trip gives
        // back the caller's parameters.
        this.requestParams = new Gson().fromJson(getIntent().getStringExtra(ARG_REQUEST_PARAMS), AddExerciseActivity.ExerciseRequestParams.class);

        // Setup the recycle view
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself as both the context and the ExerciseDetailListener, so
        // adapter clicks arrive in onVideoClick, onSetPropertyClick, onMachinePropertyClick and
        // onAddProperty.
        adapter = new ExerciseDetailAdapter(this, this, ContextExtensionsKtKt.getMainColorForApp(this));
        recyclerView.setAdapter(adapter);

        // The presenter gets the saved state here, and onSaveInstanceState hands it the same
        // outgoing bundle. That shared bundle is what isRequestPending relies on.
        presenter = new ActivityPresenter(this, savedInstanceState, this);
        facilityId = FacilityConstants.facilityId;

        if (savedInstanceState != null) {
            restoreFields(savedInstanceState);
        }

        // physicalActivity is non-null only after saved state has been restored above. A fresh launch
        // starts the fetch, unless a request restored from saved state is still pending.
        if (physicalActivity == null) {
            // check for pending operations
            if (!presenter.isRequestPending(requestId)) {
                Bundle extras = new Bundle();
                // These two extras, facility and selected exercise id, are the whole input of the
                // fetch operation.
                extras.putString("facility_id", facilityId);
                extras.putString("physical_activity_id", requestParams.getSelectedPhysicalActivityId());

                // The returned id is kept so that isRequestPending can find this same request
                // after recreation.
                requestId = presenter.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.NEW_USER_PHYSICAL_ACTIVITY", extras);
            }
        } else {
            // already retrieved exercise - show it
            showContent();
        }

        // This runs on every create, so a new or restored activity always gets a loader result
        // that sets the add targets.
        getSupportLoaderManager().initLoader(EXERCISES_LOADER_ID, new Bundle(), loaderCallbacks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is destroyed on every onDestroy, including recreation, so the next onCreate's
        // initLoader builds a new ContentsLoader.
        getSupportLoaderManager().destroyLoader(EXERCISES_LOADER_ID);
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
        // The presenter's pause and resume calls follow the activity lifecycle so its result
        // delivery matches the activity's state.
        presenter.onPause();
    }

    private void restoreFields(Bundle savedInstanceState) {
        Gson gson = new Gson();
        // A missing key gives null strings, which Gson parses to null, so the fields stay as on a
        // fresh launch and request_id defaults to -1.
        requestId = savedInstanceState.getInt("request_id", -1);
        physicalActivity = gson.fromJson(savedInstanceState.getString(KEY_PHYSICAL_ACTIVITY), UserPhysicalActivity.class);
        constraints = gson.fromJson(savedInstanceState.getString(KEY_CONSTRAINTS), new TypeToken<ArrayList<PhysicalPropertyConstraint>>() {}.getType());
        properties = gson.fromJson(savedInstanceState.getString(KEY_PROPERTIES), new TypeToken<ArrayList<PhysicalPropertyBuilder>>() {}.getType());
        steps = gson.fromJson(savedInstanceState.getString(KEY_STEPS), new TypeToken<ArrayList<PropertySet>>() {}.getType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        // The lists are stored as JSON strings instead of Parcelables. The keys must match those
        // read in restoreFields.
        outState.putInt("request_id", requestId);
        // Gson writes a null field as the JSON literal null, which restoreFields parses back to
        // null, so an exercise that was never fetched stays unfetched.
        outState.putString(KEY_PHYSICAL_ACTIVITY, gson.toJson(physicalActivity));
        outState.putString(KEY_CONSTRAINTS, gson.toJson(constraints));
        outState.putString(KEY_PROPERTIES, gson.toJson(properties));
        outState.putString(KEY_STEPS, gson.toJson(steps));
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same bundle after the activity's fields.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onOperationResult(int requestId, String action, Bundle extras, Bundle resultData) {
        this.showPageLoading();
        if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.NEW_USER_PHYSICAL_ACTIVITY".equals(action)) {
            if (resultData.containsKey("res_result_json_string")) {
                PhysicalActivityEdit physicalActivityData = new Gson().fromJson(resultData.getString("res_result_json_string"), PhysicalActivityEdit.class);
                this.physicalActivity = physicalActivityData.getUserPhysicalActivity();
                this.physicalActivity.setStatus(PhysicalActivityStatusTypes.ToDo);

                // The three working lists all come from the displayed prescribed exercise. Dialogs
                // and buildAddRequest work only on these lists from here on.
                this.properties = WorkoutUtils.PlanMapper.toSetList(this.physicalActivity.getDisplayPrescibedPhysicalActivity().getProperties());
                this.steps = WorkoutUtils.PlanMapper.toGroups(this.physicalActivity.getDisplayPrescibedPhysicalActivity().getSteps());
                this.constraints = WorkoutUtils.PlanMapper.toActivities(this.physicalActivity.getDisplayPrescibedPhysicalActivity().getConstraints());

                showContent();
                // This completes an add that the loader asked for before the exercise existed.
                // addPending is cleared first so the add runs only once.
                if (addPending && prescription != null) {
                    addPending = false;
                    addToPrescription();
                }
            } else if (resultData.containsKey("errors_json_string")) {
                // Only the first error's message is shown. An empty error list shows nothing.
                List<ApiError> data = new Gson().fromJson(resultData.getString("errors_json_string"), new TypeToken<List<ApiError>>(){}.getType());
                if (data.size() > 0) {
                    showDialog("dialog_search_facilities_error", getString(R.string.dialog_information_title), data.get(0).getErrorMessage(), getString(R.string.common_ok), null, null);
                }
            } else {
                // A result with neither key is treated as a connection failure.
                Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.ADD_PHYSICAL_ACTIVITY".equals(action)) {
            if (resultData.containsKey("result")) {
                DialogUtils.notifyExerciseAdded(getApplicationContext());

                setResult(12);
                finish();
            } else if (resultData.containsKey("errors")) {
                List<ApiError> data = new Gson().fromJson(resultData.getString("errors"), new TypeToken<List<ApiError>>(){}.getType());
                if (data.size() > 0) {
                    showDialog("dialog_search_facilities_error", getString(R.string.dialog_information_title), data.get(0).getErrorMessage(), getString(R.string.common_ok), null, null);
                }
            } else {
                Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.ADD_USER_WORKOUT_SESSION_PHYSICAL_ACTIVITY".equals(action)) {
            // A missing "result" boolean counts as false, so the errors check or the connection
            // toast decides what happens next.
            if (resultData.getBoolean("result", false)) {
                // if editing prescription, got result
                if (requestParams.isEditingPrescription()) {
                    setResult(12);
                    finish();
                } else {
                    addToPrescription();
                }
            } else if (resultData.containsKey("errors")) {
                List<ApiError> data = new Gson().fromJson(resultData.getString("errors"), new TypeToken<List<ApiError>>(){}.getType());
                if (data.size() > 0) {
                    showDialog("dialog_search_facilities_error", getString(R.string.dialog_information_title), data.get(0).getErrorMessage(), getString(R.string.common_ok), null, null);
                }
            } else {
                Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(int requestId, String operationName) {
        this.showPageLoading();
        Toast.makeText(this, getString(R.string.common_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoClick(String urlVideo) {
        // String.replace swaps every ".f4v" in the URL for ".mp4" before the player starts.
        VideoPlayerActivity.startForResultWithLandscape(this, urlVideo.replace(".f4v", ".mp4"), true);
    }

    @Override
    public void onSetPropertyClick(PropertySet set, int position) {
        if (!PhysicalActivityStatusTypes.ToDo.equals(physicalActivity.getStatus())) return;

        // Delete is offered only when there is more than one step, matching the onDelete guard
        // that keeps at least one step. The dialog gets a new list rather than the step's own
        // list.
        EditDialogFragment dialog = EditDialogFragment.createWithDelete(
                position,
                new ArrayList<>(set.getProperties()),
                constraints,
                true,
                steps.size() > 1);

        FragmentManager fm = getSupportFragmentManager();
        dialog.setCallback(this);
        dialog.show(fm, "fragment_dialog");
    }

    @Override
    public void onMachinePropertyClick(PhysicalPropertyBuilder property, int position) {
        if (!PhysicalActivityStatusTypes.ToDo.equals(physicalActivity.getStatus())) return;

        EditDialogFragment dialog = EditDialogFragment.createForMeasurement(
                position,
                property,
                constraints);

        FragmentManager fm = getSupportFragmentManager();
        dialog.setCallback(this);
        dialog.show(fm, "fragment_dialog");
    }

    @Override
    public void onSave(int position, List<PhysicalPropertyBuilder> properties, boolean save) {
        if (save) {
            PropertySet exerciseGroup = this.steps.get(position);
            exerciseGroup.setProperties(properties);
            this.steps.set(position, exerciseGroup);
        } else {
            // Replace each property that has the same physical property
            for (PhysicalPropertyBuilder property : properties) {
                for (PhysicalPropertyBuilder targetPropertie : this.properties) {
                    if (property.getPhysicalProperty().equals(targetPropertie.getPhysicalProperty())) {
                        // list.set does not change the list's size, so the loop over the same list
                        // keeps going. The replaced entry is found with indexOf.
                        this.properties.set(this.properties.indexOf(targetPropertie), property);
                    }
                }
            }
        }

        adapter.setData(physicalActivity, constraints, this.properties, steps);

        // Positions are renumbered after the adapter receives the lists.
        renumberSteps();
    }

    @Override
    public void onAddProperty(PropertySet set) {
        // The copy of the tapped set is appended as a new last step. The scroll is posted so it
        // runs after the RecyclerView has taken the new item count.
        PropertySet newGroup = WorkoutUtils.copyExerciseGroup(set);
        steps.add(newGroup);
        adapter.setData(physicalActivity, constraints, properties, steps);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public void onDelete(int position) {
        // Deleting when only one step remains does nothing, so the exercise always keeps at least
        // one step.
        if (steps.size() > 1) {
            steps.remove(position);
            adapter.setData(physicalActivity, constraints, this.properties, this.steps);

            renumberSteps();
        }
    }

    /**
     * Positions are 1-based in list order, so three steps get 1, 2 and 3.
     */
    private void renumberSteps() {
        int index=0;
        for (PropertySet exerciseGroup : steps) {
            exerciseGroup.setPosition(++index);
        }
    }

    @Override
    public void onPositiveClick(String tag, Bundle extras) {
        if (DIALOG_ADD_TO_PRESCRIBED.equals(tag)) {
            // Yes on the prescribed dialog adds the exercise to the prescription's workout session
            // at count plus one, with no prescribed workout id.
            addSelectedExercise(prescription.getWorkoutSessionId(), null, prescription.getExercises().size() + 1);
        } else if (DIALOG_ADD_TO_SUGGESTED.equals(tag)) {
            // Yes on the suggested dialog starts the suggested workout session rather than adding
            // the exercise to it.
            StartWorkoutSessionTask.startWorkout(presenter, suggestion.getWorkoutSessionId(), facilityId);
        }
    }

    @Override
    public void onNegativeClick(String tag, Bundle extras) {
        if (DIALOG_ADD_TO_PRESCRIBED.equals(tag)) {
            // No on the prescribed dialog adds the exercise only to the prescription, by its next
            // training index.
            addToPrescription();
        } else if (DIALOG_ADD_TO_SUGGESTED.equals(tag)) {
            // No on the suggested dialog ignores the suggestion and starts a free workout.
            DialogUtils.startFreeWorkout(getApplicationContext(), facilityId);
        }
    }

    @Override
    public void onNeutralClick(String tag, Bundle extras) {
    }

    @Override
    public void onDialogCancel(String s, Bundle bundle) {

    }

    /**
     * The caller's parameters are sent as JSON under ARG_REQUEST_PARAMS, and the result comes back
     * to the caller with request code 13.
     */
    public static void start(Activity activity, AddExerciseActivity.ExerciseRequestParams requestParams) {
        Intent intent = new Intent(activity, NewExerciseActivity.class);
        intent.putExtra(ARG_REQUEST_PARAMS, new Gson().toJson(requestParams));
        activity.startActivityForResult(intent, 13);
    }
}
