package loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

/**
 * Loads one stored display workout by its id (written from its callers, the workout pager and the
 * prescribed-workout editor). It reloads when the engine reports the display workout updated or deleted.
 */
public class HrZoneBindingBase extends AsyncTaskLoader<HrZoneBindingBase.LoadResult> {

    private final String workoutId;
    private LoadResult result;
    private BroadcastReceiver receiver;

    public static class LoadResult {
        public WorkoutSession workout;
    }

    public HrZoneBindingBase(Context context, String workoutId) {
        super(context);
        this.workoutId = workoutId;
    }

    @Override
    public LoadResult loadInBackground() {
        LoadResult loaded = new LoadResult();
        loaded.workout = DataStorageTgWorkoutEngine.create(getContext()).getDisplayWorkout(workoutId);
        return loaded;
    }

    @Override
    public void deliverResult(LoadResult newResult) {
        result = newResult;
        if (isStarted()) {
            super.deliverResult(newResult);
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
                    onContentChanged();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_UPDATED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_DELETED");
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
