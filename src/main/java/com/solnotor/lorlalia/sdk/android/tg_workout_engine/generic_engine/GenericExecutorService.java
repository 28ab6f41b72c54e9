/*
 * Applies workout updates that arrive as intents, as a foreground service. onStartCommand forwards
 * to onStart, which posts each intent and its start id to a ServiceHandler running on a private
 * HandlerThread created in onCreate. handleMessage dispatches by action: it closes the session or
 * writes activity changes to DataStorageTgWorkoutEngine, then calls stopSelf with that start id.
 * Status updates mark exercise positions done or not, show a DialogUtils notice, and send local
 * broadcasts so listeners refresh. Intents are handled one at a time on a single thread, so
 * storage writes follow arrival order.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import bridaren.DialogUtils;

public class GenericExecutorService extends Service {

    private static final int NOTIFICATION_ID = 469234603;

    /**
     * Written in onCreate and read by later lifecycle callbacks; volatile makes those writes
     * visible to whichever thread reads them.
     */
    private volatile Looper looper;

    private volatile ServiceHandler handler;

    /**
     * Passing true also removes the notification; below API 26 the service was never promoted.
     */
    private void stopForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
    }

    private void startForegroundNotification() {

        if (Build.VERSION.SDK_INT >= 26) {
            // Any exception from creating the channel or going foreground is printed and
            // swallowed, so the service still creates its worker thread and queues intents.
            try {
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                final String NOTIFICATION_CHANNEL_ID = "BackgroundServices";

                NotificationChannel notificationChannel =
                        new NotificationChannel(
                                NOTIFICATION_CHANNEL_ID,
                                NOTIFICATION_CHANNEL_ID,
                                NotificationManager.IMPORTANCE_MIN);

                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);

                notificationManager.createNotificationChannel(notificationChannel);

                Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle("Workout Service")
                        .setContentText("Service for manage activities")
                        .setAutoCancel(true)
                        .build();

                startForeground(NOTIFICATION_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * An action matching none of these branches does nothing here, but handleMessage still calls
     * stopSelf for its start id.
     */
    private void handleIntent(Intent intent) {

        if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine.ACTION_CLOSE_SESSION".equals(intent.getAction())) {
            DataStorageTgWorkoutEngine.create(this).closeCurrentWorkoutSession();
            DialogUtils.notifySessionClosed(this);
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine.ACTION_UPDATE_CURRENT_ACTIVITY_STATUS".equals(intent.getAction())) {
            // Gson returns null for a missing extra, and updateCurrentActivity's null check turns
            // that into a no-op.
            updateCurrentActivity(new Gson().fromJson(intent.getStringExtra("current_activity"), WorkoutPhysicalActivity.class));
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine.ACTION_UPDATE_CURRENT_ACTIVITIES_STATUS".equals(intent.getAction())) {
            // The status extra must be the exact name of a PhysicalActivityStatusTypes constant,
            // since Enum.valueOf throws for any other value or for a missing extra.
            updateActivities(new Gson().fromJson(intent.getStringExtra("current_activities"), new com.google.gson.reflect.TypeToken<List<WorkoutPhysicalActivity>>() {
            }.getType()), PhysicalActivityStatusTypes.valueOf(intent.getStringExtra("current_activities_status")));
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.generic_engine.ACTION_UPDATE_ACTIVITY".equals(intent.getAction())) {
            updateActivity(new Gson().fromJson(intent.getStringExtra("current_activity"), WorkoutPhysicalActivity.class));
        }
    }

    private void updateActivities(ArrayList<WorkoutPhysicalActivity> activities, PhysicalActivityStatusTypes physicalActivityStatusTypes) {

        if (activities != null) {
            DataStorageTgWorkoutEngine dataStorageTgWorkoutEngine = DataStorageTgWorkoutEngine.create(this);

            ArrayList<Integer> positions = new ArrayList<>(activities.size());
            for (WorkoutPhysicalActivity activity : activities) {

                dataStorageTgWorkoutEngine.updateCurrentExercise(activity);
                positions.add(activity.getPosition());
            }

            dataStorageTgWorkoutEngine.markExercisesDoneOrNot(positions, !PhysicalActivityStatusTypes.ToDo.equals(physicalActivityStatusTypes));

            if (PhysicalActivityStatusTypes.ToDo.equals(physicalActivityStatusTypes)) {
                DialogUtils.notifyActivitiesToDo(this);
            } else {
                DialogUtils.notifyActivitiesCompleted(this);
            }

            // Two separate broadcasts: one for the session display and one for the general workout
            // data.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_UPDATED"));

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED"));
        }

    }

    /**
     * Only saves the activity and signals a data change; unlike the status updates it does not
     * mark positions, show a notice or refresh the session display.
     */
    private void updateActivity(WorkoutPhysicalActivity activity) {
        if (activity != null) {
            DataStorageTgWorkoutEngine dataStorageTgWorkoutEngine = DataStorageTgWorkoutEngine.create(this);
            dataStorageTgWorkoutEngine.updateCurrentExercise(activity);

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED"));

        }
    }

    private void updateCurrentActivity(WorkoutPhysicalActivity activity) {
        if (activity != null) {
            DataStorageTgWorkoutEngine dataStorageTgWorkoutEngine = DataStorageTgWorkoutEngine.create(this);
            dataStorageTgWorkoutEngine.updateCurrentExercise(activity);

            ArrayList<Integer> positions = new ArrayList<>();
            positions.add(activity.getPosition());
            dataStorageTgWorkoutEngine.markExercisesDoneOrNot(positions, !PhysicalActivityStatusTypes.ToDo.equals(activity.getExecutionStatus()));

            if (PhysicalActivityStatusTypes.ToDo.equals(activity.getExecutionStatus())) {
                DialogUtils.notifyActivitiesToDo(this);
            } else {
                DialogUtils.notifyActivitiesCompleted(this);
            }


            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_UPDATED"));

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("GenericExecutorService", "GenericExecutorService -> onCreate()");

        startForegroundNotification();

        // A dedicated worker thread keeps storage and JSON work off the main thread.
        HandlerThread thread = new HandlerThread("generic_executor_service");

        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is never
        // built on a null looper.
        this.looper = thread.getLooper();
        this.handler = new ServiceHandler(looper);

    }

    @Override
    public void onDestroy() {
        Log.i("GenericExecutorService", "GenericExecutorService -> onDestroy()");
        stopForegroundNotification();
        // quit discards messages still queued, so intents not yet handled when the service is
        // destroyed are dropped.
        this.looper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Called again on each start so the foreground notification is posted again for every
        // request.
        startForegroundNotification();

        Message msg = handler.obtainMessage();
        // The start id travels with the intent so the handler can stop the service for exactly
        // this request.
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // If the process is killed, the service is not recreated until a new start request
        // arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; all work comes in through start requests.
        return null;
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleIntent((Intent) msg.obj);
            // stopSelf(int) stops the service only if this is the latest start id, so a newer
            // queued intent keeps it running.
            stopSelf(msg.arg1);
        }
    }
}
