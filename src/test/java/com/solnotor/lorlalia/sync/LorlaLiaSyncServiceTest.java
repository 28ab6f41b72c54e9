package com.solnotor.lorlalia.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.sync.DataSyncAdapter;
import app.realm.FlagJsonRealm;
import io.realm.Realm;
import testsupport.AppTestRunner;
import testsupport.Eventually;
import testsupport.SignedInMember;
import testsupport.SyncManagers;

/**
 * Job #139, the workout sync: the sync manager binds LorlaLiaSyncService and starts a sync on the
 * binder it hands out (DataSyncAdapter's); asked for a tracked activity's result, the adapter
 * fetches it from the stubs/ server, keeps it in the app's Realm and tells the result screen.
 */
@RunWith(AppTestRunner.class)
public class LorlaLiaSyncServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void startSync(Account account, Bundle extras) throws Exception {
        SyncManagers.startSync(LorlaLiaSyncService.class, app.getString(R.string.dataSyncAuthority), account, extras);
    }

    private static Bundle trackingResult(String performedActivityId) {
        Bundle extras = new Bundle();
        extras.putBoolean("sync_tracking_activity_result", true);
        extras.putString("args_id", performedActivityId);
        return extras;
    }

    private List<Intent> listenFor(String action) {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    private static List<FlagJsonRealm> storedResults() {
        Realm realm = Realm.getInstance(com.solnotor.lorlalia.Application.realmConfig);
        try {
            return realm.copyFromRealm(realm.where(FlagJsonRealm.class).findAll());
        } finally {
            realm.close();
        }
    }

    @Test
    public void aTrackedResultIsFetchedStoredAndAnnounced() throws Exception {
        Account account = SignedInMember.signIn(app);
        // seed: pr-1, the member's easy run of 15 January 2024
        List<Intent> announced = listenFor("ACTION_UPDATE_TRACKING_ACTIVITY_RESULTpr-1");

        startSync(account, trackingResult("pr-1"));

        Eventually.waitFor("the result screen's broadcast", 10_000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !announced.isEmpty();
        });
        String payload = "";
        for (FlagJsonRealm stored : storedResults()) {
            payload += new String(stored.realmGet$payload());
        }
        assertTrue(payload, payload.contains("\"performedPhysicalActivityId\":\"pr-1\""));
        assertTrue(payload, payload.contains("Easy run"));
    }

    @Test
    public void anotherMembersResultIsRefusedAndNothingIsStored() throws Exception {
        Account account = SignedInMember.signIn(app);

        // seed: pr-2 belongs to the second member; the server refuses it
        assertFalse(DataSyncAdapter.operations.syncTrackingActivityResult(app, account, "pr-2", null));

        for (FlagJsonRealm stored : storedResults()) {
            assertFalse(new String(stored.realmGet$payload()).contains("\"pr-2\""));
        }
    }
}
