/*
 * Runnable that hands a ListenableFuture's outcome to a suspended coroutine: it reads the future's
 * value and resumes the continuation with it, or passes on the unwrapped failure or cancellation.
 */
package app.coroutine

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation

class FutureDelivery(
    private val continuation: CancellableContinuation<Any?>,
    private val future: ListenableFuture<Any?>
) : Runnable {
    override fun run() {
        try {
            // get() blocks until the future is done, so run should be scheduled once it has
            // completed.
            val result = future.get()
            continuation.resumeWith(Result.success(result))
        } catch (throwable: Throwable) {
            // get() wraps failures in ExecutionException, so the inner cause is passed on; a
            // throwable without a cause is passed as is.
            val cause = throwable.cause ?: throwable
            when (throwable) {
                is CancellationException -> continuation.cancel(cause)
                else -> continuation.resumeWith(Result.failure(cause))
            }
        }
    }
}
