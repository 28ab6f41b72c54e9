package com.solnotor.lorlalia.v2.features.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The equipment scan as the launcher's "connect" shortcut opens it: the screen takes what the
 * scan is for from its intent and ends with the result its scan fragments post.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void theConnectShortcutOpensTheScanAndItEndsWithThePostedResult() {
        Intent shortcut = ScanActivity.build(RuntimeEnvironment.getApplication(), false, ScanViewModel.ScanMode.ALL);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, shortcut).setup();
        ScanActivity screen = controller.get();
        assertEquals(ScanViewModel.ScanMode.ALL, screen.getViewModel().getScanMode());

        Intent workoutWall = new Intent().putExtra("result_workout_wall_facility_id", "f-100");
        screen.getViewModel().postActivityResult(Activity.RESULT_FIRST_USER, workoutWall);
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertEquals("f-100", org.robolectric.Shadows.shadowOf(screen).getResultIntent().getStringExtra("result_workout_wall_facility_id"));
    }

    @Test
    public void aTrainingScanWaitsForTheEquipment() {
        Intent training = ScanActivity.build(RuntimeEnvironment.getApplication(), true, ScanViewModel.ScanMode.TRAINING);
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, training).setup().get();
        assertEquals(ScanViewModel.ScanMode.TRAINING, screen.getViewModel().getScanMode());
        assertTrue(screen.getViewModel().getWaitForConnection());
    }
}
