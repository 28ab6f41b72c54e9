/*
 * Asks the Android sync framework to start or stop syncs for the account that AccountHelper
 * returns. Every request goes to the same authority, read from a string resource, and differs only
 * in the extras Bundle: the manual flag, an optional expedited flag, one boolean key that selects
 * what to sync, and for date-ranged requests two millisecond timestamps. The keys are plain
 * strings that the sync adapter must read under the same names. The class keeps no state, so the
 * methods can be called in any order.
 */
package app.usersync;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

import app.auth.AccountHelper;

/**
 * Requests and cancels syncs for the saved account.
 */
public class SyncScheduler {

    /**
     * Does nothing when no account is saved. Otherwise it first cancels any sync that is pending
     * or running, then removes the periodic sync that was registered with an empty extras Bundle.
     */
    public static void cancelPeriodicSync(Context context)
    {
        Account account = AccountHelper.getSavedAccount(context);

        if (account != null)
        {
            ContentResolver.cancelSync(account, context.getString(R.string.performedActivityId));
            ContentResolver.removePeriodicSync(account, context.getString(R.string.performedActivityId), new Bundle());
        }
    }

    /**
     * Requests a manual, non-expedited sync of activities between the two dates. Both dates must
     * be non-null because getTime() is called on each.
     */
    public static void requestDateRangeSync(Context context, Date from, Date to)
    {
        Account account = AccountHelper.getSavedAccount(context);

        Bundle mExtras = new Bundle();

        mExtras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        // This flag selects date-ranged activity sync, and the two timestamps below bound that
        // range.
        mExtras.putBoolean("sync_activities_by_dates", true);

        mExtras.putLong("from_day_timestamp", from.getTime());
        mExtras.putLong("to_day_timestamp", to.getTime());

        ContentResolver.requestSync(
                account,
                context.getString(R.string.performedActivityId),
                mExtras
        );
    }

    /**
     * Requests a manual, expedited sync that carries only the flag for the movergy index, with no
     * date range.
     */
    public static void requestMovergySync(Context context)
    {
        Account account = AccountHelper.getSavedAccount(context);

        Bundle mExtras = new Bundle();
        mExtras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        mExtras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        mExtras.putBoolean("sync_movergy_index", true);

        ContentResolver.requestSync(
                account,
                context.getString(R.string.performedActivityId),
                mExtras);
    }

    /**
     * Requests a manual sync of one kind of values and trends between two dates. Here the caller
     * decides whether the sync is expedited.
     */
    public static void requestActivitySync(Context context, int type,
                                           Date from, Date to, boolean expedited)
    {
        Account account = AccountHelper.getSavedAccount(context);

        Bundle mExtras = new Bundle();

        // Different flags to sync only a specific activity
        switch (type) {
            case 1:
                mExtras.putBoolean("sync_calories_values_and_trends_by_dates", true);
                break;
            case 2:
                mExtras.putBoolean("sync_running_values_and_trends_by_dates", true);
                break;
            case 3:
                mExtras.putBoolean("sync_cycling_values_and_trends_by_dates", true);
                break;
            // Any type other than 1, 2 or 3, for example 0 or 7, falls back to syncing move
            // trends.
            default:
                mExtras.putBoolean("sync_move_trends_by_dates", true);
                break;
        }

        mExtras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        mExtras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, expedited);

        mExtras.putLong("from_day_timestamp", from.getTime());
        mExtras.putLong("to_day_timestamp", to.getTime());

        ContentResolver.requestSync(
                account,
                context.getString(R.string.performedActivityId),
                mExtras);
    }
}
