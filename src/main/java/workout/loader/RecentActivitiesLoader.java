package workout.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.RecentTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityItem;
import java.util.List;

/**
 * Helper for loading the recent physical activities in the background.
 */
public class RecentActivitiesLoader extends AsyncTaskLoader< RecentActivitiesLoader.RecentResult >
{
    private ReloadReceiver receiver;
    private RecentTypes types;
    private RecentResult result;

    public RecentActivitiesLoader( Context a_context )
    {
        // With no type given, RecentTypes._Undefined is passed through to the storage query.
        this( a_context , RecentTypes._Undefined );
    }

    public RecentActivitiesLoader( Context a_context , RecentTypes a_type )
    {
        super( a_context );

        this.types = a_type;
    }

    @Override
    public void deliverResult( RecentResult a_data )
    {
        // A result that arrives after reset is released, yet it is still stored and delivered
        // below.
        if( isReset() && a_data != null )
        {
            // The Loader has been reset; ignore the result and invalidate the data.
            releaseResult( a_data );
        }

        // The previous result is released only after the new one has been delivered.
        final RecentResult oldData = result;
        result = a_data;

        if( isStarted() )
        {
            // If the Loader is currently started, we can immediately deliver its results.
            super.deliverResult( a_data );
        }

        // At this point we can release the resources associated with 'oldData' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if( oldData != null )
        {
            releaseResult( oldData );
        }
    }

    @Override
    public RecentResult loadInBackground()
    {

        final RecentResult result = new RecentResult();
        // The empty and loaded flags are set by the receiver rather than by storage, so they are
        // carried over from the cached result.
        if( this.result != null )
        {
            result.empty = this.result.empty;
            result.loaded = this.result.loaded;
        }

        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create( getContext() );

        // The activities and the last sync timestamp come from two separate storage reads.
        result.activities = storage.getRecentActivities(types);
        result.timestamp = storage.getLastSyncDateRecentActivities();

        return result;
    }

    @Override
    public void onCanceled( RecentResult a_loadResult )
    {
        super.onCanceled( a_loadResult );

        // A cancelled result is never delivered, so it is released here.
        releaseResult( a_loadResult );
    }

    @Override
    protected void onReset()
    {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'results' if needed..
        if( result != null )
        {
            releaseResult( result );
            result = null;
        }

        // Unregister broadcast receiver.
        if( receiver != null )
        {
            LocalBroadcastManager.getInstance( getContext() ).unregisterReceiver( receiver );

            receiver = null;
        }
    }

    @Override
    protected void onStartLoading()
    {
        if( result != null )
        {
            // Deliver any previously loaded data immediately.
            deliverResult( result );
        }

        // Register broadcast receiver.
        if( receiver == null )
        {
            receiver = new ReloadReceiver();

            // Only the reload action is registered; the receiver checks the same action string
            // again.
            final IntentFilter filter = new IntentFilter( "com.solnotor.lorlalia.sdk.android.tg_workout_engine.RECENT_PHYSICAL_ACTIVITIES_RELOADED" );

            LocalBroadcastManager.getInstance( getContext() ).registerReceiver( receiver , filter );
        }

        // A load is forced on a pending change or an empty cache, so the first start always
        // queries storage.
        if( takeContentChanged() || result == null )
        {
            // When the observer detects a change, it should call 'onContentChanged()' on the Loader, which will cause the next call to
            // 'takeContentChanged()' to return true. If this is ever the case (or if the current data is null), we 'force' a new load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading()
    {
        cancelLoad();
    }

    protected void releaseResult( RecentResult a_loadResult )
    {
    }

    private class ReloadReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context a_context , Intent a_intent )
        {
            // The receiver can fire before any load completes, so a placeholder holds the flags
            // until loadInBackground copies them.
            if( result == null )
            {
                result = new RecentResult();
            }

            if( a_intent.getAction().equals( "com.solnotor.lorlalia.sdk.android.tg_workout_engine.RECENT_PHYSICAL_ACTIVITIES_RELOADED" )
                    )
            {
                // if we've loaded additional data
                result.loaded = true;
                // If the broadcast has no "empty" extra, the result is treated as not empty.
                result.empty = a_intent.getBooleanExtra( "empty" , false );
            }

            // This marks the content as changed so that the next start, or the current one,
            // reloads the list.
            onContentChanged();
        }
    }

    public static class RecentResult
    {
        public boolean empty;
        public boolean loaded;
        public List< PhysicalActivityItem > activities;
        public long timestamp;
    }
}
