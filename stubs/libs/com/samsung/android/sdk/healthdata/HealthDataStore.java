// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.healthdata): the connection to the
// Samsung Health platform. The platform is not installed here, so connecting always fails
// (PLATFORM_NOT_INSTALLED), reported on the main thread as the SDK does.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final ConnectionListener listener;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onConnectionFailed(new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED)));
    }

    public void disconnectService() {
        // never connected: nothing to release
    }

    /** The error every call needing a connection fails with. */
    IllegalStateException notConnected() {
        return new IllegalStateException("The health data store is not connected");
    }
}
