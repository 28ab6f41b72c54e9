package workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.training2.Exercise;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;

/**
 * Job #78, an exercise of the running workout session: the exercise page loads the session's
 * exercise at its position; marking it done sends it to the member's running session on the
 * stubs/ server, and the page then hands over to the host's next exercise.
 */
@RunWith(AppTestRunner.class)
public class WorkoutDetailFragmentTest {

    @Rule
    public final Backend backend = new Backend();

    /** The exercise pager's host, as the session screens are: it is told what to open next. */
    public static class Host extends AppCompatActivity implements WorkoutDetailFragment.ActivityCallbacks {
        final List<String> calls = new ArrayList<>();
        @Override public void hideLoading() { }
        @Override public void openExercise(int index) { calls.add("exercise:" + index); }
        @Override public void openTimerPause() { }
        @Override public void openTimer(int start, int end) { calls.add("timer:" + start + "-" + end); }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        WorkoutSession2 session = new Gson().fromJson("{\"idCr\":77,\"workoutSessionId\":\"ws-77\",\"name\":\"Legs\","
                + "\"workoutType\":\"Free\",\"exercises\":["
                + "{\"position\":1,\"physicalActivityId\":\"pa-row\",\"name\":\"Row\",\"executionStatus\":\"ToDo\",\"properties\":[],\"steps\":[]},"
                + "{\"position\":2,\"physicalActivityId\":\"pa-squat\",\"name\":\"Squat\",\"executionStatus\":\"ToDo\",\"properties\":[],\"steps\":[]}]}",
                WorkoutSession2.class);
        DataStorageTgWorkoutEngine.create(app).updateCurrentWorkoutSession(session, null);
    }

    private WorkoutDetailFragment open(Host host, int position) {
        Exercise exercise = Exercise.Factory.fromActivity(
                new Gson().fromJson("{\"position\":" + position + "}", com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity.class))
                .setType(1);
        WorkoutDetailFragment fragment = WorkoutDetailFragment.newInstance(new WorkoutDetailFragment.ArgsBuilder());
        fragment.activityState = exercise;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void anExerciseMarkedDoneGoesToTheRunningSessionAndTheNextOneOpens() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WorkoutDetailFragment fragment = open(host, 2);
        Backend.await("the session's exercise", () -> "Squat".equals(fragment.activityState.getPhysicalActivity().getName()));

        fragment.finishWorkout();
        // the answer reaches the screen after the server stored it; the screen moves on 1.6 s later
        Backend.await("the move to the next exercise", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return !host.calls.isEmpty();
        });

        JsonArray done = JsonParser.parseString(backend.server().dump("doneExercises")).getAsJsonArray();
        assertEquals(1, done.size());
        JsonObject entry = done.get(0).getAsJsonObject();
        assertEquals(77, entry.get("idCr").getAsInt());
        assertEquals(2, entry.get("position").getAsInt());
        assertEquals("[exercise:0]", host.calls.toString());
    }

    @Test
    public void aDoneExerciseTheServerRefusesKeepsThePageOnIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WorkoutDetailFragment fragment = open(host, 1);
        Backend.await("the session's exercise", () -> "Row".equals(fragment.activityState.getPhysicalActivity().getName()));
        // the session was closed on another device meanwhile: the exercise has no session to go to
        DataStorageTgWorkoutEngine.create(app).clearCurrentWorkoutSession();

        fragment.finishWorkout();
        Backend.await("the refusal", () -> !fragment.viewHelper.isRequestPending(1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertFalse(backend.server().dump("doneExercises").contains("pa-row"));
        assertEquals("[]", host.calls.toString());
    }
}
