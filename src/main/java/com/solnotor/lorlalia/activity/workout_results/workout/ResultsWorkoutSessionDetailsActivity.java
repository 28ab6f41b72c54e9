/*
 * Lists the exercises of one performed workout, loaded by id through a loader, and lets the user
 * delete them by swiping when the caller allows it. A swipe removes the item at once, files it in
 * pendingRemovals and asks WorkoutTracker to delete it. Removing the last deletable item first
 * needs confirmation in a dialog. The outcome comes back as a local broadcast to deleteReceiver,
 * which is registered only between onResume and onPause. The receiver restores the item on failure
 * or, when nothing deletable remains, finishes with result 99. Leaving with back after any
 * deletion sets result 98.
 */
package com.solnotor.lorlalia.activity.workout_results.workout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnotor.lorlalia.dialogs.MwAlertDialog;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PerformedWorkout;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.workout.activity.workout.WorkoutSessionPhysicalActivitiesActivity;

import app.base.BaseActivity;
import app.databinding.ListToolbarBinding;
import app.format.FormatUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.sync.WorkoutTracker;
import app.training2.ActivityList;
import app.training2.Exercise;
import app.training2.ExerciseGroup;
import app.ui.dialog.LoadingDialogFragment;
import app.workout4.WorkoutUtils;
import app.workoutresults.ExerciseResultsAdapter;
import workout.loader.WorkoutLoader;
import bridaren.DialogUtils;

import com.solnotor.lorlalia.support.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultsWorkoutSessionDetailsActivity extends BaseActivity implements ExerciseResultsAdapter.Listener, ResultsSwipeCallback.Listener {

	private ListToolbarBinding binding;

	private int workoutId;
	private int partitionDate;
	private PerformedWorkout workout;
	private ExerciseResultsAdapter adapter;
	/**
	 * Set after the first successful delete, so that leaving with back reports result 98.
	 */
	private boolean exerciseDeleted = false;
	/**
	 * Swiped items awaiting the outcome of their delete. Each is keyed by the activity or group
	 * position from onItemSwiped and holds the exercise and its former adapter index, so it can be
	 * put back.
	 */
	private HashMap<Integer, Pair<Exercise, Integer>> pendingRemovals = new HashMap<>();

	private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both single and group deletes are answered by a local broadcast carrying the key in
			// ARGS_POSITION and a success flag in ARGS_RESULT.
			if ("ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITY".equals(intent.getAction()) || "ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITIES".equals(intent.getAction())) {
				LoadingDialogFragment.dismissLoading(getSupportFragmentManager());

				int position = intent.getIntExtra("ARGS_POSITION", -1);

				boolean result = intent.getBooleanExtra("ARGS_RESULT", false);
				// On failure the item is reinserted at its former index; restoreItem expects
				// ARGS_POSITION to be a key present in pendingRemovals.
				if (!result) {
					restoreItem(position);
					Toast.makeText(getApplicationContext(), R.string.exercise_delete_error, Toast.LENGTH_SHORT).show();
				} else {
					exerciseDeleted = true;
					Toast.makeText(getApplicationContext(), R.string.exercise_deleted, Toast.LENGTH_SHORT).show();
					// When no completed exercise or non-empty group is left, the screen closes
					// with result 99 instead of showing an empty list.
					if (hasNoPendingItems()) {
						ResultsWorkoutSessionDetailsActivity.this.setResult(99);
						finish();
					}
				}
				// Cleared in both outcomes, after restoreItem has read the entry.
				pendingRemovals.remove(position);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_results_workout_details);

		workoutId = getIntent().getIntExtra("args_workout", 0);
		partitionDate = getIntent().getIntExtra("partition_date", 0);

		setupToolbarWithAppColor(binding.toolbar, true, true, true);
		getSupportActionBar().setTitle(R.string.workouts_results_exercises);

		adapter = new ExerciseResultsAdapter(this, new ActivityList());
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setHasFixedSize(true);
		binding.recyclerView.setAdapter(adapter);

		// Swipe-to-delete is attached only when the caller passes delete_ex true; otherwise items
		// can only be clicked.
		if (getIntent().getBooleanExtra("delete_ex", false)) {
			ItemTouchHelper helper = new ItemTouchHelper(new ResultsSwipeCallback(this, this));
			helper.attachToRecyclerView(binding.recyclerView);
		}

		// Loader id 233 lets the loader manager hand back the existing loader after recreation
		// instead of starting a new one.
		getSupportLoaderManager().initLoader(233, getIntent().getExtras(), loaderCallbacks);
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

		// Paired with onResume, so delete results that arrive while the screen is paused are not
		// received.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter f = new IntentFilter("ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITY");
		f.addAction("ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITIES");
		LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver, f);
	}

	@Override
	public void onBackPressed() {
		// 98 marks that something was deleted but items remain; 99 is set by the receiver when
		// nothing is left.
		if (exerciseDeleted)
			setResult(98);

		super.onBackPressed();
	}

	@Override
	public void onItemSwiped(Exercise e) {
		// Must be counted before the item is removed, so a count of 1 means the swiped item is the
		// last deletable one.
		boolean isLastItem = isOnlyDeletableItem();

		ArrayList<Exercise> list = adapter.getItems();
		int position = list.indexOf(e);

		list.remove(e);
		adapter.notifyItemRemoved(position);

		// The key is the physical activity position for a single exercise and the group position
		// otherwise. For example, an exercise at position 4 is stored under 4 together with its
		// adapter index.
		final int pendingId = e.getPhysicalActivity() != null ? e.getPhysicalActivity().getPosition() : e.getGroupInfo().getPosition();
		pendingRemovals.put(pendingId, new Pair<>(e, position));

		// Deleting the last item removes the workout, so this case asks first. Closing the dialog
		// puts the item back and sends nothing.
		if (isLastItem) {
			final Exercise exercise = e;

			com.solnotor.lorlalia.dialogs.MwAlertDialog.show(getSupportFragmentManager(), new MwAlertDialog.Params()
					.setIconRes(R.drawable.ic_delete_charcoal_grey_24px)
					.setTitle(getString(R.string.workout_delete_title))
					.setMessage(getString(R.string.workout_delete_message))
					.setMainActionText(getString(R.string.common_delete))
			).setListener(new MwAlertDialog.NoOpActionListener() {
				@Override
				public void onMainActionClicked(String tag) {
					LoadingDialogFragment.showLoading(getSupportFragmentManager());
					sendResults(exercise);
				}

				@Override
				public void onCloseClicked() {
					restoreItem(pendingId);
				}
			});
		} else {
			sendResults(e);
		}
	}

	@Override
	public void onItemClick(View view, Exercise e) {
		// Passes the adapter index and the workout id, so workout must already be loaded.
		WorkoutSessionPhysicalActivitiesActivity.startForPerformedCr(this, adapter.getItems().indexOf(e), workout.getIdCr());
	}

	/**
	 * Uses the workout's id and performed date, so it needs a finished load. A single exercise is
	 * deleted by its position; a group sends the positions of its completed inner exercises.
	 */
	private void sendResults(Exercise exercise) {
		WorkoutPhysicalActivity workoutApa = exercise.getPhysicalActivity();

		if (workoutApa != null) {
			WorkoutTracker.deletePhysicalActivity(this, workout.getIdCr(), FormatUtils.toDateInt(workout.getPerformedOn()), workoutApa.getPosition());
		} else {
			List<ExerciseGroup> groups = exercise.getGroups();
			List<Integer> positions = new ArrayList<>();

			// Empty groups are skipped and only completed inner exercises count. A group whose
			// second and third exercises are completed at positions 2 and 3 sends [2, 3] plus the
			// group position.
			for (ExerciseGroup group : groups)

				if (UiUtils.isNotEmpty(group.getExercises()))

					for (Exercise internalExercise : group.getExercises())

						if (WorkoutUtils.isCompleted(internalExercise.getPhysicalActivity()))
							positions.add(internalExercise.getPhysicalActivity().getPosition());

			WorkoutTracker.deletePhysicalActivities(this, workout.getIdCr(), FormatUtils.toDateInt(workout.getPerformedOn()), positions, exercise.getGroupInfo().getPosition());
		}
	}

	/**
	 * True when no item is a completed exercise or a group with items, meaning nothing deletable
	 * remains.
	 */
	private boolean hasNoPendingItems() {
		for (Exercise exercise : adapter.getItems()) {
			if (WorkoutUtils.isCompleted(exercise.getPhysicalActivity()) || app.training3.WorkoutUtils.hasAnyItem(exercise.getGroups()))
				return false;
		}
		return true;
	}

	/**
	 * Counts the same items hasNoPendingItems looks for and reports whether exactly one exists.
	 */
	private boolean isOnlyDeletableItem() {
		int count = 0;
		for (Exercise exercise : adapter.getItems()) {
			if (WorkoutUtils.isCompleted(exercise.getPhysicalActivity()) || app.training3.WorkoutUtils.hasAnyItem(exercise.getGroups())) {
				count++;
			}
		}
		return count == 1;
	}

	private void restoreItem(int position) {
		Pair<Exercise, Integer> p = pendingRemovals.get(position);

		// Reinserts at the index recorded by onItemSwiped.
		adapter.getItems().add(p.second, p.first);
		adapter.notifyItemInserted(p.second);

		// Bring the restored item into view when it is back at the top
		if (p.second == 0)
			binding.recyclerView.scrollToPosition(0);
	}

	private LoaderManager.LoaderCallbacks<WorkoutLoader.LoadResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<WorkoutLoader.LoadResult>() {
		@Override
		public Loader<WorkoutLoader.LoadResult> onCreateLoader(int id, Bundle args) {
			// Ignores the bundle from initLoader and loads by the workout id read in onCreate.
			return new WorkoutLoader(ResultsWorkoutSessionDetailsActivity.this, null, 0L, workoutId);
		}

		@Override
		public void onLoadFinished(Loader<WorkoutLoader.LoadResult> loader, WorkoutLoader.LoadResult data) {
			if (data == null || data.workout == null) {
				// A null result or workout hands off to handleMissingWorkout with the id and
				// partition date from the intent.
				DialogUtils.handleMissingWorkout(ResultsWorkoutSessionDetailsActivity.this, workoutId, partitionDate);
			} else {
				workout = data.workout.getWorkoutSession();
				binding.listContainer.setVisibility(View.GONE);

				// Rebuilds the list from the loaded session; this is the only place workout is
				// set.
				adapter.setData(ActivityList.ActivityListFactory.fromWorkout(workout));
			}
		}

		@Override
		public void onLoaderReset(Loader<WorkoutLoader.LoadResult> loader) {
		}
	};
}
