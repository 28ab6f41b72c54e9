package workout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.scan.rower.RowerScanActivity;
import com.solnotor.lorlalia.v2.features.scan.ScanActivity;
import com.solnotor.lorlalia.workout.activity.workout.PhysicalActivityGroupExecutionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.training2.ActivityList;
import app.training2.Exercise;
import constants.FacilityConstants;
import testsupport.AppTestRunner;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Job #82, an equipment-tracked exercise of a circuit's round: marking it done starts the
 * equipment scan (the in-app rower flow for a rower exercise), and the scan's "done" answer
 * confirms it and moves the round on to its next exercise; a "not connected" answer leaves the
 * exercise to be marked done by hand.
 */
@RunWith(AppTestRunner.class)
public class TrainingScanFragmentTest {

    private static String exercise(int position, String connected, String equipment) {
        return "{\"physicalActivityId\":\"pa-" + position + "\",\"name\":\"Exercise " + position + "\",\"position\":" + position
                + ",\"executionStatus\":\"ToDo\",\"move\":10,\"equipmentConnectedDevice\":\"" + connected + "\",\"canBeDoneOnEquipments\":[" + equipment + "]"
                + ",\"target\":\"_Undefined\",\"physicalActivityType\":\"StrengthLoad\"}";
    }

    private static String session(String firstEquipment) {
        return "{\"idCr\":5000,\"workoutSessionId\":\"ws-5000\",\"name\":\"Circuit day\",\"workoutType\":\"Free\","
                + "\"exerciseGroups\":[{\"name\":\"Machine circuit\",\"position\":1,\"roundRestTime\":30,"
                + "\"rounds\":[{\"round\":[\"1\",\"2\"]}]}],\"exercises\":["
                + exercise(1, "FullConnected", firstEquipment) + "," + exercise(2, "_Undefined", "201") + "]}";
    }

    private Application app;
    private Exercise circuit;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    private PhysicalActivityGroupExecutionActivity executeRound(String firstEquipment) {
        WorkoutSession2 session = new Gson().fromJson(session(firstEquipment), WorkoutSession2.class);
        DataStorageTgWorkoutEngine.create(app).updateCurrentWorkoutSession(session, null);
        for (Exercise item : ActivityList.ActivityListFactory.fromSession(session)) {
            if (item.isGroup()) circuit = item;
        }
        DialogHostActivity rounds = DialogHostActivity.start();
        PhysicalActivityGroupExecutionActivity.launch(rounds, circuit, 0, 0, 0, false);
        Intent intent = shadowOf(rounds).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhysicalActivityGroupExecutionActivity.class, intent).setup().get();
    }

    private static TrainingScanFragment scanPage(PhysicalActivityGroupExecutionActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof TrainingScanFragment) return (TrainingScanFragment) page;
        }
        throw new AssertionError("no equipment-tracked page");
    }

    @Test
    public void aDoneScanConfirmsTheExerciseAndMovesTheRoundOn() {
        PhysicalActivityGroupExecutionActivity screen = executeRound("301");
        TrainingScanFragment page = scanPage(screen);

        page.markDoneDelayed();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(screen).receiveResult(scan.intent, 14, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(PhysicalActivityStatusTypes.Done, circuit.getRounds().get(0).getExercises().get(0).getPhysicalActivity().getExecutionStatus());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aRowerNotConnectedLeavesTheExerciseToMarkByHand() {
        PhysicalActivityGroupExecutionActivity screen = executeRound("1016");
        TrainingScanFragment page = scanPage(screen);

        page.markDoneDelayed();
        ShadowActivity.IntentForResult rower = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RowerScanActivity.class.getName(), rower.intent.getComponent().getClassName());

        shadowOf(screen).receiveResult(rower.intent, 15, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(PhysicalActivityStatusTypes.ToDo, circuit.getRounds().get(0).getExercises().get(0).getPhysicalActivity().getExecutionStatus());
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(app.getString(R.string.workouts_session_activity_markdone), page.binding.primaryButton.getText().toString());
    }
}
