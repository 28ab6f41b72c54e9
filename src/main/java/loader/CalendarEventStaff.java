package loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import java.util.List;

/**
 * Loads the running session's exercises at the positions from..to (both inclusive) from the
 * workout engine's storage (written from its callers, the group screens), and loads again when the
 * engine reports that the workout data changed.
 */
public class CalendarEventStaff extends AsyncTaskLoader<CalendarEventStaff.Result> {

    public static class Result {
        /** The exercises in position order; null when no session is stored. */
        public List<WorkoutPhysicalActivity> activities;
    }

    private final int fromPosition;
    private final int toPosition;
    private Result result;
    private BroadcastReceiver receiver;

    public CalendarEventStaff(Context context, int fromPosition, int toPosition) {
        super(context);
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public Result loadInBackground() {
        Result loaded = new Result();
        loaded.activities = DataStorageTgWorkoutEngine.create(getContext()).getCurrentExercisesInRange(fromPosition, toPosition);
        return loaded;
    }

    @Override
    public void deliverResult(Result data) {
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
                    onContentChanged();
                }
            };
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                    new IntentFilter("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED"));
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
