package com.solnotor.lorlalia.activity.workout_results.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine.GenericExecutorService;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.user.youractivity.ResultsDetailWorkoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.auth.AccountHelper;
import app.bridge.AddPhysicalActivityOp;
import bridaren.CloudSyncAdapter;
import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Job #86: at the end of a workout the member rates it (or skips); the session is closed on the
 * stubs/ server (CloseWorkoutSession, the rating sent as "#feedback_N") and the workout's result
 * opens in place of the rating screen.
 */
@RunWith(AppTestRunner.class)
public class ResultsWorkoutSessionRatingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in and, when asked, opens a free session at the club the app's way; its idCr. */
    private int signIn(boolean withSession) throws Exception {
        Account account = SignedInMember.signIn(app);
        DataStorageTgWorkoutEngine.create(app).clearAll();
        if (!withSession) return 0;
        assertTrue(CloudSyncAdapter.startFreeWorkoutSession(app, account, new SyncResult(), "f-100"));
        return DataStorageTgWorkoutEngine.create(app).getCurrentWorkoutSession().getIdCr();
    }

    private ResultsWorkoutSessionRatingActivity open() {
        DialogHostActivity host = DialogHostActivity.start();
        ResultsWorkoutSessionRatingActivity.start(host, "f-100");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ResultsWorkoutSessionRatingActivity.class, intent).setup().get();
    }

    private static JsonObject closedWorkout() {
        JsonArray closed = JsonParser.parseString(StubServer.start().dump("performedWorkouts")).getAsJsonArray();
        assertEquals(1, closed.size());
        return closed.get(0).getAsJsonObject();
    }

    @Test
    public void aRatedSessionIsClosedAndItsResultOpens() throws Exception {
        int idCr = signIn(true);
        ResultsWorkoutSessionRatingActivity screen = open();

        ((RatingBar) screen.findViewById(R.id.ratingBar)).setRating(4);
        screen.findViewById(R.id.btnConfirm).performClick();
        Backend.await("the closed session", screen::isFinishing);

        JsonObject closed = closedWorkout();
        assertEquals("#feedback_4", closed.get("userComment").getAsString());
        assertEquals(idCr, closed.get("idCr").getAsInt());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultsDetailWorkoutActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(idCr, result.getIntExtra("args_workout", 0));
        assertEquals(closed.get("partitionDate").getAsInt(), result.getIntExtra("partition_date", 0));
        assertTrue(result.getBooleanExtra("args_rated", false));
    }

    @Test
    public void anExerciseMarkedDoneOnTheDeviceIsSentAndTheSessionCloses() throws Exception {
        int idCr = signIn(true);
        // an exercise added to the free workout, as the add-exercise screen adds it, and synced here
        Bundle add = new Bundle();
        add.putInt("args_workout_session_id_cr", idCr);
        add.putString("physical_activity", "{\"physicalActivityId\":\"ta-run\",\"position\":1}");
        assertNull(new AddPhysicalActivityOp().execute(app, add).getString("errors"));
        assertTrue(CloudSyncAdapter.syncCurrentSession(app, AccountHelper.getSavedAccount(app), new SyncResult()));
        // marked done on the device by the workout engine's service
        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(app);
        WorkoutPhysicalActivity run = storage.getCurrentWorkoutSession().getExercises().get(0).setExecutionStatus(PhysicalActivityStatusTypes.Done);
        Intent done = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine.ACTION_UPDATE_CURRENT_ACTIVITY_STATUS")
                .putExtra("current_activity", new com.google.gson.Gson().toJson(run));
        GenericExecutorService engine = Robolectric.buildService(GenericExecutorService.class, done).create().startCommand(0, 1).get();
        // the service hands it on to be sent at once, so it is unsent only for the length of one request
        Backend.await("the exercise done here and sent", () -> shadowOf(engine).isStoppedBySelf() && storage.getUnsyncedDoneExercises().isEmpty());

        ResultsWorkoutSessionRatingActivity screen = open();
        screen.findViewById(R.id.btnSkip).performClick();
        Backend.await("the closed session", screen::isFinishing);

        JsonObject exercise = closedWorkout().getAsJsonArray("exercises").get(0).getAsJsonObject();
        assertEquals("ta-run", exercise.get("physicalActivityId").getAsString());
        assertEquals("Done", exercise.get("executionStatus").getAsString());
    }

    @Test
    public void backSkipsTheRatingButStillClosesTheSession() throws Exception {
        signIn(true);
        ResultsWorkoutSessionRatingActivity screen = open();

        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.btnConfirm).getVisibility());
        Backend.await("the closed session", screen::isFinishing);

        assertTrue(closedWorkout().get("userComment").isJsonNull());
        assertFalse(shadowOf(screen).getNextStartedActivity().getBooleanExtra("args_rated", true));
    }

    @Test
    public void withoutARunningSessionTheErrorShowsAndTheButtonsComeBack() throws Exception {
        signIn(false);
        ResultsWorkoutSessionRatingActivity screen = open();

        screen.findViewById(R.id.btnSkip).performClick();
        Backend.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnConfirm).getVisibility());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
