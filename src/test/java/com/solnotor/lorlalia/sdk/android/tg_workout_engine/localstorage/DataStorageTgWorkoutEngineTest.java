package com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.models.DisplayWorkoutDone;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;

/**
 * The workout engine's local store, which the workout screens and the sync adapter share: the open
 * session with its exercises, and finished workouts queued for upload.
 */
@RunWith(AppTestRunner.class)
public class DataStorageTgWorkoutEngineTest {

    private DataStorageTgWorkoutEngine store;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        store = DataStorageTgWorkoutEngine.create(app);
        store.clearAll();
    }

    private static WorkoutSession2 session(int idCr, String name) {
        return new Gson().fromJson("{\"idCr\":" + idCr + ",\"workoutSessionId\":\"ws-" + idCr + "\",\"name\":\"" + name
                + "\",\"workoutType\":\"Free\",\"exercises\":["
                + "{\"position\":2,\"name\":\"Squat\",\"executionStatus\":\"ToDo\"},"
                + "{\"position\":1,\"name\":\"Row\",\"executionStatus\":\"ToDo\"}]}", WorkoutSession2.class);
    }

    private static List<Integer> positions(List<WorkoutPhysicalActivity> exercises) {
        List<Integer> positions = new ArrayList<>();
        for (WorkoutPhysicalActivity exercise : exercises) {
            positions.add(exercise.getPosition());
        }
        return positions;
    }

    @Test
    public void theOpenSessionIsKeptOnceAndItsDoneExercisesWaitForUpload() {
        store.updateCurrentWorkoutSession(session(42, "Legs"), null);
        // the server sends the same session again: it replaces the stored one
        store.updateCurrentWorkoutSession(session(42, "Legs day"), null);

        WorkoutSession2 current = store.getCurrentWorkoutSession();
        assertEquals(Integer.valueOf(42), current.getIdCr());
        assertEquals("Legs day", current.getName());
        assertEquals(Arrays.asList(1, 2), positions(current.getExercises()));

        store.markExercisesDoneOrNot(Arrays.asList(2), true);
        assertEquals(Arrays.asList(2), positions(store.getUnsyncedDoneExercises()));

        store.markExercisesSynched(Arrays.asList(2));
        assertTrue(store.getUnsyncedDoneExercises().isEmpty());

        store.clearCurrentWorkoutSession();
        assertNull(store.getCurrentWorkoutSession());
    }

    @Test
    public void aFinishedWorkoutLeavesTheUploadQueueOnceSynched() {
        store.addDisplayWorkoutToSync("w-1", 3, 1000L);

        List<DisplayWorkoutDone> queued = store.getDisplayWorkoutsToSync();
        assertEquals(1, queued.size());
        assertEquals("w-1", queued.get(0).getWorkoutId());
        assertEquals(1000L, queued.get(0).getTimestamp());

        store.markDisplayWorkoutSynched("w-1", 1000L, 77, 20260101);
        assertTrue(store.getDisplayWorkoutsToSync().isEmpty());
    }
}
