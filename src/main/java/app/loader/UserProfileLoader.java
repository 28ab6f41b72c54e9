/*
 * Loads the user's movergy index and reloads when profile storage broadcasts an index update. The
 * first load reads the index from UserProfileStorage; after that, loadInBackground only copies the
 * cached result, and ProfileChangeReceiver does the storage read, setting updated before
 * onContentChanged triggers that copy. onStartLoading re-delivers the cache, registers the
 * receiver once and forces a load when needed, and onReset cancels, clears the cache and
 * unregisters.
 */
package app.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UserProfileLoader extends androidx.loader.content.AsyncTaskLoader<UserProfileLoader.UserProfileResult> {

    /**
     * Cached result, also written by ProfileChangeReceiver; its values seed every load after the
     * first.
     */
    private UserProfileResult result;
    private ProfileChangeReceiver profileReceiver;

    public UserProfileLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(UserProfileResult result) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (result != null) {
                onResultReleased(result);
            }
        }
        UserProfileResult oldResult = this.result;
        this.result = result;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(result);
        }

        // At this point we can release the resources associated with
        // 'oldResult' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldResult != null) {
            onResultReleased(oldResult);
        }
    }

    @Override
    public UserProfileResult loadInBackground() {

        UserProfileResult result = new UserProfileResult();

        // With a cached result no storage read happens here; the values come from the last
        // delivery or the receiver's update.
        if (this.result != null) {
            result.updated = this.result.updated;
            result.movergyIndex = this.result.movergyIndex;
        } else {
            UserProfileStorage profile = UserProfileStorage.create(getContext());
            result.movergyIndex = profile.getMovergyIndex();
        }

        return result;
    }

    @Override
    public void onCanceled(UserProfileResult result) {
        super.onCanceled(result);
        onResultReleased(result);
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (result != null) {
            onResultReleased(result);
            result = null;
        }

        if (profileReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(profileReceiver);
            profileReceiver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }

        if (profileReceiver == null) {
            profileReceiver = new ProfileChangeReceiver();
            IntentFilter f = new IntentFilter();
            f.addAction("com.solnotor.lorlalia.sdk.android.tg_user_profile.MOVERGY_INDEX_UPDATED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(profileReceiver, f);
        }
        // Loads when an update arrived while stopped or nothing is cached yet.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    protected void onResultReleased(UserProfileResult result) {
        //OPTIONAL: Any special handling to free.
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    public static class UserProfileResult {
        public int movergyIndex;
        /**
         * Stays false for results built from the first storage read and becomes true only after an
         * update broadcast.
         */
        public boolean updated = false;
    }

    private class ProfileChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An update can arrive before the first load finishes, so a result is created to hold
            // the new index.
            if (result == null) {
                result = new UserProfileResult();
            }
            UserProfileStorage profile = UserProfileStorage.create(getContext());
            result.movergyIndex = profile.getMovergyIndex();
            result.updated = true;
            onContentChanged();
        }
    }
}
