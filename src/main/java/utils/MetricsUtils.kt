package utils

import android.os.Handler
import android.os.Looper

/**
 * Hands an event to every registered observer on the main thread, where views may be updated.
 */
object MetricsUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun <T> broadcast(observers: Collection<T>, block: (T) -> Unit) {
        // A copy, so observers that unregister while being notified don't break the iteration.
        val targets = observers.toList()
        mainHandler.post { targets.forEach(block) }
    }
}
