package com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import testsupport.AppTestRunner;

/**
 * Job #90, the routine engine: RoutineExecutorService driven by the intent actions its manifest
 * entry declares, telling the workout screens through local broadcasts which exercise is on, when
 * a rest starts and when the routine ends.
 */
@RunWith(AppTestRunner.class)
public class RoutineExecutorServiceTest {

    private static final String CORE = "com.solnotor.lorlalia.sdk.android.tg_workout_core.";

    /** A timed plank, then a 500 m row done at the member's pace with 15 s rest after it. */
    private static final String ROUTINE = "{\"id\":\"ws-1\",\"name\":\"Core and row\",\"exercises\":["
            + "{\"name\":\"Plank\",\"target\":\"Duration\",\"properties\":[{\"physicalProperty\":\"Duration\",\"value\":30}]},"
            + "{\"name\":\"Row\",\"target\":\"Distance\",\"properties\":[{\"physicalProperty\":\"HDistance\",\"value\":500},"
            + "{\"physicalProperty\":\"RestTime\",\"value\":15}]}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> events = new ArrayList<>();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"ACTION_EXERCISE_DUR", "ACTION_EXERCISE_STEP", "ACTION_REST", "ACTION_END_ROUTINE"}) {
            filter.addAction(CORE + action);
        }
        filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine.EVENT_REFRESH_STATE");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, filter);
    }

    private static Intent command(String action) {
        return new Intent(CORE + action);
    }

    private Intent lastEvent() {
        shadowOf(Looper.getMainLooper()).idle();
        return events.get(events.size() - 1);
    }

    @Test
    public void aRoutineRunsExerciseByExerciseThenRestsAndEnds() {
        ServiceController<RoutineExecutorService> controller = Robolectric.buildService(RoutineExecutorService.class,
                command("ACTION_START_ROUTINE").putExtra("extra_init_routine_new", ROUTINE)).create().startCommand(0, 1);
        RoutineExecutorService service = controller.get();

        // the plank is time-driven
        Intent first = lastEvent();
        assertEquals(CORE + "ACTION_EXERCISE_DUR", first.getAction());
        assertEquals(0, first.getIntExtra("extra_pos", -1));
        assertTrue(first.getStringExtra("extra_dur_ex_new").contains("Plank"));

        // done with it: the row is counted in steps
        service.onStartCommand(command("ACTION_EX_DONE"), 0, 2);
        Intent second = lastEvent();
        assertEquals(CORE + "ACTION_EXERCISE_STEP", second.getAction());
        assertEquals(1, second.getIntExtra("extra_pos", -1));

        // the row was the last one, but it has a rest: the rest comes first, with no exercise after it
        service.onStartCommand(command("ACTION_EX_DONE"), 0, 3);
        Intent rest = lastEvent();
        assertEquals(CORE + "ACTION_REST", rest.getAction());
        assertEquals("null", rest.getStringExtra("EXTRA_REST_NEXT_EX_NEW"));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // the rest is over: the routine ends and the service stops itself
        service.onStartCommand(command("ACTION_EX_DONE"), 0, 4);
        Intent end = lastEvent();
        assertEquals(CORE + "ACTION_END_ROUTINE", end.getAction());
        assertTrue(end.getStringExtra("extra_workout_new").contains("Core and row"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aRoutineWithNoExercisesIsNotStarted() {
        RoutineExecutorService service = Robolectric.buildService(RoutineExecutorService.class,
                command("ACTION_START_ROUTINE").putExtra("extra_init_routine_new", "{\"id\":\"ws-2\",\"name\":\"Empty\",\"exercises\":[]}"))
                .create().startCommand(0, 1).get();

        service.onStartCommand(command("ACTION_REQUEST_STATE"), 0, 2);
        Intent state = lastEvent();
        assertEquals("com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine.EVENT_REFRESH_STATE", state.getAction());
        assertEquals(null, state.getStringExtra("extra_routine_state"));
    }

    @Test
    public void theStateAsksWhileNothingRunsAnswersNoState() {
        RoutineExecutorService service = Robolectric.buildService(RoutineExecutorService.class,
                command("ACTION_REQUEST_STATE")).create().startCommand(0, 1).get();

        Intent state = lastEvent();
        assertEquals("com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine.EVENT_REFRESH_STATE", state.getAction());
        assertTrue(state.hasExtra("extra_routine_state"));
        assertEquals(null, state.getStringExtra("extra_routine_state"));
        // a stop without a routine leaves the service running
        service.onStartCommand(command("ACTION_STOP_ROUTINE"), 0, 2);
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
