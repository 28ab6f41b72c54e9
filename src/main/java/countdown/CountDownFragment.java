package countdown;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

/**
 * A seconds countdown (written from its caller, RestTimeDialog): shows the seconds left in the
 * given colour on the given background and text style, and reports every second through
 * TickListener, down to -1 once the time has run out. A tap on the count asks the host to reset the
 * time (ResetListener). While the configuration view is shown the count is hidden and paused.
 */
public class CountDownFragment extends Fragment {

    public interface TickListener {
        void onTick(int secondsLeft);
    }

    public interface ResetListener {
        void onReset();
    }

    private static final String ARG_SECONDS = "args_seconds";
    private static final String ARG_COLOR = "args_color";
    private static final String ARG_BACKGROUND = "args_background";
    private static final String ARG_STYLE = "args_style";
    private static final String ARG_PAUSED = "args_paused";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            show();
            if (tickListener != null) {
                tickListener.onTick(secondsLeft);
            }
            if (secondsLeft >= 0 && running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private TickListener tickListener;
    private ResetListener resetListener;
    private TextView countView;
    private int secondsLeft;
    private boolean running;

    /** With paused true the count waits for restartCountDown; otherwise it starts when shown. */
    public static CountDownFragment newInstance(int seconds, int colorRes, int backgroundColorRes, int styleRes, boolean paused) {
        CountDownFragment fragment = new CountDownFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECONDS, seconds);
        args.putInt(ARG_COLOR, colorRes);
        args.putInt(ARG_BACKGROUND, backgroundColorRes);
        args.putInt(ARG_STYLE, styleRes);
        args.putBoolean(ARG_PAUSED, paused);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        countView = new TextView(getContext());
        TextViewCompat.setTextAppearance(countView, args.getInt(ARG_STYLE));
        countView.setTextColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_COLOR)));
        countView.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_BACKGROUND)));
        countView.setGravity(Gravity.CENTER);
        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetListener != null) {
                    resetListener.onReset();
                }
            }
        });
        secondsLeft = args.getInt(ARG_SECONDS);
        show();
        if (!args.getBoolean(ARG_PAUSED)) {
            start();
        }
        return countView;
    }

    @Override
    public void onDestroyView() {
        stop();
        super.onDestroyView();
    }

    /** Starts the count again from [seconds]. */
    public void restartCountDown(int seconds) {
        stop();
        secondsLeft = seconds;
        show();
        start();
    }

    public void showConfigurationView() {
        stop();
        if (countView != null) {
            countView.setVisibility(View.GONE);
        }
    }

    public void showCountDownView() {
        if (countView != null) {
            countView.setVisibility(View.VISIBLE);
        }
        if (!running && secondsLeft >= 0) {
            start();
        }
    }

    private void start() {
        running = true;
        handler.postDelayed(tick, 1000);
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void show() {
        if (countView != null) {
            countView.setText(String.valueOf(Math.max(secondsLeft, 0)));
        }
    }
}
