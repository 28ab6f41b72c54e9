/*
 * Holds one broadcast change: its action, its send time in milliseconds and an optional payload.
 */
package localchanges

data class LocalChange(
    val action: String,
    private val timestamp: Long,
    val payload: Any?,
) {
    override fun toString(): String {
        return "LocalChanges(action=$action, timestamp=$timestamp, obj=$payload)"
    }
}
