package location

/**
 * Location service options
 */
class LocationOptions(
    block: ((LocationOptions) -> Unit)? = null,
) {

    /**
     * Null in any backing field means "not set", so the matching LocationRequest setting keeps its
     * default value.
     */
    private var _smallestDisplacement: Float? = null
    private var _maxWaitMillis: Long? = null
    private var _intervalMillis: Long? = null
    private var _timeoutMillis: Long? = null

    /**
     * The value is ignored: the smallest displacement is not stored
     */
    fun setSmallestDisplacement(value: Long?) {
    }

    /**
     * Return the minimum distance interval for location updates, in meters
     */
    val smallestDisplacement: Float? get() = _smallestDisplacement

    /**
     * Set the maximun required time between location updates, in milliseconds
     */
    var maxWaitMillis: Long?
        set(value) {
            this._maxWaitMillis = value
        }
        get() {
            return this._maxWaitMillis
        }

    /**
     * Set the minimun required time between location updates, in milliseconds
     */
    var intervalMillis: Long?
        set(value) {
            this._intervalMillis = value
        }
        get() {
            return this._intervalMillis
        }

    /**
     * Set the maximun required time to receive a location update, in milliseconds
     */
    var timeoutMillis: Long?
        set(value) {
            this._timeoutMillis = value
        }
        get() {
            return this._timeoutMillis
        }

    /**
     * Declared after the backing fields, so the block runs once they are initialised and its
     * assignments are not overwritten.
     */
    init {
        block?.invoke(this)
    }
}
