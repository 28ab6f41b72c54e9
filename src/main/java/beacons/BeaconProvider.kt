package beacons

/**
 * A source of beacons of type T: beacons handed to processBeacon that pass the provider's filter
 * reach the callback; start and stop bracket the provider's own work, if it has any.
 */
interface BeaconProvider<T> {

    fun setCallback(callback: Callback<T>)

    fun start()

    fun processBeacon(beacon: T)

    fun stop()

    /**
     * Receives each beacon the provider keeps.
     */
    fun interface Callback<T> {
        fun onBeaconFound(beacon: T)
    }
}
