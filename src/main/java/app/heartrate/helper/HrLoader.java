/*
 * Loads the user's max heart rate and the zone list built from it on a background thread. The
 * result is cached, so a restart of loading redelivers it instead of loading again.
 */
package app.heartrate.helper;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;

import heartrate.HeartRateZones;

import java.util.List;

public class HrLoader extends AsyncTaskLoader<HrLoader.LoaderResult> {
    private LoaderResult result;

    public HrLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(LoaderResult data) {
        this.result = data;
        super.deliverResult(data);
    }

    @Override
    public LoaderResult loadInBackground() {
        LoaderResult result = new LoaderResult();
        try {
            // An exception leaves the fields as set so far: score stays -1.0 if the max rate
            // failed, and sessions stays null if only zone creation failed.
            result.score = HeartRateZones.getMaxHeartRate(getContext());
            result.sessions = HeartRateZones.createBands(Math.round(result.score), getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onStartLoading() {
        // A cached result is redelivered without starting another background load.
        if (this.result != null) {
            deliverResult(this.result);
        } else {
            forceLoad();
        }
    }

    public static class LoaderResult {
        List<HeartRateZone> sessions;
        float score = -1.0f;
    }
}
