package com.solnotor.lorlalia.workout.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SyncResult;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.DialogFragment;
import app.auth.AccountHelper;
import bridaren.CloudSyncAdapter;
import constants.FacilityConstants;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;
import workout.WorkoutDetailFragment;

/**
 * Job #78, a workout run: a programme workout started from its screen becomes the running session;
 * tapping an exercise of the session opens the exercise pager at it, and marking it done sends it to
 * the member's running session on the stubs/ server; a timed one first runs its timer, then its rest, and is sent done;
 * once the last is done the pager offers "back to workout". A session closed on another device closes the pager.
 */
@RunWith(AppTestRunner.class)
public class WorkoutSessionPhysicalActivitiesActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    private CurrentWorkoutSessionActivity startProgrammeWorkout(String workoutId) {
        DialogHostActivity programme = DialogHostActivity.start();
        WorkoutSessionActivity.start(programme, workoutId);
        WorkoutSessionActivity workout = Robolectric.buildActivity(WorkoutSessionActivity.class, shadowOf(programme).getNextStartedActivity()).setup().get();
        Backend.await("the workout", () -> workout.findViewById(R.id.button_mark).isEnabled());
        workout.findViewById(R.id.button_mark).performClick();
        Backend.await("the session to start", workout::isFinishing);
        return Robolectric.buildActivity(CurrentWorkoutSessionActivity.class, shadowOf(workout).getNextStartedActivity()).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The start button the page shows: a first tap starts the exercise, a second marks it done. */
    private void startAndMarkDone(View page) {
        View start = page.findViewById(R.id.start_workout_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(start.performClick());
        TextView action = page.findViewById(R.id.button_mark);
        Backend.await("the exercise to start", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return app.getString(R.string.workouts_session_activity_markdone).equals(action.getText().toString());
        });
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(start.performClick());
    }

    @Test
    public void anExerciseOfTheRunningWorkoutMarkedDoneReachesTheSession() {
        CurrentWorkoutSessionActivity session = startProgrammeWorkout("w-1");
        RecyclerView list = session.findViewById(R.id.recyclerViewSessionExe);
        Backend.await("the session's exercises", () -> list.getAdapter().getItemCount() == 2);

        row(list, 1).performClick();
        Intent run = shadowOf(session).getNextStartedActivity();
        assertEquals(WorkoutSessionPhysicalActivitiesActivity.class.getName(), run.getComponent().getClassName());
        WorkoutSessionPhysicalActivitiesActivity screen = Robolectric.buildActivity(WorkoutSessionPhysicalActivitiesActivity.class, run).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        Backend.await("the exercise pages", () -> pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());

        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        WorkoutDetailFragment exercise = (WorkoutDetailFragment) page;
        Backend.await("the exercise", () -> exercise.getView() != null && exercise.getView().findViewById(R.id.start_workout_button) != null);
        startAndMarkDone(exercise.getView());
        Backend.await("the server's answer", () -> backend.server().dump("doneExercises").contains("pa-2"));

        JsonArray done = JsonParser.parseString(backend.server().dump("doneExercises")).getAsJsonArray();
        assertEquals(1, done.size());
        JsonObject entry = done.get(0).getAsJsonObject();
        assertEquals(2, entry.get("position").getAsInt());
    }

    @Test
    public void aWorkoutRunsEachExerciseInTurnToItsEnd() {
        CurrentWorkoutSessionActivity session = startProgrammeWorkout("w-1");
        RecyclerView list = session.findViewById(R.id.recyclerViewSessionExe);
        Backend.await("the session's exercises", () -> list.getAdapter().getItemCount() == 2);

        row(list, 0).performClick();
        WorkoutSessionPhysicalActivitiesActivity screen = Robolectric.buildActivity(WorkoutSessionPhysicalActivitiesActivity.class,
                shadowOf(session).getNextStartedActivity()).setup().get();
        Backend.await("the exercise", () -> {
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
            return page != null && page.getView() != null && page.getView().findViewById(R.id.start_workout_button) != null;
        });
        View page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        ShadowLooper.idleMainLooper();
        assertTrue(page.findViewById(R.id.start_workout_button).performClick());

        // the treadmill warm-up's 10 minutes run, rather than the exercise being done at once
        TextView timer = page.findViewById(R.id.timer_text);
        Backend.await("the timer", () -> {
            ShadowLooper.idleMainLooper();
            return timer.getVisibility() == View.VISIBLE;
        });
        assertEquals("10:00", timer.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("09:57", timer.getText().toString());
        assertFalse(backend.server().dump("doneExercises").contains("pa-1"));

        // past 00:00 the rest timer counts in its frame, with the chest press shown as what comes next
        ShadowLooper.idleMainLooper(597, TimeUnit.SECONDS);
        assertEquals("00:00", timer.getText().toString());
        ViewGroup rest = page.findViewById(R.id.progress_frame);
        Backend.await("the rest timer", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rest.getChildCount() == 1;
        });
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals("0:00", ((TextView) rest.getChildAt(0)).getText().toString());
        assertEquals("Chest press", ((TextView) page.findViewById(R.id.next_exercise_name)).getText().toString());
        assertEquals("12", ((TextView) page.findViewById(R.id.next_exercise_description)).getText().toString());

        // when the rest is over the warm-up is sent done and the pager moves on to the chest press
        ViewPager pager = screen.findViewById(R.id.pager);
        Backend.await("the next exercise", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return pager.getCurrentItem() == 1;
        });
        JsonArray done = JsonParser.parseString(backend.server().dump("doneExercises")).getAsJsonArray();
        assertEquals(1, done.size());
        assertEquals("pa-1", done.get(0).getAsJsonObject().get("physicalActivityId").getAsString());
        assertEquals(0, rest.getChildCount());

        // the chest press, done last, ends on "back to workout", and the running workout reads both done
        startAndMarkDone(screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView());
        View back = screen.findViewById(R.id.button_back_to_workout);
        Backend.await("back to workout", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return back.getVisibility() == View.VISIBLE;
        });
        assertEquals(1, pager.getCurrentItem());
        assertTrue(back.getHeight() > 0);
        assertTrue(back.performClick());
        assertTrue(screen.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("2 exercises done", ((TextView) session.findViewById(R.id.txtViewWorkoutSubtitle)).getText().toString());
    }

    @Test
    public void aSessionClosedOnAnotherDeviceClosesThePager() {
        // a session still stored here that the server no longer runs
        DataStorageTgWorkoutEngine.create(app).updateCurrentWorkoutSession(new Gson().fromJson("{\"idCr\":77,\"workoutSessionId\":\"ws-77\","
                + "\"name\":\"Legs\",\"workoutType\":\"Free\",\"exercises\":[{\"position\":1,\"physicalActivityId\":\"pa-row\",\"name\":\"Row\","
                + "\"executionStatus\":\"ToDo\",\"target\":\"_Undefined\",\"physicalActivityType\":\"StrengthLoad\",\"properties\":[],\"steps\":[]}]}", WorkoutSession2.class), null);
        DialogHostActivity session = DialogHostActivity.start();
        WorkoutSessionPhysicalActivitiesActivity.startForExecution(session, 0, false);
        WorkoutSessionPhysicalActivitiesActivity screen = Robolectric.buildActivity(WorkoutSessionPhysicalActivitiesActivity.class,
                shadowOf(session).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        Backend.await("the exercise pages", () -> pager.getAdapter().getCount() == 1);

        assertTrue(CloudSyncAdapter.syncCurrentSession(app, AccountHelper.getSavedAccount(app), new SyncResult()));
        ShadowLooper.idleMainLooper();
        DialogFragment closed = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_workout_session_closed");
        ((AlertDialog) closed.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals("result_action_close_activity", shadowOf(screen).getResultIntent().getAction());
        assertNull(DataStorageTgWorkoutEngine.create(app).getCurrentWorkoutSession());
    }
}
