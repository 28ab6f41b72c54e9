package com.solnotor.lorlalia.workout.activity.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import org.robolectric.android.controller.ActivityController;

import constants.FacilityConstants;
import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Job #84, add an exercise, as the movement page starts it for a free workout: the picker lists the
 * club's activities from the stubs/ server, a tap opens the activity's detail, and "add" starts a
 * free workout session there and puts the activity into it, ending the chain with result 12.
 */
@RunWith(AppTestRunner.class)
public class AddExerciseJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    @Test
    public void pickingAnActivityForAFreeWorkoutStartsTheSessionWithIt() {
        DialogHostActivity home = DialogHostActivity.start();
        AddExerciseActivity.launch(home, new AddExerciseActivity.ExerciseRequestParams().setStartingFreeWorkout(true));
        Intent launched = shadowOf(home).getNextStartedActivity();
        AddExerciseActivity picker = Robolectric.buildActivity(AddExerciseActivity.class, launched).setup().get();

        RecyclerView list = picker.findViewById(R.id.list);
        Backend.await("the club's activities", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        View running = rowNamed(list, "Running");
        running.performClick();

        Intent detailIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), detailIntent.getComponent().getClassName());
        ActivityController<NewExerciseActivity> controller = Robolectric.buildActivity(NewExerciseActivity.class, detailIntent).setup();
        NewExerciseActivity detail = controller.get();
        Backend.await("the activity's detail", () -> ((RecyclerView) detail.findViewById(R.id.list)).getAdapter().getItemCount() > 0);

        detail.findViewById(R.id.button_add).performClick();
        Backend.await("the chain to close", detail::isFinishing);

        assertEquals(12, shadowOf(detail).getResultCode());
        JsonArray sessions = JsonParser.parseString(StubServer.start().dump("workoutSessions")).getAsJsonArray();
        assertEquals(1, sessions.size());
        JsonObject session = sessions.get(0).getAsJsonObject();
        assertEquals("f-100", session.get("startedInFacilityId").getAsString());
        JsonArray exercises = session.getAsJsonArray("exercises");
        assertEquals(1, exercises.size());
        assertEquals("ta-run", exercises.get(0).getAsJsonObject().get("physicalActivityId").getAsString());
        // its loader would otherwise answer a later test's screen
        controller.pause().stop().destroy();
    }

    @Test
    public void anActivityTheServerRefusesIsToldAndCannotBeAdded() {
        DialogHostActivity home = DialogHostActivity.start();
        NewExerciseActivity.start(home, new AddExerciseActivity.ExerciseRequestParams().setSelectedPhysicalActivityId("no-such-activity"));
        ActivityController<NewExerciseActivity> controller = Robolectric.buildActivity(NewExerciseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        NewExerciseActivity detail = controller.get();

        Backend.await("the refusal", () -> detail.getSupportFragmentManager().findFragmentByTag("dialog_search_facilities_error") != null);
        DialogFragment shown = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog_search_facilities_error");
        assertNotNull(shown);
        assertTrue(shown.getArguments().toString().contains("Unknown activity."));
        RecyclerView sets = detail.findViewById(R.id.list);
        assertEquals(0, sets.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(android.R.id.text1);
            if (text != null && name.contentEquals(text.getText())) return row;
        }
        throw new AssertionError("no row " + name);
    }
}
