package asyncop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts registered operations for a screen and hands their results to the screen's listener on
 * the main thread. While the screen is paused, results are held and delivered on resume.
 */
public class ActivityPresenter {

    private static final String KEY_NEXT_REQUEST = "activity_presenter_next_request";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final AsyncResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> pending = new HashSet<>();
    private final List<Runnable> heldResults = new ArrayList<>();
    private boolean paused;
    private int nextRequest = 1;

    public ActivityPresenter(Context context, Bundle savedState, AsyncResultListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        if (savedState != null) {
            nextRequest = savedState.getInt(KEY_NEXT_REQUEST, nextRequest);
        }
    }

    /**
     * Runs the operation registered under the name with the given arguments.
     *
     * @return the request code its result comes back with
     */
    public int startOperation(final String operation, final Bundle args) {
        final int requestCode = nextRequest++;
        final AsyncOperation asyncOperation = AsyncOpRegistry.getInstance(context).create(operation);
        pending.add(requestCode);
        EXECUTOR.execute(() -> {
            Bundle result = asyncOperation.execute(context, args);
            mainHandler.post(() -> deliver(() -> {
                pending.remove(requestCode);
                listener.onResult(requestCode, operation, args, result);
            }));
        });
        return requestCode;
    }

    public Context getContext() {
        return context;
    }

    public boolean isRequestPending(int requestCode) {
        return pending.contains(requestCode);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        List<Runnable> results = new ArrayList<>(heldResults);
        heldResults.clear();
        for (Runnable result : results) {
            result.run();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_NEXT_REQUEST, nextRequest);
    }

    /** startOperation, then the listener is told the request started. */
    public int executeRequest(String operation, Bundle args) {
        int requestCode = startOperation(operation, args);
        listener.onRequestStarted(requestCode, operation);
        return requestCode;
    }

    // Call forms some screens use for the three lifecycle calls above.
    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void start() {
        onResume();
    }

    public void saveState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    private void deliver(Runnable result) {
        if (paused) {
            heldResults.add(result);
        } else {
            result.run();
        }
    }
}
