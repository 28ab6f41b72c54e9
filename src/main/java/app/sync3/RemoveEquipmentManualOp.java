/*
 * Marks the equipment id from the input "equipment_id" as not mine locally, then runs the
 * remove-equipment sync inline with the saved account.
 */
package app.sync3;

import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import app.auth.AccountHelper;
import app.equipment.storage.EquipmentDataStore;
import app.equipment.sync.EquipmentSyncAdapter;
import asyncop.AsyncOperation;

public class RemoveEquipmentManualOp extends AsyncOperation {
    @Override
    public Bundle execute(Context context, Bundle input) {
        Bundle out = new Bundle();
        EquipmentDataStore dataStore = EquipmentDataStore.getInstance(context);
        dataStore.markAsNotMine(input.getString("equipment_id"));
        out.putBoolean("output", true);

        // The new SyncResult is never read, so "output" stays true whatever the sync does.
        EquipmentSyncAdapter.removeUserEquipments(context, AccountHelper.getSavedAccount(context), new SyncResult());
        return out;
    }
}
