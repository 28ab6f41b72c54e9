/*
 * Loads, on a background thread, the engine's current workout session together with an
 * ActivityList built from it, and caches the last result so it can be handed out again.
 * onStartLoading returns any cached result, registers a local broadcast receiver once, and forces
 * a load when nothing is cached or a broadcast marked the content changed. onReset cancels any
 * load, drops the cache and unregisters the receiver. While no session exists the cache stays
 * null, so every start triggers a fresh load.
 */
package app.loader3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;

import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.training2.ActivityList;

/**
 * Loads the current workout session and its activity list, if there is one.
 */
public class ActivityListLoader extends AsyncTaskLoader<ActivityListLoader.LoadResult> {
    /**
     * Last delivered result; null before the first load, after a reset, or when no session was
     * found.
     */
    private LoadResult result;
    private DisplaySessionReceiver receiver;

    public static class LoadResult {
        public WorkoutSession2 session;
        public ActivityList details;
    }

    public ActivityListLoader(Context context) { super(context); }

    @Override
    public void deliverResult(LoadResult newResult) {
        if (isReset()) {
            if (newResult != null) {
                releaseResult(newResult);
            }
        }

        // The cache is swapped before delivery so a later onStartLoading can hand this result out
        // again; the previous result is released only after the new one has been delivered.
        LoadResult oldResult = result;
        result = newResult;

        if (isStarted()) {
            super.deliverResult(newResult);
        }

        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }

    protected void releaseResult(LoadResult newResult) {
        // no cleanup going on here
    }

    @Override
    public LoadResult loadInBackground() {
        DataStorageTgWorkoutEngine engine = DataStorageTgWorkoutEngine.create(getContext());

        WorkoutSession2 session = engine.getCurrentWorkoutSession();
        // A null result is delivered as is, so the receiving side has to handle the no-session
        // case.
        if (session == null) {
            return null;
        }

        LoadResult result = new LoadResult();
        result.session = session;
        result.details = ActivityList.ActivityListFactory.fromSession(session);

        engine.getDisplayWorkoutBySessionId(session.getWorkoutSessionId());
        return result;
    }

    @Override
    public void onCanceled(LoadResult data) {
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

        // Unregistering stops update broadcasts from reaching a reset loader; the next
        // onStartLoading registers a fresh receiver.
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
            receiver = new DisplaySessionReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_UPDATED"));
        }

        // takeContentChanged also clears the pending flag that onContentChanged set while the
        // loader was stopped.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }


    private class DisplaySessionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the loader is started this forces a reload at once; when it is stopped it only
            // marks the content changed for the next start.
            ActivityListLoader.this.onContentChanged();
        }
    }

}
