package asyncop;

import android.os.Bundle;

/**
 * Receives, on the main thread, the result of an operation started through an ActivityPresenter.
 */
public interface AsyncResultListener {

    // Screens implement one of two names for the result; the other forwards to it.
    default void onResult(int requestCode, String operation, Bundle args, Bundle result) {
        onOperationResult(requestCode, operation, args, result);
    }

    default void onOperationResult(int requestCode, String operation, Bundle args, Bundle result) {
        onOperationCompleted(requestCode, operation, args, result);
    }

    // A third name some screens implement (RowerLinkActivity, DefaultMyMovement), same order.
    default void onOperationCompleted(int requestCode, String operation, Bundle args, Bundle result) {
        onAsyncResult(requestCode, operation, args, result);
    }

    // A fourth name (the workout detail and edit screens), same order.
    default void onAsyncResult(int requestCode, String operation, Bundle args, Bundle result) {
        onRequestCompleted(requestCode, operation, args, result);
    }

    // A fifth name (the session rating screen), same order.
    default void onRequestCompleted(int requestCode, String operation, Bundle args, Bundle result) {
    }

    // Told when ActivityPresenter.executeRequest has started an operation.
    default void onRequestStarted(int requestCode, String operation) {
    }

    default void onError(int requestCode, String message) {
        onOperationFailed(requestCode, message);
    }

    default void onOperationFailed(int requestCode, String message) {
        onOperationError(requestCode, message);
    }

    // A third name for the error (the add-exercise pages), same order.
    default void onOperationError(int requestCode, String message) {
    }
}
