package rest;

import android.content.Context;

import timer.TimerFragment;

/**
 * The rest countdown between two rounds of a group exercise (written from its caller,
 * PhysicalActivityGroupExecutionActivity). Each second goes to the host as the rest state; when
 * the rest has run out, or the user taps the countdown to skip it, the host gets
 * onRestTimeChanged with a negative value.
 */
public class RestFragment extends TimerFragment implements TimerFragment.TimerCallback {

    public interface Listener {
        void onRestTimeChanged(int state);

        void onRestStateChanged(int state);
    }

    private Listener listener;

    public static RestFragment newInstance(int seconds, boolean paused) {
        RestFragment fragment = new RestFragment();
        fragment.setArguments(TimerFragment.newInstance(seconds, paused).getArguments());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof Listener ? (Listener) context : null;
        setCallback(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onTimerAction(int action, String tag) {
        if (action == ACTION_SKIP && listener != null) {
            listener.onRestTimeChanged(-1);
        }
    }

    @Override
    public void onTimerUpdate(int remaining) {
        if (listener != null) {
            listener.onRestStateChanged(remaining);
            if (remaining < 0) {
                listener.onRestTimeChanged(remaining);
            }
        }
    }
}
