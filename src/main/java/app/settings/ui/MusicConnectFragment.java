/*
 * Settings screen with one switch that turns Bluetooth music on or off, gated on permission to
 * read external storage. onResume recomputes which permissions are denied and shows the switch as
 * on only when none are and the saved flag is set. Flipping the switch with permission granted
 * saves the flag and starts or stops the service. Without permission, the switch snaps back off
 * and the permission is requested; a grant then saves the flag, starts the service and turns the
 * switch on.
 */
package app.settings.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ext.ContextExtKt;

import app.ui3.BaseMenuFragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.remoteaudiostore.BluetoothAudioStoreService;
import com.solnotor.lorlalia.storage.DataStorage;
import com.solnotor.lorlalia.v2.utils.extension.ViewExtensionsKtKt;

import constants.FacilityConstants;

public class MusicConnectFragment extends BaseMenuFragment implements CompoundButton.OnCheckedChangeListener{

    public static Fragment newInstance() {
        return new MusicConnectFragment();
    }

    Switch musicSwitch;
    /**
     * The one permission this screen checks and requests.
     */
    private static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unity_music_connect, container, false);
        musicSwitch = view.findViewById(R.id.music_connect_switch);
        ViewExtensionsKtKt.setSwitchTint(musicSwitch, ContextCompat.getColor(getContext(), R.color.main_colour), ContextCompat.getColor(getContext(), R.color.color_facility_primary));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        missingPermissions = ContextExtKt.getDeniedPermissions(getContext(), storagePermissions);
        // The listener is detached while the stored state is shown, so onCheckedChanged does not
        // run and re-save the flag or start the service.
        musicSwitch.setOnCheckedChangeListener(null);
        musicSwitch.setChecked(missingPermissions.length == 0 && DataStorage.create(getActivity()).getBoolean("unity_music_connect_enable"));
        musicSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Assigned in onResume before the listener is attached, so it is set whenever onCheckedChanged
     * runs.
     */
    private String[] missingPermissions;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (missingPermissions.length == 0) {
            // Saved through DataStorage, where onResume and BluetoothAudioStoreService read it.
            DataStorage.create(getActivity()).saveBoolean("unity_music_connect_enable", isChecked);
            if (isChecked) {
                BluetoothAudioStoreService.startBluetoothMusic(getActivity());
            } else {
                BluetoothAudioStoreService.stopBluetoothMusic(getActivity());
            }
        } else {
            // Permission still missing: revert the switch and ask for it
            musicSwitch.setOnCheckedChangeListener(null);
            musicSwitch.setChecked(false);
            musicSwitch.setOnCheckedChangeListener(this);
            // Request code 1 is the one matched in onRequestPermissionsResult.
            requestPermissions(missingPermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Permissions are rechecked from the system rather than read from grantResults.
            missingPermissions = ContextExtKt.getDeniedPermissions(getContext(), storagePermissions);
            if (missingPermissions.length == 0) {
                DataStorage.create(getActivity()).saveBoolean("unity_music_connect_enable", true);
                BluetoothAudioStoreService.startBluetoothMusic(getActivity());
                // The listener is still attached here, so this call also runs onCheckedChanged
                // with true.
                musicSwitch.setChecked(true);
            }
        }
    }

}
