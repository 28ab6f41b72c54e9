/*
 * Runs a workout routine inside a started service, driven by intents whose actions start, pause,
 * resume, stop, advance or query the routine. Starting parses the routine from JSON, builds a
 * RoutineState for the first exercise and posts tickRunnable. That runnable wakes every 200 ms and
 * turns unpaused wall-clock time into one step of progress per second. tickRunnable and
 * moveToNextExercise both change the shared state and routine, and they report every change
 * through RoutineBroadcaster. Duration exercises count down on their own, while step exercises
 * advance only when ACTION_EX_DONE arrives. Either kind can be followed by a rest countdown.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class RoutineExecutorService extends Service {

    /**
     * Created with the no-argument constructor while the service is built on the main thread, so
     * it uses the main looper. Commands and ticks therefore never touch state at the same time.
     */
    private Handler handler = new Handler();
    /**
     * Calling startForeground again with the same id replaces that notification instead of adding
     * another one.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 829244702;
    private RoutineState state;
    /**
     * Wall-clock milliseconds at start. Elapsed routine time is the current time minus this value
     * minus totalPausedTime.
     */
    private long startTime;
    private WorkoutSession routine;
    private long pauseStartTime = 0;
    private long totalPausedTime = 0;
    /**
     * Set when the last exercise finishes, so the catch-up loop in tickRunnable stops handling
     * further seconds.
     */
    private boolean routineEnded = false;

    private void stopForegroundNotification() {
        // Matches startForegroundNotification, which only enters the foreground state on O and
        // later; true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    private void startForegroundNotification() {
        // From O onward a notification needs a channel. IMPORTANCE_MIN, with no lights, vibration
        // or badge, keeps the channel as quiet as possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "BackgroundServices";
            String channelName = "BackgroundServices";
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            chan.enableLights(false);
            chan.enableVibration(false);
            chan.setShowBadge(false);
            // Creating a channel that already exists with the same settings does nothing, so
            // repeating this on every command is harmless.
            manager.createNotificationChannel(chan);

            Notification serviceNotification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.notification_workout)
                    .setContentTitle("Workout Service")
                    .setContentText("Service for manage activities")
                    .setAutoCancel(true)
                    .build();
            startForeground(FOREGROUND_NOTIFICATION_ID, serviceNotification);

        }
    }

    /**
     * Runs when the current exercise, or its rest, is over. It is called from the tick countdowns
     * and from ACTION_EX_DONE. A step exercise with rest passes through here twice: the first call
     * starts the rest, and the second call, when the rest reaches zero, moves on. For example, a
     * step exercise at index 1 of 3 with a rest of 30 first gets restMode true and
     * sendRestNext(ex1, ex2, 1). Thirty ticks later it loads index 2.
     */
    private void moveToNextExercise() {
        if (routine != null) {
            List<PhysicalActivityDefinition> exercises = routine.getExercises();
            if (exercises != null) {
                if (state.getCurrentExercise() == exercises.size() - 1) {
                    // This rest branch only catches step exercises. Duration exercises start their
                    // rest in tickRunnable when the countdown hits zero, so by the time they
                    // arrive here the rest is over or there was none.
                    if (state.getType().equals(RoutineState.ExType.STEPS) && !state.isRestMode() && state.getRestDuration() > 0) {
                        state.setRestMode(true);
                        RoutineBroadcaster.sendRestNext(this, routine.getExercises().get(state.getCurrentExercise()), null, state.getCurrentExercise());
                    } else {
                        // Cancels the pending tick and sets the flag, then broadcasts the end.
                        // stopSelf leads to onDestroy, which removes the foreground notification.
                        handler.removeCallbacks(tickRunnable);
                        routineEnded = true;
                        if(getResources().getBoolean(R.bool.is_debug_mode)) {
                            Log.d("TgWorkoutEngine", "End routine");
                        }
                        RoutineBroadcaster.sendEndRoutine(this, routine);
                        stopSelf();
                    }
                } else {
                    if (state.getType().equals(RoutineState.ExType.STEPS) && !state.isRestMode() && state.getRestDuration() > 0) {
                        state.setRestMode(true);
                        PhysicalActivityDefinition nextEx = (state.getCurrentExercise() < routine.getExercises().size()) ? routine.getExercises().get(state.getCurrentExercise() + 1) : null;
                        RoutineBroadcaster.sendRestNext(this, routine.getExercises().get(state.getCurrentExercise()), nextEx, state.getCurrentExercise());
                    } else {
                        // Loads the next exercise. Only a duration exercise gets a new
                        // exerciseDuration; a step exercise keeps the old value, which the step
                        // branch of the tick ignores.
                        int nextExpos = state.getCurrentExercise() + 1;
                        PhysicalActivityDefinition nextEx = routine.getExercises().get(nextExpos);
                        RoutineState.ExType exType = RoutineHelper.getExerciseType(nextEx);
                        if (exType.equals(RoutineState.ExType.DURATION)) {
                            state.setExerciseDuration(RoutineHelper.getExerciseDuration(nextEx));
                            state.setRestDuration(RoutineHelper.getRestTime(nextEx));
                        } else {
                            state.setRestDuration(RoutineHelper.getRestTime(nextEx));
                        }
                        // restMode is cleared here because the previous exercise may have just
                        // finished its rest with restMode still true.
                        state.setCurrentExercise(nextExpos);
                        state.setRestMode(false);
                        state.setType(exType);
                        if (exType.equals(RoutineState.ExType.DURATION)) {
                            RoutineBroadcaster.sendExerciseDuration(this, routine.getExercises().get(state.getCurrentExercise()), state.getCurrentExercise());
                        } else {
                            RoutineBroadcaster.sendExerciseStep(this, routine.getExercises().get(state.getCurrentExercise()), state.getCurrentExercise());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("RoutineExecutorService", "RoutineExecutorService -> onCreate()");
        // The service enters the foreground as soon as it is created, and enters it again in each
        // onStartCommand.
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("RoutineExecutorService", "RoutineExecutorService -> onDestroy()");
        stopForegroundNotification();
        // Cancels any queued tick so the runnable never runs after the service is gone.
        handler.removeCallbacks(tickRunnable);
        NotificationManagerCompat.from(getApplicationContext()).cancel(23000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every command repeats the foreground call. Channel creation and the fixed id make the
        // repeat harmless.
        this.startForegroundNotification();

        if ("com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_START_ROUTINE".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // Gson returns null for a null string, so a missing routine extra falls into the
            // rejection branch below.
            String rawRoutine = extras.getString("extra_init_routine_new");
            this.routine = new Gson().fromJson(rawRoutine, WorkoutSession.class);
            // An empty exercise list is rejected here, since get(0) would then throw.
            if (routine != null && routine.getExercises() != null && !routine.getExercises().isEmpty()) {
                PhysicalActivityDefinition startingEx = routine.getExercises().get(0);
                // First exercise: index 0, no rest, not paused, 0 seconds elapsed, with duration
                // and rest read from that exercise's properties.
                this.state = new RoutineState(0, false, RoutineHelper.getExerciseType(startingEx), false, 0L, RoutineHelper.getExerciseDuration(startingEx), RoutineHelper.getRestTime(startingEx));
                // Restarting resets the time base and the pause total, because elapsed seconds are
                // recomputed from these fields.
                this.startTime = System.currentTimeMillis();
                this.totalPausedTime = 0;
                this.routineEnded = false;
                if (state.getType().equals(RoutineState.ExType.DURATION))
                    RoutineBroadcaster.sendExerciseDuration(this, routine.getExercises().get(state.getCurrentExercise()), state.getCurrentExercise());
                else
                    RoutineBroadcaster.sendExerciseStep(this, routine.getExercises().get(state.getCurrentExercise()), state.getCurrentExercise());
                // post runs the first tick as soon as the main thread is free, not after 200 ms.
                handler.post(tickRunnable);
                if(getResources().getBoolean(R.bool.is_debug_mode)) {
                    Log.d("TgWorkoutEngine", "Routine : " + routine.getName() + " started " + (new Date()).toString());
                }
            } else {
                if(getResources().getBoolean(R.bool.is_debug_mode)) {
                    Log.e("TgWorkoutEngine", "Can't start Routine: ExerciseList is null or DisplayWorkout is null");
                }
            }
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_PAUSE_ROUTINE".equals(intent.getAction())) {
            if(getResources().getBoolean(R.bool.is_debug_mode)) {
                Log.d("TgWorkoutEngine", "Routine PAUSED");
            }
            if (state != null) {
                // Marks when the pause began, shifted back by earlier pauses. The tick uses it to
                // keep totalPausedTime current while paused.
                this.pauseStartTime = System.currentTimeMillis() - totalPausedTime;
                state.setPaused(true);
            }
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_RESUME_ROUTINE".equals(intent.getAction())) {
            if(getResources().getBoolean(R.bool.is_debug_mode)) {
                Log.d("TgWorkoutEngine", "Routine RESUMED");
            }
            if (state != null) {
                // Resuming only clears the flag. totalPausedTime was kept current by the paused
                // ticks, so elapsed time picks up close to where it stopped, to within one 200 ms
                // poll.
                state.setPaused(false);
            }
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_STOP_ROUTINE".equals(intent.getAction())) {
            if (routine != null) {
                if(getResources().getBoolean(R.bool.is_debug_mode)) {
                    Log.d("TgWorkoutEngine", "Routine : " + routine.getName() + " stopped " + (new Date()).toString());
                }
                // Stopping sends no end broadcast, unlike a routine that reaches its last
                // exercise; onDestroy then removes the pending tick.
                this.stopSelf();
            }
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_EX_DONE".equals(intent.getAction())) {
            if(getResources().getBoolean(R.bool.is_debug_mode)) {
                Log.d("TgWorkoutEngine", "Routine : " + routine.getName() + " exercise done: " + routine.getExercises().get(state.getCurrentExercise()).getName() + " type: " + state.getType().toString());
            }
            moveToNextExercise();
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_core.ACTION_REQUEST_STATE".equals(intent.getAction())) {
            Intent i = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine.EVENT_REFRESH_STATE");
            // The extra is null if no routine has been started. Otherwise it holds the JSON from
            // RoutineState.toJsonString.
            i.putExtra("extra_routine_state", state == null ? null : state.toJsonString());
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service,
        // and the running routine is lost.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is controlled only through start intents.
        return null;
    }

    /**
     * Each run catches state.elapsedRoutine up, one second at a time, to the whole seconds of
     * unpaused time. Each second's countdown and broadcasts therefore happen once, even when the
     * handler runs late. For example, with startTime 0, no pauses and a run at 3150 ms,
     * elapsedSecondsTmp is 3. If elapsedRoutine was 1, the loop runs twice.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            long runnableStartTime = System.currentTimeMillis();

            if (state.isPaused()) {
                // Pause bookkeeping, as an example. A first pause at 10000 ms with a total of 0
                // gives pauseStartTime 10000, and a poll at 13000 sets the total to 3000. A second
                // pause at 20000 gives pauseStartTime 17000, so a poll at 22000 sets the total to
                // 5000. That is both pauses added together.
                totalPausedTime = runnableStartTime - pauseStartTime;
                handler.postDelayed(this, 200);
                return;
            }

            long elapsedMillis = runnableStartTime - startTime - totalPausedTime;
            long elapsedSecondsTmp = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
            // routineEnded stops the loop in the same run once moveToNextExercise has ended the
            // routine.
            while (!routineEnded && state.getElapsedRoutine() < elapsedSecondsTmp) {
                state.setElapsedRoutine(state.getElapsedRoutine() + 1);

                if (state.getType().equals(RoutineState.ExType.DURATION)) {
                    if (!state.isRestMode()) {
                        // Drops one per elapsed second. If several seconds pass between two
                        // ticks, the loop handles each of them.
                        state.setExerciseDuration(state.getExerciseDuration() - 1);
                        RoutineBroadcaster.sendTickRoutine(RoutineExecutorService.this, (int) state.getElapsedRoutine());
                        RoutineBroadcaster.sendTickExercise(RoutineExecutorService.this, (int) state.getExerciseDuration());
                        // When the countdown hits zero, an exercise with no rest advances at once.
                        // Otherwise it enters rest and announces the next exercise.
                        if (state.getExerciseDuration() == 0) {
                            if (state.getRestDuration() <= 0) {
                                moveToNextExercise();
                            } else {
                                state.setRestMode(true);
                                PhysicalActivityDefinition currentEx = routine.getExercises().get(state.getCurrentExercise());
                                // nextEx is null when the current exercise is the last one, and
                                // sendRestNext sends it as JSON null.
                                PhysicalActivityDefinition nextEx = (state.getCurrentExercise() >= routine.getExercises().size() - 1) ? null : routine.getExercises().get(state.getCurrentExercise() + 1);
                                RoutineBroadcaster.sendRestNext(RoutineExecutorService.this, currentEx, nextEx, state.getCurrentExercise());
                            }
                        }
                    } else {
                        // Rest countdown after a duration exercise. Reaching exactly zero hands
                        // over to moveToNextExercise, which loads the next exercise or ends the
                        // routine.
                        state.setRestDuration(state.getRestDuration()-1);
                        if (state.getRestDuration() == 0) {
                            moveToNextExercise();
                        }
                        RoutineBroadcaster.sendTickRoutine(RoutineExecutorService.this, (int) state.getElapsedRoutine());
                        RoutineBroadcaster.sendTickRest(RoutineExecutorService.this, (int) state.getRestDuration());
                    }
                } else {
                    // A step exercise has no countdown of its own. Outside rest it only reports
                    // elapsed time until ACTION_EX_DONE arrives.
                    if (state.isRestMode()) {
                        state.setRestDuration(state.getRestDuration() - 1);
                        // Uses <= 0, so a rest that starts at zero or below still advances on its
                        // first second.
                        if (state.getRestDuration() <= 0) {
                            moveToNextExercise();
                        }

                        RoutineBroadcaster.sendTickRoutine(RoutineExecutorService.this, (int) state.getElapsedRoutine());
                        RoutineBroadcaster.sendTickRest(RoutineExecutorService.this, (int) state.getRestDuration());
                    } else {
                        RoutineBroadcaster.sendTickRoutine(RoutineExecutorService.this, (int) state.getElapsedRoutine());
                    }
                }
                if(getResources().getBoolean(R.bool.is_debug_mode)) {
                    Log.d("TgWorkoutEngine", "Ex N. " + state.getCurrentExercise() + " / Routine elapsed: " + state.getElapsedRoutine() + " sec / isRest " + state.isRestMode() + " / isPause " + state.isPaused() + " / type " + state.getType().toString() + (state.getType().equals(RoutineState.ExType.DURATION) ? " / Tick " + state.getExerciseDuration() + "sec  / Rest " + state.getRestDuration() + "sec" : ""));
                }
            }

            // Polls again in 200 ms; catch-up by whole seconds keeps the countdown on wall-clock
            // time despite this granularity.
            handler.postDelayed(this, 200);
        }
    };
}
