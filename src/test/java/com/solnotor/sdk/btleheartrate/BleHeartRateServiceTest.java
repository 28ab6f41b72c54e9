package com.solnotor.sdk.btleheartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.heartrate.helper.HrHelper;
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.lorlalia.storage.DataStorage;
import heartrate.storage.HeartRatePathRepository;
import app.sync.DataSyncAdapter;
import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;

/**
 * Job #104, heart rate recorded during a workout: the strap's Heart Rate Measurement notifications
 * (flags byte, then the value in 8 or 16 bits) reach the tracker service's GATT callback, the
 * readings taken while tracking are stored, and when the workout ends the member sync the app asks
 * for uploads them with the workout (Training/User/StoreHrSession) to the stubs/ server, then takes
 * the server's copy back (Training/User/GetHrSession) into the local HR store.
 */
@RunWith(AppTestRunner.class)
public class BleHeartRateServiceTest {

    private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the command the manager sent (startForegroundService is only recorded under Robolectric). */
    private static void deliverNextCommand(Application app, BleHeartRateService service) {
        Intent command = shadowOf(app).getNextStartedService();
        assertNotNull("the manager sent the tracker service no command", command);
        service.onStartCommand(command, 0, 1);
    }

    private static void notifyFrame(BluetoothGattCallback callback, BluetoothGatt gatt, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) value[i] = (byte) bytes[i];
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(HEART_RATE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        measurement.setValue(value);
        callback.onCharacteristicChanged(gatt, measurement);
    }

    /** The tracker's storage outlives the test's Application: leave it empty for the tests after this one. */
    @After
    public void clearTracking() {
        BleHeartRateManager.getInstance(app).clearData();
    }

    @Test
    public void readingsTrackedDuringAWorkoutAreUploadedWithIt() throws Exception {
        Account account = SignedInMember.signIn(app);
        // the member allowed the app to reach nearby devices
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BleHeartRateService service = Robolectric.buildService(BleHeartRateService.class).create().get();
        BleHeartRateManager manager = BleHeartRateManager.getInstance(app);

        BluetoothDevice strap = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        manager.connect(strap);
        deliverNextCommand(app, service);
        assertEquals("the service opened no GATT link to the strap", 1, shadowOf(strap).getBluetoothGatts().size());
        BluetoothGatt gatt = shadowOf(strap).getBluetoothGatts().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();

        // a reading before tracking starts is shown, not recorded
        notifyFrame(callback, gatt, 0x00, 99);
        // the workout screen starts a fresh tracking
        HrHelper.setTrackingWorkout(app, true);
        manager.clearData();
        manager.start();
        deliverNextCommand(app, service);
        notifyFrame(callback, gatt, 0x00, 128);          // 8-bit value
        notifyFrame(callback, gatt, 0x01, 0x9A, 0x00);   // 16-bit value, little endian: 154
        notifyFrame(callback, gatt, 0x06, 161);          // 8-bit, sensor contact detected
        assertEquals(161, manager.getHeartRate());

        // the workout (session 77) is closed: the tracking stops and the member sync is asked to upload it
        HrHelper.stopWorkoutTracking(app, 77);
        deliverNextCommand(app, service);   // STOP: stores the last reading, hands the activity to the manager
        deliverNextCommand(app, service);   // DISCCONNECT
        shadowOf(Looper.getMainLooper()).idle();   // the finished activity reaches the manager
        BleHeartRateActivity recorded = manager.getActivity();
        assertNotNull("the tracker handed the manager no recorded activity", recorded);
        assertEquals("readings recorded while tracking", 3, recorded.getPathPoints().size());
        String authority = app.getString(R.string.dataSyncAuthority);
        Bundle extras = ShadowContentResolver.getStatus(account, authority).syncExtras;
        assertNotNull("ending the tracked workout asked for no member sync", extras);
        new DataSyncAdapter(app, true).onPerformSync(account, extras, authority, null, new SyncResult());

        Backend.await("the heart-rate session on the server",
                () -> JsonParser.parseString(StubServer.get().dump("hrSessions")).isJsonArray());
        JsonArray sessions = JsonParser.parseString(StubServer.get().dump("hrSessions")).getAsJsonArray();
        assertEquals("one session for the workout: " + sessions, 1, sessions.size());
        JsonObject session = sessions.get(0).getAsJsonObject();
        assertEquals(SignedInMember.USER_ID, session.get("userId").getAsString());
        assertEquals(77, session.get("idCr").getAsInt());
        JsonArray samples = session.getAsJsonArray("hrSamples");
        assertEquals("the readings taken while tracking, in order: " + samples, 3, samples.size());
        assertEquals(128, samples.get(0).getAsJsonObject().get("hr").getAsInt());
        assertEquals(154, samples.get(1).getAsJsonObject().get("hr").getAsInt());
        assertEquals(161, samples.get(2).getAsJsonObject().get("hr").getAsInt());

        // the server's copy (Training/User/GetHrSession) replaced the local points and its zones are cached
        int partitionDate = session.get("partitionDate").getAsInt();
        Backend.await("the workout's HR zones cached from the server",
                () -> { List<HeartRateZone> z = DataStorage.create(app).getSessionsByIdAndDate(77, partitionDate); return z != null && !z.isEmpty(); });
        List<BleHeartRatePathPoint> points = HeartRatePathRepository.getInstance(app).getPathPoints(77);
        List<Integer> rates = new ArrayList<>();
        for (BleHeartRatePathPoint point : points) rates.add(point.getHeartRate());
        Collections.sort(rates);
        assertEquals("the server's samples stored locally for the workout", Arrays.asList(128, 154, 161), rates);
        List<HeartRateZone> zones = DataStorage.create(app).getSessionsByIdAndDate(77, partitionDate);
        assertEquals("five zones cached for the workout", 5, zones.size());
        // the member's measured maximum is 190 (seed FCMax): zone 5 starts at 90% of it
        double zone5 = 0;
        for (HeartRateZone zone : zones) if ("5".equals(zone.getName())) zone5 = zone.getLowerBound();
        assertEquals("zone 5 lower bound for a 190 bpm maximum", 171d, zone5, 0.01);
    }
}
