/*
 * Loads heart-rate data on a background thread into a LoadResult holding path points, zone bands
 * and a rounded maximum heart rate. The constructor picks the source. One reads every row of the
 * local hr_path_point table; the other asks HeartRatePathRepository for one workout and also
 * records its sync flags. Stored bands for the workout id and data type are preferred, and bands
 * are computed from the points only when none are stored. onStartLoading registers a local
 * broadcast receiver once and reloads whenever a HR_WORKOUT_POINTS_UPDATED broadcast names this
 * workout; onReset unregisters it.
 */
package heartrate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.lorlalia.storage.DataStorage;
import com.solnotor.lorlalia.support.UiUtils;
import com.solnotor.sdk.btleheartrate.BleHeartRatePathPoint;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import heartrate.support.HeartRateDatabase;
import heartrate.storage.HeartRatePathRepository;

import java.util.ArrayList;
import java.util.List;

public class HeartRateLoader extends AsyncTaskLoader<HeartRateLoader.LoadResult> {

    private BroadcastReceiver receiver;
    private boolean fromDatabase = false;
    /**
     * Stays -1 in database mode, yet it is still passed to getSessionsByIdAndDate and compared in
     * the broadcast receiver.
     */
    private int workoutId = -1;
    private int dataType = -1;

    public HeartRateLoader(Context context, boolean fromDatabase) {
        super(context);
        this.fromDatabase = fromDatabase;
    }

    public HeartRateLoader(Context context, int workoutId, int dataType) {
        super(context);
        this.workoutId = workoutId;
        this.dataType = dataType;
    }


    @Override
    public HeartRateLoader.LoadResult loadInBackground() {
        HeartRateLoader.LoadResult result = new HeartRateLoader.LoadResult();
        if (fromDatabase) {
            result.points = loadPathPoints();
        } else {
            HeartRatePathRepository repository = HeartRatePathRepository.getInstance(getContext());

            result.hasTrainingData = repository.isSynced(workoutId);
            result.hasSummary = repository.isSyncDisabled((workoutId));
            result.points = repository.getPathPoints(workoutId);
        }

        // Rounded to whole beats, so 185.6 becomes 186 and 180.1 becomes 180.
        result.maxHeartRate = Math.round(HeartRateZones.getMaxHeartRate(getContext()));
        result.bands = DataStorage.create(getContext()).getSessionsByIdAndDate(workoutId, dataType);
        // Bands are computed from the loaded points only when the stored lookup yields nothing,
        // using the rounded maximum.
        if (!UiUtils.isNotEmpty(result.bands)) {
            result.bands = HeartRateZones.computeBandDurations(result.points, result.maxHeartRate,
                    getContext());
        }
        if (UiUtils.isNotEmpty(result.bands)) {
            // Both calls index bands 0 to 4, so any non-empty list reaching here must hold at
            // least five zones in order.
            HeartRateZones.resetBandColors(getContext(), result.bands);
            HeartRateZones.linkBands(result.bands);
        }

        return result;
    }

    private List<BleHeartRatePathPoint> loadPathPoints() {
        HeartRateDatabase db = null;
        try {
            db = HeartRateDatabase.getInstance(getContext());
            Cursor c = db.getReadableDatabase().query("hr_path_point", null, null, null, null,
                    null, null);

            try {
                List<BleHeartRatePathPoint> results = new ArrayList<>(c.getCount());
                // On an empty cursor, isAfterLast is already true after moveToFirst, so the loop
                // is skipped and an empty list is returned.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    BleHeartRatePathPoint point = HeartRatePathRepository.cursorToPathPoint(c);
                    results.add(point);
                    c.moveToNext();
                }

                return results;
            } finally {
                // Closing the cursor in the inner finally happens before the database instance is
                // released in the outer one.
                c.close();
            }
        } finally {
            // This runs even when the query throws, so each getInstance call above is paired with
            // a release.
            HeartRateDatabase.releaseInstance();
        }
    }

    @Override
    protected void onReset() {
        // Clearing the field lets the next onStartLoading register a fresh receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onStartLoading() {
        // The null check keeps repeated starts from registering a second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int id = intent.getIntExtra("args_idcr", -1);
                    // A missing extra defaults to -1, which matches the -1 workoutId used in
                    // database mode.
                    if (id == workoutId) {
                        // This asks the loader to reload; the new result then replaces the old
                        // one.
                        onContentChanged();
                    }
                }
            };

            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(receiver, new IntentFilter("HR_WORKOUT_POINTS_UPDATED"));
        }

        // Every start triggers a fresh background load rather than delivering a cached result.
        forceLoad();
    }

    public static class LoadResult {
        public List<BleHeartRatePathPoint> points;
        public List<HeartRateZone> bands;

        /**
         * This is boxed but is always set by loadInBackground from a rounded float.
         */
        public Integer maxHeartRate;
        public boolean hasTrainingData = false;
        public boolean hasSummary = false;
    }
}
