/*
 * Settings screen with one switch for outdoor audio feedback, stored as the boolean "outdoor" in
 * the app preferences. onResume loads the value, defaulting to on, and each toggle writes it
 * straight back.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui3.BaseMenuFragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.v2.utils.extension.ViewExtensionsKtKt;

import preferences.PreferencesProvider;

import constants.FacilityConstants;

public class OutdoorAudioFragment extends BaseMenuFragment implements CompoundButton.OnCheckedChangeListener {

    public static Fragment newInstance() {
        return new OutdoorAudioFragment();
    }

    /**
     * Assigned in onCreateView; onResume and the listener use it after that.
     */
    private Switch outdoorSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outdoor_tracking, container, false);
        outdoorSwitch = view.findViewById(R.id.outdoor_audiofeedback_switch);
        // Tinted with the same two colours as the music switch screen.
        ViewExtensionsKtKt.setSwitchTint(outdoorSwitch, ContextCompat.getColor(getContext(), R.color.main_colour), ContextCompat.getColor(getContext(), R.color.color_facility_primary));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Detach the listener so restoring the stored state does not write it back
        outdoorSwitch.setOnCheckedChangeListener(null);
        // The default of true means the switch shows on until a value has been saved.
        outdoorSwitch.setChecked(PreferencesProvider.getPreferences(getContext()).getBoolean("outdoor", true));
        outdoorSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply writes asynchronously; the screen takes no other action, and other code that reads
        // "outdoor" gets the new value.
        PreferencesProvider.getPreferences(getContext()).edit().putBoolean("outdoor", isChecked).apply();
    }
}
