package app.storage2

/**
 * Implementations empty their own stored state when clear() is called.
 */
interface Clearable {
    fun clear()
}
