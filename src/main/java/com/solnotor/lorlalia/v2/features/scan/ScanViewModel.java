package com.solnotor.lorlalia.v2.features.scan;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.equipment.Equipment;
import app.equipment.EquipmentTags;
import app.network.Resource2;
import app.ui.BaseViewModel;
import com.solnotor.lorlalia.sdk.android.core.model.ConnectedDevice;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails;
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile;
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem;
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile;

/**
 * State of one equipment scan, shared by the scan screen and its QR, NFC and Bluetooth
 * fragments: what the scan is for, whether a read is under way, the code read and the result the
 * screen hands back to its caller.
 */
public class ScanViewModel extends BaseViewModel {

    /** What the scan is for; the screens pass it on by its ordinal. */
    public enum ScanMode {
        ALL,
        TRAINING,
        CLASSES,
        WORKOUT_WALL
    }

    /** A result for the screen's caller: the result code and its data. */
    public static final class ScanResult {
        public final int resultCode;
        public final Intent data;

        ScanResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /** An equipment code read, and whether the equipment is a connected one. */
    public static final class ConnectionResult {
        public final int code;
        public final boolean connected;

        ConnectionResult(int code, boolean connected) {
            this.code = code;
            this.connected = connected;
        }
    }

    private ScanMode scanMode = ScanMode.ALL;
    private boolean waitForConnection = false;
    private String scannedCode = "";
    private Integer scanResultCode = null;

    private final MutableLiveData<Boolean> scanActive = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> bluetoothEnabled = new MutableLiveData<>();
    private final MutableLiveData<ConnectionResult> connectionResult = new MutableLiveData<>();
    private final MutableLiveData<ScanResult> activityResult = new MutableLiveData<>();
    private final MutableLiveData<EquipmentSelection> equipmentSelection = new MutableLiveData<>();

    /** An equipment a QR code named, and whether the member signs in on it. */
    public static final class EquipmentSelection {
        public final ConnectedDevice device;
        public final boolean login;

        EquipmentSelection(ConnectedDevice device, boolean login) {
            this.device = device;
            this.login = login;
        }
    }

    /** The signed-in member's profile (stored, refreshed from the server). */
    public LiveData<Resource2<UserProfile>> loadUserProfile(Context context) {
        return getUserRepository(context).getUserProfile(false);
    }

    /** The equipment tags (codes of the equipment that is not connected, NFC strength codes). */
    public LiveData<Resource2<EquipmentTags>> loadDetails(Context context) {
        return getWorkoutRepository(context).getEquipmentTags2(false);
    }

    /** The club's equipment, to find the one a connection came from. */
    public LiveData<Resource2<List<Equipment>>> loadScanResults(Context context) {
        return getWorkoutRepository(context).getEquipments2(false);
    }

    /** The public profile of a club (its login domain), stored or from the server. */
    public LiveData<Resource2<FacilityPublicProfile>> loadFacilityProfile(Context context, String facilityId) {
        return getFacilityRepository(context).getFacility(facilityId, false);
    }

    /** The equipment (and its club) a scanned code names. */
    public LiveData<Resource2<ConnectedDevice>> loadEquipmentByCode(Context context, String code) {
        return getWorkoutRepository(context).getEquipmentByCode(code);
    }

    /** Saves the physical activity a scanned id names in the club; gives its name. */
    public LiveData<Resource2<String>> getPhysicalActivity(Context context, String facilityId, String physicalActivityId) {
        return getWorkoutRepository(context).getActivityName(facilityId, physicalActivityId);
    }

    /** The member's clubs, of the chain when one is given. */
    public LiveData<Resource2<List<FacilityItem>>> loadFacilityItems(Context context, String chainId) {
        return getUserRepository(context).getUserFacilities(chainId, false, null);
    }

    /** The club whose address a scanned code holds. */
    public LiveData<Resource2<FacilityDetails>> loadFacilityByUrl(Context context, String url) {
        return getFacilityRepository(context).getFacilityByFacilityUrl(url);
    }

    public LiveData<EquipmentSelection> getEquipmentSelection() {
        return equipmentSelection;
    }

    /** An equipment of the member's club was read: the scan ends and the equipment's connection screen follows. */
    public void setEquipmentSelection(ConnectedDevice device, boolean login) {
        scanActive.postValue(false);
        equipmentSelection.postValue(new EquipmentSelection(device, login));
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public boolean getWaitForConnection() {
        return waitForConnection;
    }

    public void setWaitForConnection(boolean waitForConnection) {
        this.waitForConnection = waitForConnection;
    }

    public String getScannedCode() {
        return scannedCode;
    }

    public void setScannedCode(String scannedCode) {
        this.scannedCode = scannedCode == null ? "" : scannedCode;
    }

    public Integer getScanResultCode() {
        return scanResultCode;
    }

    /** A code read from an equipment that is not connected: it ends the scan with that code (result 15, tracked by hand). */
    public void setScanResultCode(int code) {
        scanResultCode = code;
        scanActive.postValue(false);
        postActivityResult(15, new Intent().putExtra("result_equipment_n_attr", code));
    }

    public LiveData<Boolean> getScanActive() {
        return scanActive;
    }

    public void setScanActive(boolean active) {
        scanActive.postValue(active);
    }

    public LiveData<Boolean> getBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled.postValue(enabled);
    }

    public LiveData<ConnectionResult> getConnectionResult() {
        return connectionResult;
    }

    public void setConnectionResult(int code, boolean connected) {
        scanActive.postValue(false);
        connectionResult.postValue(new ConnectionResult(code, connected));
    }

    /** Forgets the last read before a new one starts. */
    public void clearScanState() {
        scannedCode = "";
        scanResultCode = null;
        connectionResult.postValue(null);
    }

    public LiveData<ScanResult> getActivityResult() {
        return activityResult;
    }

    /** Ends the scan screen with this result for its caller. */
    public void postActivityResult(int resultCode, Intent data) {
        activityResult.postValue(new ScanResult(resultCode, data));
    }
}
