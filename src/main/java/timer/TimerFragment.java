package timer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * Rest countdown shown between sets (written from its caller, WorkoutDetailFragment). It starts at
 * the given seconds and reports every second's remaining time; it keeps going past zero, so the
 * host sees a negative value once the rest has run out. A tap on it reports ACTION_SKIP.
 */
public class TimerFragment extends Fragment implements Runnable {

    public static final int ACTION_SKIP = 1;

    private static final String ARGS_SECONDS = "args_seconds";
    private static final String ARGS_PAUSED = "args_paused";

    public interface TimerCallback {
        void onTimerAction(int action, String tag);

        void onTimerUpdate(int remaining);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerCallback callback;
    private TextView timerText;
    private int remaining;
    private boolean paused;

    public static TimerFragment newInstance(int seconds, boolean paused) {
        TimerFragment fragment = new TimerFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_SECONDS, seconds);
        args.putBoolean(ARGS_PAUSED, paused);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(TimerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remaining = requireArguments().getInt(ARGS_SECONDS);
        paused = requireArguments().getBoolean(ARGS_PAUSED);
        if (savedInstanceState != null) {
            remaining = savedInstanceState.getInt(ARGS_SECONDS, remaining);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timerText = new TextView(inflater.getContext());
        timerText.setGravity(Gravity.CENTER);
        timerText.setTextSize(40);
        timerText.setOnClickListener(v -> {
            if (callback != null) {
                callback.onTimerAction(ACTION_SKIP, getTag());
            }
        });
        showRemaining();
        return timerText;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARGS_SECONDS, remaining);
    }

    /** One tick: a second less, shown and reported; the next tick follows while still added. */
    @Override
    public void run() {
        remaining--;
        showRemaining();
        if (callback != null) {
            callback.onTimerUpdate(remaining);
        }
        if (isAdded() && isResumed()) {
            handler.postDelayed(this, 1000);
        }
    }

    private void showRemaining() {
        if (timerText != null) {
            int shown = Math.max(remaining, 0);
            timerText.setText(String.format(Locale.getDefault(), "%d:%02d", shown / 60, shown % 60));
        }
    }
}
