/*
 * Gathers the saved training program plus one of two things: the running workout session, or, when
 * none is running, the suggested workout's id and its display details. A local broadcast receiver
 * listens for five engine actions, and for three of them it first raises a flag on the cached
 * result before asking for a reload. loadInBackground copies those flags into each new result, so
 * once raised they stay true until onReset clears the cache. Starting, stopping and resetting
 * follow the same cache, deliver and reload cycle as the other loaders in this package.
 */
package app.loader3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Loader to watch various screens with WorkoutSession and FreeWorkoutSession
 */
public class ContentsLoader extends AsyncTaskLoader<ContentsLoader.ContentsLoadResult> {

    /**
     * Which fields are filled depends on the branch in loadInBackground: program when a session is
     * running, otherwise sessionId and, for a non-empty id, sessionDetails.
     */
    public static class ContentsLoadResult {
        public TrainingProgram2 session;
        public WorkoutSession2 program;
        public String sessionId;
        public WorkoutSession sessionDetails;

        /**
         * Only WorkoutSessionReceiver raises these, and this class never sets them back to false;
         * a new result starts with all false only when no cached result exists.
         */
        public boolean
                sessionStarted = false,
                freeSessionStarted = false,
                suggestedUpdated = false;
    }
    private ContentsLoadResult result;
    private WorkoutSessionReceiver receiver;

    public ContentsLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(ContentsLoadResult newResult) {
        if (isReset()) {
            if (newResult != null) {
                releaseResult(newResult);
            }
        }

        ContentsLoadResult oldResult = result;
        result = newResult;

        if (isStarted()) {
            super.deliverResult(newResult);
        }

        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }

    protected void releaseResult(ContentsLoadResult newResult) {
        // no cleanup going on here
    }

    @Override
    public ContentsLoadResult loadInBackground() {

        ContentsLoadResult result = new ContentsLoadResult();
        // preserve flags set by the event receiver
        if (this.result != null) {
            // Without this copy, the reload triggered by the same broadcast would replace the
            // result and lose the flag that was just set.
            result.sessionStarted = this.result.sessionStarted;
            result.freeSessionStarted = this.result.freeSessionStarted;
            result.suggestedUpdated = this.result.suggestedUpdated;
        }

        DataStorageTgWorkoutEngine engine = DataStorageTgWorkoutEngine.create(getContext());

        // Filled on both branches below.
        result.session = engine.getSavedSession();

        // The running session if there is one, otherwise the suggested workout
        if (engine.getCurrentSessionWorkoutId() != null)
            result.program = engine.getCurrentWorkoutSession();
        else {
            // Reached only when no session is running, so program stays null on this path.
            result.sessionId = engine.getSuggestedWorkoutId();
            if (TextUtils.isEmpty(result.sessionId)) {
                // For a null or empty suggested id no display workout is fetched, so
                // sessionDetails also stays null.
                result.program = null;
            } else {
                result.sessionDetails = engine.getDisplayWorkout(result.sessionId);
            }
        }

        return result;
    }

    @Override
    public void onCanceled(ContentsLoadResult data) {
        super.onCanceled(data);
        releaseResult(data);
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (result != null) {
            releaseResult(result);
            result = null;
        }

        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }

        // The null check keeps repeated starts from registering a second receiver before a reset.
        if (receiver == null) {
            receiver = new WorkoutSessionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_SESSION_STARTED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FREE_WORKOUT_SESSION_STARTED");
            // The closed and program-updated actions raise no flag; they only trigger a reload.
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_CLOSED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_ID_NEW_SUGGESTED_UPDATE");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FACILITY_USER_TRAINING_PROGRAM_UPDATED");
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


    private class WorkoutSessionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Before the first load completes there is no cached result, so the flag for this
            // broadcast is dropped, although the reload below is still requested.
            if (peekResult(ContentsLoader.this) != null) {

                if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_ID_NEW_SUGGESTED_UPDATE".equals(action)) {
                    peekResult(ContentsLoader.this).suggestedUpdated = true;
                } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FREE_WORKOUT_SESSION_STARTED".equals(action)) {
                    peekResult(ContentsLoader.this).freeSessionStarted = true;
                } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_SESSION_STARTED".equals(action)) {
                    peekResult(ContentsLoader.this).sessionStarted = true;
                }
            }

            // Runs for every matching action; the load it starts then copies the flags that were
            // just set.
            ContentsLoader.this.onContentChanged();
        }
    }

    /**
     * Returns the loader's cached result, which is null before the first load and after a reset.
     */
    static ContentsLoadResult peekResult(ContentsLoader loader) { return loader.result; }
}
