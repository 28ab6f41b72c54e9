package asyncop;

import android.os.Bundle;

/**
 * Receives, on the main thread, the result of an operation started through an ActivityPresenter.
 */
public interface AsyncResultListener {

    void onResult(int requestCode, String operation, Bundle args, Bundle result);
}
