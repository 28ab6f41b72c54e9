package records2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordKind;
import com.solnotor.lorlalia.storage.DataStorage;

import java.util.List;

/**
 * Loads personal records of one RecordKind in the background. It reloads when
 * ACTION_UPDATE_PERSONAL_RECORDS is broadcast locally.
 */
public class PersonalRecordsLoader extends AsyncTaskLoader<PersonalRecordsLoader.LoadResult> {
    public static class LoadResult {
        public List<RecordEntry> records;
    }

    private LoadResult result;
    private ContentChangeReceiver receiver;
    private RecordKind recordKind;

    public PersonalRecordsLoader(Context context, RecordKind recordKind) {
        super(context);
        this.recordKind = recordKind;
    }

    @Override
    public void deliverResult(LoadResult data) {
        if (isReset()) {
            // An async query came in while the loader is reset.  We
            // don't need the result.
            if (data != null) {
                releaseResult(data);
            }
        }
        // The previous result is released only after the new one has been stored and delivered.
        LoadResult oldApps = result;
        result = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // At this point we can release the resources associated with
        // 'oldApps' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldApps != null) {
            releaseResult(oldApps);
        }
    }

    @Override
    public LoadResult loadInBackground() {
        // Create an empty result to fill with the loaded records.
        LoadResult result = new LoadResult();

        // Any failure is swallowed, so a result is still returned with records left null.
        try {
            result.records = DataStorage.create(getContext()).getRankingsByKind(recordKind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onCanceled(LoadResult loadResult) {
        super.onCanceled(loadResult);
        releaseResult(loadResult);
    }

    @Override
    protected void onReset() {
        // Drops the cached result and unregisters the receiver, so the next start registers again
        // and loads afresh.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'result'
        // if needed.
        if (result != null) {
            releaseResult(result);
            result = null;
        }

        // Stop monitoring for changes.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(result);
        }

        // Start watching for changes in the personal records.
        if (receiver == null) {
            receiver = new ContentChangeReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_UPDATE_PERSONAL_RECORDS");

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }

        // takeContentChanged also clears the pending flag, so a broadcast received while stopped
        // causes exactly one reload here.
        if (takeContentChanged() || result == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Hook for subclasses, called with results that are replaced, canceled or dropped on reset.
     */
    protected void releaseResult(LoadResult apps) {
        // Nothing to release by default
    }

    /**
     * Observer which receives notifications when the data changes.
     */
    private class ContentChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive (Context context, Intent intent)
        {
            // While started this forces a new load; while stopped it only marks the content as
            // changed.
            onContentChanged();
        }

    }

}
