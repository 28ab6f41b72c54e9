package workout.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

/**
 * Helper for loading a workout exercise by its index.
 */
public class WorkoutByIndexLoader extends AsyncTaskLoader< WorkoutByIndexLoader.LoadResult >
{
    /**
     * Created in onStartLoading and unregistered and cleared in onReset, so at most one
     * registration exists at a time.
     */
    private ContentReceiver receiver;
    /**
     * This holds the last delivered result; onStartLoading re-delivers it and it is cleared on
     * reset.
     */
    private LoadResult result;
    private int index;

    public WorkoutByIndexLoader( Context a_context , int index )
    {
        super( a_context );
        this.index = index;
    }

    @Override
    public void deliverResult( LoadResult a_data )
    {
        // A result that arrives after reset is passed to releaseResult, but it is still stored and
        // delivered below.
        if( isReset() && a_data != null )
        {
            // The Loader has been reset; ignore the result and invalidate the data.
            releaseResult( a_data );
        }

        // Swap first and release the old value last, so the previous result stays valid until the
        // new one has gone out.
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

        final DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create( getContext() );

        // Both fields are looked up by the same position, so they describe the same exercise slot.
        result.info = storage.getCurrentExerciseByPosition( index);

        final WorkoutSession2 current = storage.getCurrentWorkoutSession();
        // With no current session or no display workout, item stays null while info may still be
        // set.
        if( current != null )
        {
            final WorkoutSession session = storage.getDisplayWorkoutBySessionId( current.getWorkoutSessionId() );
            if( session != null )
            {
                for( PhysicalActivityDefinition info : session.getExercises() )
                {
                    // The first exercise whose position equals the index wins; later duplicates
                    // are ignored.
                    if( info.getPosition() == index )
                    {
                        result.item = info;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void onCanceled( LoadResult a_loadResult )
    {
        super.onCanceled( a_loadResult );

        // A result produced by a cancelled load is never delivered, so it is released here.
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

            // Both update actions share one receiver, so either broadcast marks the content as
            // changed.
            LocalBroadcastManager.getInstance( getContext() ).registerReceiver( receiver , new IntentFilter( "com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED" ) );
            LocalBroadcastManager.getInstance( getContext() ).registerReceiver( receiver , new IntentFilter( "com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DETAILS_UPDATED" ) );
        }

        // A reload happens on a pending change or when nothing is cached yet, so the first start
        // always loads.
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
            // When started this triggers a new load; when stopped the change is remembered for the
            // next start.
            onContentChanged();
        }
    }

    public static class LoadResult
    {
        public PhysicalActivityDefinition item;
        public WorkoutPhysicalActivity info;
    }
}
