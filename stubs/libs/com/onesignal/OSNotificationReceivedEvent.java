// Stand-in for OneSignal (com.onesignal): a push handed to the app's notification service
// extension. complete(notification) shows that notification; complete(null) shows nothing. Only the
// first complete() counts.
package com.onesignal;

import android.content.Context;

public class OSNotificationReceivedEvent {

    private final Context context;
    private final OSNotification notification;
    private boolean completed;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        if (completed) {
            return;
        }
        completed = true;
        if (notification != null) {
            OneSignal.display(context, notification);
        }
    }
}
