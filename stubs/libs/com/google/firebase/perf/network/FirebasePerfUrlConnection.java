// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (firebase-perf is not
// served here). Only the member the app calls: instrument, which would wrap the connection to
// time it; without the monitoring backend the connection is handed back as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
