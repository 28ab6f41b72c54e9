package app.meeting

import java.util.concurrent.atomic.AtomicInteger

/**
 * Reference counter that maintains/releases resource using retain and release
 * @property releaseCallback Callback invoked after the count for the object has reached zero
 */
class RefCounter(private val releaseCallback: Runnable) {
    // Start with 1 as that is the objects count
    private val refCount = AtomicInteger(1)

    /**
     * The count starts at 1, so the first release with no retain runs the callback once; further
     * releases throw.
     */
    fun release2() {
        val count = refCount.decrementAndGet()
        if (count < 0) {
            throw IllegalStateException("release() called on an object with refcount < 1")
        } else if (count == 0) {
            releaseCallback.run()
        }
    }

    /**
     * Retaining after the count has reached zero gives 1 and throws, so a released object cannot
     * be revived.
     */
    fun retain2() {
        val count = refCount.incrementAndGet()
        if (count < 2) {
            throw IllegalStateException("retain() called on an object with refcount < 1")
        }
    }
}
