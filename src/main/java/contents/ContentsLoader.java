package contents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

/**
 * What the add-exercise screen adds to (written from its caller, NewExerciseActivity): the running
 * session (prescription) or, without one, the suggested workout, read from the workout engine's
 * storage and reloaded when the engine broadcasts a session change. A session that started after
 * the screen asked for it carries a flag saying how the pending exercise goes in: after the
 * suggested workout started it is confirmed first (addDelayed), after a free workout started it is
 * added at once (addPhysicalActivity).
 */
public class ContentsLoader extends AsyncTaskLoader<ContentsLoader.ContentsLoadResult> {

    public static class ContentsLoadResult {
        public TrainingProgram2 trainingProgram;
        public WorkoutSession2 prescription;
        public WorkoutSession suggestion;
        public boolean addDelayed;
        public boolean addPhysicalActivity;
        public boolean clearSelection;
        public String errorMessage;
    }

    private ContentsLoadResult result;
    private BroadcastReceiver receiver;
    // Set by a session-start broadcast and used up when a fresh load result is delivered.
    private boolean sessionStarted;
    private boolean freeSessionStarted;

    public ContentsLoader(Context context) {
        super(context);
    }

    @Override
    public ContentsLoadResult loadInBackground() {
        boolean started = sessionStarted;
        boolean freeStarted = freeSessionStarted;

        DataStorageTgWorkoutEngine engine = DataStorageTgWorkoutEngine.create(getContext());
        ContentsLoadResult load = new ContentsLoadResult();
        load.trainingProgram = engine.getSavedSession();
        if (engine.getCurrentSessionWorkoutId() != null) {
            load.prescription = engine.getCurrentWorkoutSession();
        }
        if (load.prescription != null) {
            load.addDelayed = started;
            load.addPhysicalActivity = freeStarted;
            return load;
        }
        String suggestedId = engine.getSuggestedWorkoutId();
        if (!TextUtils.isEmpty(suggestedId)) {
            load.suggestion = engine.getDisplayWorkout(suggestedId);
        }
        if (load.suggestion != null) {
            // No session runs yet: the suggestion is offered with the reason.
            load.errorMessage = getContext().getString(R.string.addexe_no_workout_message);
        } else {
            // Nothing to add to. Only a start that was asked for and brought no session is told.
            load.clearSelection = !(started || freeStarted);
        }
        return load;
    }

    @Override
    public void deliverResult(ContentsLoadResult data) {
        if (data != result) {
            sessionStarted = false;
            freeSessionStarted = false;
        }
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_SESSION_STARTED".equals(intent.getAction())) {
                        sessionStarted = true;
                    } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FREE_WORKOUT_SESSION_STARTED".equals(intent.getAction())) {
                        freeSessionStarted = true;
                    }
                    onContentChanged();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_SESSION_STARTED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FREE_WORKOUT_SESSION_STARTED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_CLOSED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_ID_NEW_SUGGESTED_UPDATE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
