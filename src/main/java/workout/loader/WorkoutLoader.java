package workout.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionResult;

public class WorkoutLoader extends AsyncTaskLoader< WorkoutLoader.LoadResult >
{
    private ContentReceiver receiver;
    private Context context;
    private Integer index;
    private String key;
    private Long timestamp;
    private LoadResult result;

    public WorkoutLoader( Context a_context
            , String key
            , Long timestamp
            , Integer index
    )
    {
        super( a_context );
        // Storage is opened with this context rather than getContext().
        this.context = a_context;
        this.key = key;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public void deliverResult( LoadResult a_data )
    {
        // A result that arrives after reset is released but is still stored and delivered below.
        if( isReset() && a_data != null )
        {
            // The Loader has been reset; ignore the result and invalidate the data.
            releaseResult( a_data );
        }

        // The old result is released only after the new one has been delivered.
        final LoadResult oldData = result;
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
    public LoadResult loadInBackground()
    {

        final LoadResult result = new LoadResult();

        final DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(context);

        // An index of null or 0 selects the lookup by key and timestamp; any other value is
        // treated as a workout id.
        if( index == null || index == 0 )
        {
            // If either key or timestamp is missing, workout stays null and the caller receives an
            // empty result.
            if( this.key != null && this.timestamp != null )
            {
                result.workout = storage.getWorkoutDetailsFromDone( key, timestamp);
            }
        }
        else if( index != null )
        {
            result.workout = storage.getWorkoutDetailsById( index);
        }

        return result;
    }

    @Override
    public void onCanceled( LoadResult a_loadResult )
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
            receiver = new ContentReceiver();

            IntentFilter aFilter = new IntentFilter();
            // Only workout detail updates trigger a reload for this loader.
            aFilter.addAction( "com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DETAILS_UPDATED" );

            LocalBroadcastManager.getInstance( getContext() ).registerReceiver( receiver , aFilter );
        }

        // A load is forced on a pending change or when no result is cached.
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

    protected void releaseResult( LoadResult a_loadResult )
    {
    }

    private class ContentReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context a_context , Intent a_intent )
        {
            onContentChanged();
        }
    }

    public static class LoadResult
    {
        public WorkoutSessionResult workout;
    }
}
