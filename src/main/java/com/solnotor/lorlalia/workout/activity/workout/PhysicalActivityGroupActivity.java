/*
 * Shows a grouped workout as an expandable list of rounds, where each round expands to its
 * exercises and a right swipe switches an exercise between done and to-do. The grouped Exercise
 * arrives through the static weak reference that launch sets, and onCreate builds the expandable
 * manager, the wrapped adapter and the swipe helper around it. Swipes start asynchronous mark-done
 * or delete operations through the presenter, and onOperationResult applies their outcome to the
 * shared GroupedWorkoutData and refreshes the row. For type 1 groups a loader fetches the plan
 * entries for the set range and attaches one to each exercise. lastPosition tracks the round to
 * execute next; it is passed to the execution screen and read back from it.
 */
package com.solnotor.lorlalia.workout.activity.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;

import app.workout2.GroupedWorkoutData;
import app.workout2.PhysicalActivityExpandableAdapter;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import asyncop.DeletePhysicalActivitiesOp;
import asyncop.MarkPhysicalActivityAsDoneOp;
import app.base.BaseActivity;
import app.databinding.AppBarListBinding;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import execution.ExecutionHelper;
import loader.CalendarEventStaff;
import app.training2.Exercise;
import app.training2.ExerciseGroup;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import app.training3.WorkoutUtils;
import com.google.gson.reflect.TypeToken;
import training.ui.PhysicalActivitySwipeCallback;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhysicalActivityGroupActivity extends BaseActivity implements RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener, PhysicalActivityExpandableAdapter.OnItemClickListener,
        ExecutionHelper.Callback, AsyncResultListener, PhysicalActivitySwipeCallback.SwipeListener {

    /**
     * Intent extra key for the picture URL that launch stores and onCreate hands to the adapter.
     */
    private static final String ARG_PICTURE_URL = "args_picture_url";
    /**
     * Bundle key under which onSaveInstanceState stores the expandable manager state and onCreate
     * reads it back.
     */
    private static final String ARG_SAVED_STATE_EXPANDABLE_ITEM_MANAGER =
            "args_saved_state_expandable_item_manager";

    /**
     * Hands the grouped Exercise from launch to onCreate without putting it in the intent; being
     * weak, it can be cleared before onCreate runs, and then the screen finishes at once.
     */
    private static WeakReference<Exercise> pendingActivity;

    private AppBarListBinding binding;
    private Exercise activity;
    private ActivityPresenter lifecycleHelper;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewExpandableItemManager expandableManager;
    private GroupedWorkoutData groupData;
    private PhysicalActivityExpandableAdapter groupAdapter;
    private ItemTouchHelper headerAdapter;
    private ExecutionHelper executionHelper;

    /**
     * For a type 1 group, gives each exercise its plan entry once the loader for the start-to-end
     * range completes.
     */
    private LoaderManager.LoaderCallbacks<CalendarEventStaff.Result> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<CalendarEventStaff.Result>() {

        // Range bounds kept from onCreateLoader so that onLoadFinished can check the result size
        // against them.
        private int fromPosition;
        private int toPosition;

        @Override
        public Loader<CalendarEventStaff.Result> onCreateLoader(int id, Bundle args) {
            toPosition = args.getInt("args_position_to", 0);
            fromPosition = args.getInt("args_position_from", 0);
            return new CalendarEventStaff(PhysicalActivityGroupActivity.this, fromPosition, toPosition);
        }

        @Override
        public void onLoadFinished(Loader<CalendarEventStaff.Result> loader,
                                   CalendarEventStaff.Result result) {
            if (result == null) {
                return;
            }

            // Entries are applied only when their count matches the inclusive range, e.g. a range
            // from 4 to 9 expects 6 entries; any other size leaves the exercises untouched.
            if (result.activities != null && result.activities.size() == toPosition - fromPosition + 1) {
                for (ExerciseGroup group : activity.getRounds()) {
                    for (int i = 0; i < group.getActivities().size(); i++) {
                        Exercise item = group.getActivities().get(i);
                        // The entry index is roundIndex times the round size plus the position in
                        // the round, counted from the start of the result list: round 2, position
                        // 1, in rounds of 3 picks entry 7.
                        item.setPhysicalActivity(result.activities.get(
                                item.getRoundIndex() * group.getActivities().size() + item.getPositionInRound()));
                    }
                }
                // A full refresh is used because every row may have received a new entry.
                groupAdapter.notifyDataSetChanged();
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
    private int lastPosition;

    /**
     * Scrolls the expanded group into view with a margin of 16 density-independent pixels above
     * and below, e.g. 32 px at density 2.0; 150 is passed as the child item height.
     */
    private void scrollToGroup(int groupPosition) {
        int scrollOffset =
                (int) (16 * getResources().getDisplayMetrics().density);
        expandableManager.scrollToGroup(groupPosition,
                150, scrollOffset, scrollOffset);
    }

    /**
     * Reports whether every exercise of a round is Done or DoneAsModified. An index at or past the
     * round count counts as done, including when there is no activity or no rounds. An empty round
     * also counts as done, since 0 equals 0.
     */
    private boolean isRoundDone(int roundIndex) {
        int roundCount = activity != null && activity.getRounds() != null ? activity.getRounds().size() : 0;
        if (roundIndex < roundCount) {
            List<Exercise> workouts = activity.getRounds().get(roundIndex).getActivities();

            int doneCount = 0;
            for (Exercise ei : workouts) {
                if (ei.getPhysicalActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.Done)
                        || ei.getPhysicalActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.DoneAsModified)) {
                    doneCount++;
                }
            }

            return doneCount == workouts.size();
        }

        return true;
    }

    /**
     * Resets an exercise by deleting its recorded result. The plan position goes in a one-element
     * list, and the group and child positions travel with the operation so that onOperationResult
     * can find the row again.
     */
    private void deleteActivity(Exercise item, int groupPos, int childPos) {
        ArrayList<Integer> toRemove = new ArrayList<>(1);
        toRemove.add(item.getPhysicalActivity().getPosition());
        DeletePhysicalActivitiesOp.start(lifecycleHelper, toRemove, groupPos, childPos);
    }

    /**
     * Installs the swipe handler, which allows only right swipes and reports them to
     * onSwipeAction. It is built once; a later call detaches it first so it is never attached
     * twice.
     */
    private void setupAdapter() {
        if (headerAdapter == null) {
            headerAdapter = new ItemTouchHelper(
                    new PhysicalActivitySwipeCallback(this, 0, ItemTouchHelper.RIGHT, activity, this)
            );
        } else {
            headerAdapter.attachToRecyclerView(null);
        }
        headerAdapter.attachToRecyclerView(binding.recyclerView);
    }

    /**
     * Starts this screen only for group exercises; any other exercise is ignored. The round is
     * passed through pendingActivity, so it must stay strongly reachable elsewhere until onCreate
     * reads it.
     */
    public static void launch(Context context, Exercise round, String pictureUrl) {
        if (round.isGroup()) {
            Intent intent = new Intent(context, PhysicalActivityGroupActivity.class);
            intent.putExtra(ARG_PICTURE_URL, pictureUrl);
            pendingActivity = new WeakReference<>(round);
            context.startActivity(intent);
        }
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean expand, Object payload) {
        if (expand) {
            scrollToGroup(groupPosition);
        }
    }

    @Override
    public void onWorkoutCompleted() {
    }

    @Override
    public void onOperationUpdate(int groupPosition, String reason) {
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean expand, Object payload) {
        // Do nothing.
    }

    @Override
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void onPositionChanged(int newPosition, int groupPosition, int childPosition) {
        lastPosition = newPosition;
        expandableManager.expandGroup(newPosition);
    }

    @Override
    public void onItemClick(Exercise item) {
        PhysicalActivityGroupExecutionActivity.launch(
                this, activity, lastPosition, item.getRoundIndex(), item.getPositionInRound(), false
        );
    }

    @Override
    public void onSwipeAction(PhysicalActivityExpandableAdapter.PhysicalActivityTag tag) {
        if (tag != null && tag.getItem() != null) {
            boolean shouldMark = tag.getItem().getPhysicalActivity().getExecutionStatus()
                    .equals(PhysicalActivityStatusTypes.ToDo);

            if (shouldMark) {
                binding.setLoading(true);
                // The plan entry is converted into a training result before it is sent.
                PhysicalActivityEntry result =
                        WorkoutUtils.PlanMapper.toTrainingResult(tag.getItem().getPhysicalActivity());
                MarkPhysicalActivityAsDoneOp.start(lifecycleHelper, result, tag.getGroupPosition(),
                        tag.getChildPosition());
            } else {
                binding.setLoading(true);
                deleteActivity(tag.getItem(), tag.getGroupPosition(), tag.getChildPosition());
            }
        }
    }

    @Override
    public void onOperationResult(int resultCode, String operation, Bundle args, Bundle resultData) {
        binding.setLoading(false);
        if ("com.solnotor.lorlalia.workout.asyncop.MARK_PHYSICAL_ACTIVITY_AS_DONE".equals(operation)) {
            if (resultData.containsKey("result")) {
                int groupPosition = resultData.getInt("args_round_index");
                int childPosition = resultData.getInt("args_position_in_round");
                // Only the local status is updated, so the row shows the change without the plan
                // being reloaded.
                groupData.getChild(groupPosition, childPosition).getPhysicalActivity()
                        .setExecutionStatus(PhysicalActivityStatusTypes.Done);
                expandableManager.notifyChildItemChanged(groupPosition, childPosition);

                // Finishing the last open exercise of a round moves the next executable round on
                // by one, e.g. from 0 to 1 once all of round 0 is done.
                if (isRoundDone(groupPosition)) {
                    lastPosition++;
                }
            } else {
                // The errors string is parsed as a JSON array of ApiError objects so they can be
                // shown.
                Gson gson = new Gson();
                List<ApiError> errors = gson.fromJson(
                        resultData.getString("errors"),
                        new TypeToken<List<ApiError>>() {
                        }.getType()
                );
                showErrors(errors);
            }
        } else if ("com.solnotor.lorlalia.workout.asyncop.DELETE_PHYSICAL_ACTIVITIES".equals(operation)) {
            if (resultData.containsKey("result")) {
                binding.setLoading(false);

                int groupPosition = resultData.getInt("args_round_index");
                int childPosition = resultData.getInt("args_position_in_round");
                groupData.getChild(groupPosition, childPosition).getPhysicalActivity()
                        .setExecutionStatus(PhysicalActivityStatusTypes.ToDo);
                expandableManager.notifyChildItemChanged(groupPosition, childPosition);
            } else {
                Gson gson = new Gson();
                List<ApiError> errors = gson.fromJson(
                        resultData.getString("errors"),
                        new TypeToken<List<ApiError>>() {
                        }.getType()
                );
                showErrors(errors);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            lastPosition = data.getIntExtra(PhysicalActivityGroupExecutionActivity.EXTRA_ON_BACK_EXECUTABLE_ROUND_INDEX, lastPosition);
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_physical_activity_group);

        activity =
                pendingActivity != null ? pendingActivity.get() : null;
        if (activity == null) {
            finish();
            return;
        }

        lifecycleHelper = new ActivityPresenter(this, savedState, this);
        binding.toolbar.setTitle(activity.getGroupInfo().getName());
        setupToolbarWithAppColor(binding.toolbar, true, true, true);
        layoutManager = new LinearLayoutManager(this);

        // Restores which groups were expanded before the screen was recreated.
        Parcelable eimSavedState = (savedState != null) ?
                savedState.getParcelable(ARG_SAVED_STATE_EXPANDABLE_ITEM_MANAGER)
                : null;
        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);
        expandableManager.setOnGroupExpandListener(this);
        expandableManager.setOnGroupCollapseListener(this);

        groupData = new GroupedWorkoutData(activity);
        groupAdapter = new PhysicalActivityExpandableAdapter(
                groupData, getIntent().getStringExtra(ARG_PICTURE_URL), this);
        wrappedAdapter = expandableManager.createWrappedAdapter(groupAdapter);
        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();

        // Disable the change animation.
        animator.setSupportsChangeAnimations(false);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(wrappedAdapter);
        binding.recyclerView.setItemAnimator(animator);
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.addItemDecoration(new SimpleListDividerDecorator(
                ContextCompat.getDrawable(this, R.drawable.divider_black_a20),
                true
        ));

        // The swipe helper is attached before the expandable manager attaches to the list.
        setupAdapter();
        expandableManager.attachRecyclerView(binding.recyclerView);

        // Type 1 groups need plan entries, so the execution helper is set up and loader 110
        // fetches the range; other types just open the first round.
        if (activity.getType() == 1) {
            executionHelper =
                    ExecutionHelper.create(this, activity, this);
            executionHelper.init(null, null);

            Bundle args = new Bundle();
            args.putInt("args_position_from",
                    WorkoutUtils.SetRangeHelper.getStartIndex(activity)
            );
            args.putInt("args_position_to",
                    WorkoutUtils.SetRangeHelper.getEndIndex(activity)
            );
            getSupportLoaderManager()
                    .initLoader(110, args, loaderCallbacks);
        } else {
            expandableManager.expandGroup(0);
        }
    }

    @Override
    protected void onDestroy() {
        if (expandableManager != null) {
            expandableManager.release();
            expandableManager = null;
        }

        if (binding.recyclerView != null) {
            binding.recyclerView.setItemAnimator(null);
            binding.recyclerView.setAdapter(null);
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        layoutManager = null;

        if (activity != null && activity.getType() == 1) {
            getSupportLoaderManager().destroyLoader(110);
            executionHelper.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.saveState(outState);

        if (expandableManager != null) {
            outState.putParcelable(
                    ARG_SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    expandableManager.getSavedState());
        }
    }
}
