package com.solnotor.lorlalia.scan.rower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGGenericEquipmentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Job #98, the in-app rower link: the connect screen waits for the member's login on the rower;
 * the login event shows the rower as connected, and "continue" hands "connected" (14) back to the
 * rower flow. A club with no rower sends the exercise back to the manual mark-done (15).
 */
@RunWith(AppTestRunner.class)
public class RowerConnectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLoginOnTheRowerConnectsItAndContinueReportsConnected() {
        DialogHostActivity rowerFlow = DialogHostActivity.start();
        TGGenericEquipmentItem rower = new TGGenericEquipmentItem().withName("eq-9").withAddress("Skillrow").withCode("");
        RowerConnectActivity.start(rowerFlow, rower, true);
        ShadowActivity.IntentForResult started = shadowOf(rowerFlow).getNextStartedActivityForResult();
        assertEquals(163, started.requestCode);
        RowerConnectActivity screen = Robolectric.buildActivity(RowerConnectActivity.class, started.intent).setup().get();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.solnotor.lorlalia.workout.LOGIN_DONE_ON_EQUIPMENT"));
        ShadowLooper.idleMainLooper();
        assertEquals(String.format(app.getString(R.string.qrcode_equipment_connected), "Skillrow"),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());

        screen.findViewById(R.id.btn_track_result).performClick();
        assertEquals(14, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noLoginOnTheRowerWithinTenSecondsReportsNotConnected() {
        DialogHostActivity rowerFlow = DialogHostActivity.start();
        TGGenericEquipmentItem rower = new TGGenericEquipmentItem().withName("eq-9").withAddress("Skillrow").withCode("");
        RowerConnectActivity.start(rowerFlow, rower, true);
        RowerConnectActivity screen = Robolectric.buildActivity(RowerConnectActivity.class,
                shadowOf(rowerFlow).getNextStartedActivityForResult().intent).setup().get();

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.qrcode_equipment_notconnected),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());

        screen.findViewById(R.id.btn_track_result).performClick();
        assertEquals(15, shadowOf(screen).getResultCode());
        assertEquals("eq-9", shadowOf(screen).getResultIntent().getStringExtra("result_equipment_id"));
    }

    @Test
    public void aClubWithoutARowerSendsTheExerciseBackToManualMarking() throws Exception {
        SignedInMember.signIn(app);
        RowerScanActivity scan = Robolectric.buildActivity(RowerScanActivity.class).setup().get();
        Backend.await("the club's equipment", scan::isFinishing);
        assertEquals(15, shadowOf(scan).getResultCode());
    }
}
