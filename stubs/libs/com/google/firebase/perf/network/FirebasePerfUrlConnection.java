// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.network): instruments an
// HTTP connection. Nothing is measured or sent here: the connection is handed back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
