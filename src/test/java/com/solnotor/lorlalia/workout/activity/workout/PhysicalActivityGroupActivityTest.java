package com.solnotor.lorlalia.workout.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.training2.ActivityList;
import app.training2.Exercise;
import app.workout2.PhysicalActivityExpandableAdapter;
import constants.FacilityConstants;
import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;
import workout.PhysicalActivityGroupFragment;

/**
 * Job #81, a circuit of the running session: its tile opens the rounds list with the first round
 * open; swiping an exercise right marks it done on the server, and once the round is done the next
 * round is the one to execute; tapping an exercise opens that round's execution screen.
 */
@RunWith(AppTestRunner.class)
public class PhysicalActivityGroupActivityTest {

    private static final String SESSION = "{\"idCr\":5000,\"workoutSessionId\":\"ws-5000\",\"name\":\"Circuit day\",\"workoutType\":\"Free\","
            + "\"exerciseGroups\":[{\"name\":\"Core circuit\",\"position\":1,\"roundRestTime\":30,"
            + "\"rounds\":[{\"round\":[\"1\",\"2\"]},{\"round\":[\"3\",\"4\"]}]}],"
            + "\"exercises\":["
            + "{\"physicalActivityId\":\"pa-1\",\"name\":\"Treadmill warm-up\",\"position\":1,\"executionStatus\":\"ToDo\",\"move\":10,\"equipmentConnectedDevice\":\"_Undefined\",\"target\":\"_Undefined\",\"physicalActivityType\":\"StrengthLoad\",\"properties\":[],\"steps\":[]},"
            + "{\"physicalActivityId\":\"pa-2\",\"name\":\"Chest press\",\"position\":2,\"executionStatus\":\"ToDo\",\"move\":10,\"equipmentConnectedDevice\":\"_Undefined\",\"target\":\"_Undefined\",\"physicalActivityType\":\"StrengthLoad\",\"properties\":[],\"steps\":[]},"
            + "{\"physicalActivityId\":\"pa-1\",\"name\":\"Treadmill warm-up\",\"position\":3,\"executionStatus\":\"ToDo\",\"move\":10,\"equipmentConnectedDevice\":\"_Undefined\",\"target\":\"_Undefined\",\"physicalActivityType\":\"StrengthLoad\",\"properties\":[],\"steps\":[]},"
            + "{\"physicalActivityId\":\"pa-2\",\"name\":\"Chest press\",\"position\":4,\"executionStatus\":\"ToDo\",\"move\":10,\"equipmentConnectedDevice\":\"_Undefined\",\"target\":\"_Undefined\",\"physicalActivityType\":\"StrengthLoad\",\"properties\":[],\"steps\":[]}]}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    private static Exercise circuitOf(WorkoutSession2 session) {
        for (Exercise item : ActivityList.ActivityListFactory.fromSession(session)) {
            if (item.isGroup()) return item;
        }
        throw new AssertionError("no circuit in the session");
    }

    private static List<View> exerciseRows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTag() instanceof PhysicalActivityExpandableAdapter.PhysicalActivityTag) rows.add(row);
        }
        return rows;
    }

    @Test
    public void aCircuitsRoundIsExecutedFromItsRoundsList() {
        WorkoutSession2 session = new Gson().fromJson(SESSION, WorkoutSession2.class);
        DataStorageTgWorkoutEngine.create(app).updateCurrentWorkoutSession(session, null);

        // the workout page shows the circuit as a tile; its action button opens the rounds
        DialogHostActivity workout = DialogHostActivity.start();
        PhysicalActivityGroupFragment tile = PhysicalActivityGroupFragment.newInstance(circuitOf(session), null, false);
        workout.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tile).commitNow();
        assertEquals("2 rounds", ((TextView) tile.getView().findViewById(R.id.roundTimes)).getText().toString());
        // the tile is selected (not editing), so its action button shows and takes the tap
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((android.view.ViewGroup) tile.getView()).getChildAt(0).performClick();
        Intent opened = shadowOf(workout).getNextStartedActivity();
        assertEquals(PhysicalActivityGroupActivity.class.getName(), opened.getComponent().getClassName());

        PhysicalActivityGroupActivity rounds = Robolectric.buildActivity(PhysicalActivityGroupActivity.class, opened).setup().get();
        RecyclerView list = rounds.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // two rounds, the first one open with its two exercises and its rest
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(0, rounds.getLastPosition());

        // tapping an exercise executes its round
        exerciseRows(list).get(0).performClick();
        Intent execution = shadowOf(rounds).getNextStartedActivityForResult().intent;
        assertEquals(PhysicalActivityGroupExecutionActivity.class.getName(), execution.getComponent().getClassName());
        assertEquals(0, execution.getIntExtra("args_round_index", -1));
        PhysicalActivityGroupExecutionActivity screen = Robolectric.buildActivity(PhysicalActivityGroupExecutionActivity.class, execution).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());

        // a right swipe marks an exercise done; with both done the next round is the one to execute
        for (View row : exerciseRows(list)) {
            rounds.onSwipeAction((PhysicalActivityExpandableAdapter.PhysicalActivityTag) row.getTag());
        }
        Backend.await("both exercises marked done", () -> rounds.getLastPosition() == 1);
        JsonArray done = JsonParser.parseString(StubServer.start().dump("doneExercises")).getAsJsonArray();
        assertEquals(2, done.size());
        for (View row : exerciseRows(list)) {
            assertEquals(PhysicalActivityStatusTypes.Done, ((PhysicalActivityExpandableAdapter.PhysicalActivityTag) row.getTag())
                    .getItem().getPhysicalActivity().getExecutionStatus());
        }
    }

    @Test
    public void aMarkDoneTheServerRefusesLeavesTheRoundToDo() {
        // no running session is stored: the mark-done goes out without its session and is refused
        WorkoutSession2 session = new Gson().fromJson(SESSION, WorkoutSession2.class);
        DialogHostActivity workout = DialogHostActivity.start();
        PhysicalActivityGroupActivity.launch(workout, circuitOf(session), null);
        PhysicalActivityGroupActivity rounds = Robolectric.buildActivity(PhysicalActivityGroupActivity.class,
                shadowOf(workout).getNextStartedActivity()).setup().get();
        RecyclerView list = rounds.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        PhysicalActivityExpandableAdapter.PhysicalActivityTag first =
                (PhysicalActivityExpandableAdapter.PhysicalActivityTag) exerciseRows(list).get(0).getTag();
        rounds.onSwipeAction(first);
        Backend.await("the refusal", () -> rounds.getSupportFragmentManager().findFragmentByTag("dialog_error") != null);

        assertEquals(PhysicalActivityStatusTypes.ToDo, first.getItem().getPhysicalActivity().getExecutionStatus());
        assertEquals(0, rounds.getLastPosition());
        assertFalse(StubServer.start().dump("doneExercises").contains("pa-1"));
    }
}
