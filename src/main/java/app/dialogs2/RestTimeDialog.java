/*
 * Shows a rest countdown in a child CountDownFragment, with a configuration view for picking a new
 * rest length from 1 to 240 seconds. The starting seconds come from the arguments. When the
 * countdown fragment reports a reset, the dialog switches to configuration. Continue saves the
 * picked value to RestTimePreferences, restarts the countdown with it and switches back. Cancel
 * switches back without changing anything. The dialog dismisses itself once a tick reports a
 * negative number of seconds left.
 */
package app.dialogs2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import countdown.CountDownFragment;
import resttime.RestTimePreferences;

public class RestTimeDialog extends DialogFragment implements View.OnClickListener,
        CountDownFragment.TickListener,
        CountDownFragment.ResetListener {

    private CountDownFragment countDownFragment;
    private int restSeconds;
    private NumberPicker restPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_rest_time, container, false);
        // Falls back to 0 if the argument is missing, though newInstance always sets it.
        restSeconds = getArguments().getInt(KEY_REST_TIME_SECONDS, 0);

        restPicker = (NumberPicker) view.findViewById(R.id.rest_time_picker);
        // 0 is LinearLayout.SHOW_DIVIDER_NONE, so the picker draws no dividers.
        restPicker.setShowDividers(0);
        restPicker.setMaxValue(240);
        restPicker.setMinValue(1);
        restPicker.setValue(restSeconds);

        // The countdown starts from restSeconds as passed in, not from the picker's value.
        countDownFragment = CountDownFragment.newInstance(
                restSeconds,
                R.color.color_facility_secondary,
                R.color.black_a35,
                R.style.RestTimeLabel, false);
        countDownFragment.setTickListener(this);
        countDownFragment.setResetListener(this);
        // Added through the child fragment manager so that the countdown belongs to this dialog's
        // lifecycle and can be removed by it.
        getChildFragmentManager().beginTransaction().add(R.id.rest_count_down_frame, countDownFragment).commit();

        view.findViewById(R.id.close_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.continue_button).setOnClickListener(this);
        view.findViewById(R.id.reset_rest_time_button).setOnClickListener(this);

        return view;
    }

    public static RestTimeDialog newInstance(int restTimeSeconds) {
        RestTimeDialog dialog = new RestTimeDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_REST_TIME_SECONDS, restTimeSeconds);
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public void onTick(int secondsLeft) {
        // A negative remaining time counts as finished. The child fragment is removed and the
        // field cleared before the dialog dismisses itself.
        if (secondsLeft < 0) {
            getChildFragmentManager().beginTransaction().remove(countDownFragment).commit();
            countDownFragment = null;
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_button) {
            this.dismiss();
        } else if (view.getId() == R.id.reset_rest_time_button) {
            restartTimer();
        } else if (view.getId() == R.id.continue_button) {
            // The value is saved and the timer restarted before the views are swapped, so the
            // countdown appears already running with the new length.
            applyRestSeconds(restPicker.getValue());
            showCountDown();
        } else if (view.getId() == R.id.cancel_button) {
            showCountDown();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, back presses and outside touches are ignored. Only the close
        // button or the end of the countdown dismisses the dialog.
        this.setCancelable(false);
    }

    @Override
    public void onReset() {
        showConfiguration();
    }

    private void restartTimer() {
        // Restarts from the stored restSeconds, which changes only when Continue applies a picked
        // value.
        countDownFragment.restartCountDown(restSeconds);
    }

    private void applyRestSeconds(int restSeconds) {
        this.restSeconds = restSeconds;

        // The chosen length is persisted. getContext is non-null only while the dialog is
        // attached, which holds during a click.
        RestTimePreferences.getInstance(getContext()).saveRestSeconds(restSeconds);

        restartTimer();
    }

    private void showConfiguration() {
        // The two modes are mirror images. The reset button is visible only while the countdown is
        // shown.
        getView().findViewById(R.id.rest_time_configuration).setVisibility(View.VISIBLE);
        countDownFragment.showConfigurationView();
        getView().findViewById(R.id.rest_count_down_frame).setVisibility(View.GONE);
        getView().findViewById(R.id.reset_rest_time_button).setVisibility(View.GONE);
    }

    private void showCountDown() {
        getView().findViewById(R.id.rest_time_configuration).setVisibility(View.GONE);
        countDownFragment.showCountDownView();
        getView().findViewById(R.id.rest_count_down_frame).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.reset_rest_time_button).setVisibility(View.VISIBLE);
    }

    private static final String KEY_REST_TIME_SECONDS = "args_rest_time_seconds";
}
