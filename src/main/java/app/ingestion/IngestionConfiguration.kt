/*
 * Holds event ingestion settings and clamps batch size, flush interval and retry count when the
 * object is built.
 */
package app.ingestion

data class IngestionConfiguration(
    val clientConfiguration: ClientConfiguration,
    var ingestionUrl: String,
    val disabled: Boolean = true,
    var flushSize: Int = 20,
    var flushIntervalMs: Long = 5000,
    var retryCountLimit: Int = 2
) {
    /**
     * For example, flushSize 0 becomes 1 and 250 becomes 100, and retryCountLimit 9 becomes 5.
     */
    init {
        // Keep the values inside the supported ranges
        flushSize = flushSize.coerceAtMost(100).coerceAtLeast(1)
        flushIntervalMs = flushIntervalMs.coerceAtLeast(100)
        retryCountLimit = retryCountLimit.coerceAtMost(5).coerceAtLeast(0)
    }
}
