package app.equipment2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.AsyncTaskLoader;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.equipment.storage.EquipmentDataStore;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentUsageTypes;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGGenericEquipmentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads equipment lists off the main thread and reloads when equipment-update broadcasts arrive
 * while started.
 */
public class EquipmentLoader extends AsyncTaskLoader<EquipmentLoader.EquipmentResult> {

    private ChangeReceiver changeReceiver;

    private String userId;
    private EquipmentResult currentResult;
    /**
     * When true only allItems is filled; otherwise only homeItems and professionalItems are
     * filled.
     */
    private boolean fetchAll = false;
    private boolean notifyOnDeliver = true;

    public EquipmentLoader(Context context, boolean fetchAll) {
        super(context);
        this.fetchAll = fetchAll;
    }

    @Override
    public void deliverResult(EquipmentResult result) {
        if (isReset() && result != null) {
            // The Loader has been reset; release the incoming result.
            releaseResult(result);
        }

        // Hold a reference to the old data so it doesn't get garbage collected.
        // We must protect it until the new data has been delivered.
        EquipmentResult oldResult = currentResult;
        // Stored even while reset, so a later start redelivers this result.
        currentResult = result;

        // Results that arrive while stopped are kept but not passed on until the next start.
        if (isStarted()) {
            super.deliverResult(result);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }

    @Override
    public EquipmentResult loadInBackground() {
        EquipmentDataStore store = EquipmentDataStore.getInstance(getContext());
        EquipmentResult result = new EquipmentResult();

        // Callers must read the list matching the mode; the other lists stay null.
        if (fetchAll) {
            result.allItems = store.getAllMyEquipmentItem();
        } else {
            // One list is reused for both queries, so it must be cleared between them.
            ArrayList<EquipmentUsageTypes> types = new ArrayList<>();
            types.add(EquipmentUsageTypes.Home);
            // userId is never assigned here, so these queries receive null.
            result.homeItems = store.getAllEquipmentItem(userId, types);
            types.clear();
            types.add(EquipmentUsageTypes.Professional);
            types.add(EquipmentUsageTypes.RehabAndPrevention);
            result.professionalItems = store.getAllEquipmentItem(userId, types);
            // The return value is discarded; the call runs only for its side effects inside the
            // store.
            store.getSuggestions();
        }
        return result;
    }

    @Override
    public void onCanceled(EquipmentResult result) {
        super.onCanceled(result);
        // At this point we can release the resources associated with 'result' if needed.
        releaseResult(result);
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'result' if needed
        if (currentResult != null) {
            releaseResult(currentResult);
            currentResult = null;
        }

        // Stop monitoring for changes.
        if (changeReceiver != null) {
            // Unregistering here pairs with the registration in onStartLoading; without it the
            // receiver would outlive the loader.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        // Deliver any previously loaded data immediately.
        if (currentResult != null) {
            deliverResult(currentResult);
        }

        // Register to receive data change notifications.
        if (changeReceiver == null) {
            // Registered once per start cycle; the null check avoids duplicate receivers across
            // repeated starts.
            changeReceiver = new ChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_equipment.MY_EQUIPMENT_ITEMS_UPDATED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_equipment.EQUIPMENT_ITEMS_UPDATED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, filter);
        }

        if (takeContentChanged() || currentResult == null) {
            // When the observer detects a change, it should call onContentChanged()
            // on the Loader, which will cause the next call to takeContentChanged()
            // to return true. If this is ever the case (or if the current data is
            // null), we force a new load.
            // An explicit call to forceLoad()will do this, which will cause a new
            // background task to be launched to load and deliver the new data if
            // there is a change.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Hook for subclasses; does nothing here, so the release calls above have no effect by
     * default.
     */
    protected void releaseResult(EquipmentResult result) {

    }

    public static class EquipmentResult {
        public List<TGGenericEquipmentItem> professionalItems;
        public List<TGGenericEquipmentItem> homeItems;
        public List<TGGenericEquipmentItem> allItems;
    }

    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks content changed; if started this triggers a reload, otherwise
            // takeContentChanged picks it up on next start.
            onContentChanged();
        }
    }
}
