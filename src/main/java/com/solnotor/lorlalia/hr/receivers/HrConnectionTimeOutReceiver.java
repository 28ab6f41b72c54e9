package com.solnotor.lorlalia.hr.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.sdk.btleheartrate.BleHeartRateService;

/**
 * Fired by the alarm HrHelper sets when it starts connecting to the remembered heart-rate sensor:
 * when the sensor is still not connected (state 2) by then, the attempt counts as failed and
 * "unable_to_connect" goes out on the local broadcast bus, as the service sends it itself.
 */
public class HrConnectionTimeOutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BleHeartRateService.getConnectionState() != 2) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("unable_to_connect"));
        }
    }
}
