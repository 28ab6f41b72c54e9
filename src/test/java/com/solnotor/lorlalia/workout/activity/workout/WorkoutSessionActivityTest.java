package com.solnotor.lorlalia.workout.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import constants.FacilityConstants;
import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Jobs #89/#91, a workout of the member's programme opened from its list: the screen shows the
 * workout the stubs/ server holds, and "start" opens a session of it at the selected club and hands
 * over to the running session's screen.
 */
@RunWith(AppTestRunner.class)
public class WorkoutSessionActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    private WorkoutSessionActivity open(String workoutId) {
        DialogHostActivity programmes = DialogHostActivity.start();
        WorkoutSessionActivity.start(programmes, workoutId);
        Intent intent = shadowOf(programmes).getNextStartedActivity();
        return Robolectric.buildActivity(WorkoutSessionActivity.class, intent).setup().get();
    }

    @Test
    public void startingAProgrammeWorkoutOpensItsSession() {
        WorkoutSessionActivity screen = open("w-1");
        Backend.await("the workout", () -> screen.findViewById(R.id.button_mark).isEnabled());
        assertEquals("Full body A", ((TextView) screen.findViewById(R.id.txtViewWorkoutTitle)).getText().toString());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerViewWorkout)).getAdapter().getItemCount());

        screen.findViewById(R.id.button_mark).performClick();
        Backend.await("the session to start", screen::isFinishing);

        assertEquals(CurrentWorkoutSessionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JsonArray sessions = JsonParser.parseString(StubServer.start().dump("workoutSessions")).getAsJsonArray();
        assertEquals(1, sessions.size());
        JsonObject session = sessions.get(0).getAsJsonObject();
        assertEquals("Full body A", session.get("name").getAsString());
        assertEquals(2, session.getAsJsonArray("exercises").size());
    }

    @Test
    public void aWorkoutTheServerDoesNotHaveCannotBeStarted() {
        WorkoutSessionActivity screen = open("no-such-workout");
        Backend.await("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.common_failure_connection_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.button_mark).isEnabled());
    }
}
