// Stand-in for OneSignal (com.onesignal): where a push from FCM arrives (action
// com.google.android.c2dm.intent.RECEIVE, the push payload in the extras). The push is handed to
// the app's notification service extension (OneSignal.OSRemoteNotificationReceivedHandler named by
// the manifest meta-data com.onesignal.NotificationServiceExtension), which completes it.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return;
        }
        // only OneSignal pushes carry the "custom" section
        if (!extras.containsKey("custom")) {
            return;
        }
        OneSignal.notificationReceived(context, new OSNotification(extras));
    }
}
