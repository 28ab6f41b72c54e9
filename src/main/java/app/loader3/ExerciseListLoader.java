/*
 * Loads, on a background thread, the current exercises the engine returns for one program id and
 * one week index, both fixed at construction. The list is wrapped in a result object, so the cache
 * is never null once a load completes. Later starts therefore hand out the cache without reloading
 * until a WORKOUT_DATA_UPDATED broadcast marks the content changed. The receiver is registered on
 * start and unregistered on reset.
 */
package app.loader3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;

import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public class ExerciseListLoader extends AsyncTaskLoader<ExerciseListLoader.ExerciseListResult> {

    private ExerciseListResult result;
    private ExerciseListReceiver receiver;
    /**
     * Fixed for the loader's life; loading a different program or week takes a new loader.
     */
    private int
        weekIndex,
        programId;

    /**
     * programId comes before weekIndex here, the reverse of the field declaration order.
     */
    public ExerciseListLoader(Context context, int programId, int weekIndex) {
        super(context);
        this.weekIndex = weekIndex;
        this.programId = programId;
    }

    @Override
    public void deliverResult(ExerciseListResult newResult) {
        if (isReset()) {
            if (newResult != null) {
                releaseResult(newResult);
            }
        }

        ExerciseListResult oldResult = result;
        result = newResult;

        if (isStarted()) {
            super.deliverResult(newResult);
        }

        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }

    protected void releaseResult(ExerciseListResult newResult) {
        // no cleanup going on here
    }

    @Override
    public ExerciseListResult loadInBackground() {

        ExerciseListResult result = new ExerciseListResult();
        // Each load creates an engine from the context and stores the returned list in the wrapper
        // as is.
        result.items = DataStorageTgWorkoutEngine.create(getContext()).getCurrentExercisesInRange(programId, weekIndex);
        return result;
    }

    @Override
    public void onCanceled(ExerciseListResult data) {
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
            receiver = new ExerciseListReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }

        // Because the wrapper is never null, this reloads on the first start and afterwards only
        // after a broadcast has arrived.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }


    private class ExerciseListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ExerciseListLoader.this.onContentChanged();
        }
    }


    /**
     * Wrapper that lets a load report an empty or null list while the loader still caches a
     * non-null result.
     */
    public static class ExerciseListResult {
        public List<WorkoutPhysicalActivity> items;
    }
}
