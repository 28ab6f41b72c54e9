/*
 * Publishes routine progress as in-app broadcasts. Each static helper builds an Intent with one
 * fixed action, attaches its payload as extras and sends it. Exercise and session objects travel
 * as Gson JSON strings, so a receiver has to parse them back into the same model types. Tick
 * values and positions travel as int extras. sendRestNext is delivered synchronously, and every
 * other helper queues its broadcast.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Only the static send helpers are used. Every event goes through LocalBroadcastManager, so it stays
 * inside the app process.
 */
class RoutineBroadcaster extends BroadcastReceiver {

    /**
     * Receivers filter on these exact action strings, so renaming one silences any listener
     * registered for the old value.
     */
    private static String TICK_ROUTINE_ACTION= "com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_TICK_ROUTINE";
    private static String TICK_EXERCISE_ACTION= "com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_TICK_EXERCISE";
    private static String TICK_REST_ACTION= "com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_TICK_REST";
    private static String EXERCISE_DURATION_ACTION= "com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_EXERCISE_DUR";
    private static String REST_ACTION= "com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_REST";
    private static String EXERCISE_STEP_ACTION= "com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_EXERCISE_STEP";
    private static String END_ROUTINE_ACTION= "com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_END_ROUTINE";

    // Only the static send helpers are used; nothing is received here.
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static void sendEndRoutine(Context ctx, WorkoutSession routineDetail) {
        Intent intent = new Intent();
        intent.setAction(RoutineBroadcaster.END_ROUTINE_ACTION);
        // Sends the whole session as parsed at start under extra_workout_new, without the
        // RoutineState. The executor sends this once, when the last exercise finishes.
        intent.putExtra("extra_workout_new", new Gson().toJson(routineDetail));
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void sendExerciseDuration(Context ctx, PhysicalActivityDefinition ex, int pos) {
        Intent intent = new Intent();
        intent.setAction(RoutineBroadcaster.EXERCISE_DURATION_ACTION);
        intent.putExtra("extra_dur_ex_new", new Gson().toJson(ex));
        // extra_pos is the zero-based index of the exercise in the routine's exercise list.
        intent.putExtra("extra_pos", pos);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void sendExerciseStep(Context ctx, PhysicalActivityDefinition ex, int pos) {
        Intent intent = new Intent();
        intent.setAction(RoutineBroadcaster.EXERCISE_STEP_ACTION);
        intent.putExtra("extra_step_ex_new", new Gson().toJson(ex));
        intent.putExtra("extra_pos", pos);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void sendRestNext(Context ctx, PhysicalActivityDefinition ex, PhysicalActivityDefinition nextEx, int pos) {
        Intent intent = new Intent();
        intent.setAction(RoutineBroadcaster.REST_ACTION);
        // The current exercise reuses the extra_dur_ex_new key from sendExerciseDuration. nextEx
        // is null after the last exercise, and Gson then writes the JSON text null.
        intent.putExtra("extra_dur_ex_new", new Gson().toJson(ex));
        intent.putExtra("EXTRA_REST_NEXT_EX_NEW", new Gson().toJson(nextEx));
        intent.putExtra("extra_pos", pos);
        // sendBroadcastSync runs every matching receiver on the calling thread before it returns.
        // For the executor, that is the main thread, in the middle of a tick or a command.
        LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(intent);
    }

    public static void sendTickExercise(Context ctx, int tick) {
        Intent intent = new Intent();
        intent.setAction(RoutineBroadcaster.TICK_EXERCISE_ACTION);
        // The executor passes the remaining seconds of the exercise countdown here.
        intent.putExtra("extra_tick_exercise", tick);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void sendTickRest(Context ctx, int tick) {
        Intent intent = new Intent();
        intent.setAction(RoutineBroadcaster.TICK_REST_ACTION);
        // Carries the remaining rest seconds.
        intent.putExtra("extra_tick_rest", tick);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void sendTickRoutine(Context ctx, int tick) {
        Intent intent = new Intent();
        intent.setAction(RoutineBroadcaster.TICK_ROUTINE_ACTION);
        // Carries the whole seconds of routine time elapsed without pauses.
        intent.putExtra("extra_tick_routine", tick);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }
}
