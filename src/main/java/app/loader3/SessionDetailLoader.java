/*
 * Loads one display workout by id on a background thread, optionally with the saved training
 * program, and can set the requested id on the loaded workout. A non-free workout with no
 * exercises yields a null result, which keeps the cache empty so every start reloads. A workout
 * that is not found yields a result whose session is null. A local receiver triggers reloads when
 * the training program is updated or a display workout is updated or deleted, and onReset
 * unregisters it.
 */
package app.loader3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;

import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Loads a display workout by its id, optionally together with the saved training program.
 */
public class SessionDetailLoader extends AsyncTaskLoader<SessionDetailLoader.SessionDetailResult> {

    private SessionDetailResult result;
    private SessionDetailReceiver receiver;

    /**
     * Fixed at construction; each load looks up this same id.
     */
    private String sessionId;
    private boolean includeProfile,
            persistSelection;

    /**
     * The shorter constructors default includeProfile and writeSessionId to false.
     */
    public SessionDetailLoader(Context context, String sessionId) {
        this(context, sessionId, false);
    }

    public SessionDetailLoader(Context context, String sessionId, boolean includeProfile) {
        this(context, sessionId, includeProfile, false);
    }

    /**
     * writeSessionId is stored as persistSelection and read only in loadInBackground.
     */
    public SessionDetailLoader(Context context, String sessionId, boolean includeProfile, boolean writeSessionId) {
        super(context);
        this.sessionId = sessionId;
        this.includeProfile = includeProfile;
        this.persistSelection = writeSessionId;
    }

    @Override
    public void deliverResult(SessionDetailResult newResult) {
        if (isReset()) {
            if (newResult != null) {
                releaseResult(newResult);
            }
        }

        SessionDetailResult oldResult = result;
        result = newResult;

        if (isStarted()) {
            super.deliverResult(newResult);
        }

        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }

    protected void releaseResult(SessionDetailResult newResult) {
        // no cleanup going on here
    }

    @Override
    public SessionDetailResult loadInBackground() {
        SessionDetailResult result = new SessionDetailResult();
        DataStorageTgWorkoutEngine engine = DataStorageTgWorkoutEngine.create(getContext());

        // When includeProfile is false, profile stays null.
        if (includeProfile)
            result.profile = engine.getSavedSession();

        WorkoutSession sessionDetails = engine.getDisplayWorkout(sessionId);
        result.session = sessionDetails;
        // A failed lookup skips both checks below and still returns a non-null result whose
        // session is null.
        if (sessionDetails != null) {
            // non-free sessions without exercises give no result
            if (!sessionDetails.getWorkoutType().equals(WorkoutSessionTypes.Free)
                    && (result.session.getExercises() == null || result.session.getExercises().size() <= 0)) {
                // A Free workout passes even with no exercises; returning null here leaves the
                // cache empty, so the next start loads again.
                return null;
            }
            if (persistSelection) {
                // Sets the returned workout's session id to the id this loader was built with.
                result.session.setWorkoutSessionId(sessionId);
            }
        }

        return result;
    }

    @Override
    public void onCanceled(SessionDetailResult data) {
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

        if (receiver == null) {
            receiver = new SessionDetailReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FACILITY_USER_TRAINING_PROGRAM_UPDATED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_DELETED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_UPDATED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }

        // After a non-null result is cached, reloads happen only after one of the three broadcasts
        // above.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }


    private class SessionDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SessionDetailLoader.this.onContentChanged();
        }
    }

    /**
     * Returned even when the lookup finds nothing, in which case session is null.
     */
    public static class SessionDetailResult {
        /**
         * The details of the selected training session
         */
        public WorkoutSession session;

        /**
         * The saved training program, loaded only when requested
         */
        public TrainingProgram2 profile;
    }
}
