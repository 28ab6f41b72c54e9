package app.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs [block] again and again, [interval] ms apart, until it answers non-null or [timeout] ms
 * have passed; null when time ran out.
 */
suspend fun <T> poll(timeout: Long, interval: Long = 2000, block: suspend () -> T?): T? =
    withTimeoutOrNull(timeout) {
        var value = block()
        while (value == null) {
            delay(interval)
            value = block()
        }
        value
    }
