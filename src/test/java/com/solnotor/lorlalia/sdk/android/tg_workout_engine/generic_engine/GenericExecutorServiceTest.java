package com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Eventually;
import testsupport.SignedInMember;

/**
 * Jobs #90 and #139 together: an exercise of the open workout session marked done by intent to
 * GenericExecutorService is stored done, uploaded by CloudSyncAdapter to the stubs/ server, then
 * marked synched, and the workout screens are told.
 */
@RunWith(AppTestRunner.class)
public class GenericExecutorServiceTest {

    private static final String SESSION = "{\"idCr\":42,\"workoutSessionId\":\"ws-42\",\"name\":\"Legs\",\"workoutType\":\"Free\",\"exercises\":["
            + "{\"idCr\":42,\"position\":1,\"name\":\"Row\",\"physicalActivityId\":\"pa-row\",\"executionStatus\":\"ToDo\"},"
            + "{\"idCr\":42,\"position\":2,\"name\":\"Squat\",\"physicalActivityId\":\"pa-squat\",\"executionStatus\":\"ToDo\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anExerciseDoneByIntentIsUploadedAndTheScreensAreTold() throws Exception {
        SignedInMember.signIn(app);
        DataStorageTgWorkoutEngine store = DataStorageTgWorkoutEngine.create(app);
        store.clearAll();
        store.updateCurrentWorkoutSession(new Gson().fromJson(SESSION, WorkoutSession2.class), null);
        List<Intent> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_UPDATED"));

        Intent done = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine.ACTION_UPDATE_CURRENT_ACTIVITY_STATUS")
                .putExtra("current_activity", "{\"idCr\":42,\"position\":1,\"name\":\"Row\",\"physicalActivityId\":\"pa-row\",\"executionStatus\":\"Done\"}");
        Robolectric.buildService(GenericExecutorService.class, done).create().startCommand(0, 1);

        Eventually.waitFor("the upload of the done exercise", 10_000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return StubServer.get().dump("doneExercises") != null && store.getUnsyncedDoneExercises().isEmpty() && !told.isEmpty();
        });
        JsonArray uploaded = JsonParser.parseString(StubServer.get().dump("doneExercises")).getAsJsonArray();
        assertEquals(1, uploaded.size());
        JsonObject row = uploaded.get(0).getAsJsonObject();
        assertEquals(SignedInMember.USER_ID, row.get("userId").getAsString());
        assertEquals(1, row.get("position").getAsInt());
        assertEquals("pa-row", row.get("physicalActivityId").getAsString());
    }
}
