package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityItem;
import com.solnotor.lorlalia.workout.activity.workout.WorkoutSessionPhysicalActivitiesActivity;

import app.base.BaseActivity;
import app.dialogs2.ExerciseExistsDialog;
import app.physicalactivity.PhysicalActivityCategoriesFragment;
import app.physicalactivity.RecentPhysicalActivitiesFragment;

/**
 * Picks a physical activity to add: hosts the recent page and the categories page as two tabs,
 * and carries the request parameters along the add-exercise chain as JSON. A query submitted on
 * the categories page is run on the recent page. When the picked activity is already in the running
 * workout, the recent page asks (ExerciseExistsDialog) whether to open it there or add it anew.
 */
public class AddExerciseActivity extends BaseActivity implements PhysicalActivityCategoriesFragment.SearchHost,
        ExerciseExistsDialog.ExistsListener {

    static final String ARG_REQUEST_PARAMS = "args_request_params";

    protected ExerciseRequestParams requestParams;
    private ViewPager pager;
    private String initialQuery;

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
        open(activity, new Intent(activity, AddExerciseActivity.class), requestParams);
    }

    /** Starts a screen of the chain with the request parameters as JSON, as the chain carries them. */
    static void open(Activity activity, Intent intent, ExerciseRequestParams requestParams) {
        intent.putExtra(ARG_REQUEST_PARAMS, new Gson().toJson(requestParams));
        // Request code 13: a screen further down the chain answers 12 to close the whole chain.
        activity.startActivityForResult(intent, 13);
    }

    /** On result 12 from further down the chain, closes this screen too and passes 12 up. */
    static boolean closeWithChain(Activity screen, int requestCode, int resultCode) {
        if (requestCode == 13 && resultCode == 12) {
            screen.setResult(12);
            screen.finish();
            return true;
        }
        return false;
    }

    /** Shows the two pages; a subclass shows its own list instead. */
    protected void showContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_exercise);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return RecentPhysicalActivitiesFragment.newInstance(requestParams);
                }
                return PhysicalActivityCategoriesFragment.newInstance(requestParams);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.addexe_tab_recent : R.string.addexe_tab_categories);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestParams = new Gson().fromJson(getIntent().getStringExtra(ARG_REQUEST_PARAMS), ExerciseRequestParams.class);
        if (requestParams == null) {
            requestParams = new ExerciseRequestParams();
        }
        showContent(savedInstanceState);
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.addexe_title);
        }
    }

    /** The recent page (the first) runs the query when its menu is next built. */
    @Override
    public void onQuerySubmitted(String query) {
        initialQuery = query;
        pager.setCurrentItem(0);
    }

    @Override
    public String getInitialQuery() {
        return initialQuery;
    }

    @Override
    public void clearInitialQuery() {
        initialQuery = null;
    }

    @Override
    public void onOpenExisting(PhysicalActivityItem pa, int positionInWorkout) {
        WorkoutSessionPhysicalActivitiesActivity.startForExecution(this, positionInWorkout, false);
    }

    @Override
    public void onContinueWithNew(PhysicalActivityItem pa) {
        NewExerciseActivity.start(this, requestParams.setSelectedPhysicalActivityId(pa.getId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!closeWithChain(this, requestCode, resultCode)) {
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
}
