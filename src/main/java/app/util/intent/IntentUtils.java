/*
 * Reports whether at least one broadcast receiver matches an intent, treating a null or empty
 * query result as none.
 */
package app.util.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {
    public static boolean hasReceiver(Context context, Intent intent) {
        List<ResolveInfo> receiver = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receiver == null || receiver.size() <= 0) {
            return false;
        }
        return true;
    }
}
