package com.solnotor.lorlalia.workout.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.SyncResult;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.ExerciseViewerItemBinding;
import bridaren.CloudSyncAdapter;
import constants.FacilityConstants;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;
import workout.ui.WorkoutPagerAdapter;

/**
 * Job #83, a prescribed workout edited: the editor lists the workout the app keeps from its
 * programme sync; deleting an exercise removes it from the member's workout on the stubs/ server
 * and the list shows the workout without it.
 */
@RunWith(AppTestRunner.class)
public class WorkoutSessionEditActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;
    private Account account;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        account = SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    private WorkoutSessionEditActivity open(String workoutId) {
        DialogHostActivity programme = DialogHostActivity.start();
        WorkoutSessionEditActivity.start(programme, workoutId);
        return Robolectric.buildActivity(WorkoutSessionEditActivity.class, shadowOf(programme).getNextStartedActivity()).setup().get();
    }

    /** Rows: instructions, title, one per exercise, add-exercise. */
    private static ExerciseViewerItemBinding exerciseRow(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return DataBindingUtil.bind(list.findViewHolderForAdapterPosition(index + 2).itemView);
    }

    @Test
    public void deletingAnExerciseTakesItOutOfTheWorkout() {
        assertTrue(CloudSyncAdapter.syncWorkout(app, account, "w-1", new SyncResult()));
        WorkoutSessionEditActivity screen = open("w-1");
        RecyclerView list = screen.findViewById(R.id.list);
        Backend.await("the workout", () -> list.getAdapter().getItemCount() == 2 + 3);
        assertEquals("Full body A", ((TextView) screen.findViewById(R.id.workout_title)).getText().toString());

        // a tap on the first exercise opens the exercise pages at it
        exerciseRow(list, 0).root.performClick();
        WorkoutSessionPhysicalActivitiesActivity pages = Robolectric.buildActivity(WorkoutSessionPhysicalActivitiesActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ViewPager pager = pages.findViewById(R.id.pager);
        Backend.await("the exercise pages", () -> pager.getAdapter().getCount() == 2);
        assertEquals("Treadmill warm-up", ((WorkoutPagerAdapter) pager.getAdapter()).getExercises().get(pager.getCurrentItem()).getWorkoutActivity().getName());

        exerciseRow(list, 0).deleteButton.performClick();
        Backend.await("the workout without it", () -> list.getAdapter().getItemCount() == 1 + 3);

        JsonArray programmes = JsonParser.parseString(backend.server().dump("trainingPrograms")).getAsJsonArray();
        JsonArray exercises = programmes.get(0).getAsJsonObject().getAsJsonArray("workouts").get(0).getAsJsonObject().getAsJsonArray("exercises");
        assertEquals(1, exercises.size());
        assertEquals("pa-2", exercises.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("Chest press", exerciseRow(list, 0).description.getText().toString());
    }

    @Test
    public void aWorkoutTheAppDoesNotKeepShowsTheLoadError() {
        WorkoutSessionEditActivity screen = open("w-2");
        Backend.await("the load error", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.workout_load_error, "w-2"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
