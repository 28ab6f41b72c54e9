package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RevertBroadcaster {
    /**
     * Sends a local broadcast for the given action, flagged as a revert.
     */
    public static void broadcastAction(Context context, String action) {
        // The action_revert extra lets receivers tell a revert apart from a normal broadcast of
        // the same action. Delivery stays inside the app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("action_revert", true));
    }
}
