/*
 * Holds only static helpers and no state. Each call looks up the saved account again, so the
 * helpers always act on whichever account is currently saved.
 */
package app.equipment.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import app.auth.AccountHelper;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Requests and cancels syncs for the saved account under the authority from the syncAuthority string.
 */
public class EquipmentSyncScheduler {

    public static void requestSync(Context context) {
        Account account = AccountHelper.getSavedAccount(context);
        Bundle extras = new Bundle();
        // Manual plus expedited asks the framework to run the sync right away. The only step flag
        // set here is the full catalogue refresh.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean("sync_all_equipment", true);

        ContentResolver.requestSync(account, context.getString(R.string.syncAuthority), extras);
    }

    public static void cancelPeriodicSync(Context context) {
        Account account = AccountHelper.getSavedAccount(context);
        if (account == null) {
            return;
        }
        ContentResolver.cancelSync(account, context.getString(R.string.syncAuthority));
        // The empty Bundle matters because removePeriodicSync matches on account, authority and
        // extras together.
        Bundle periodicExtras = new Bundle();
        ContentResolver.removePeriodicSync(account, context.getString(R.string.syncAuthority), periodicExtras);
    }

}
