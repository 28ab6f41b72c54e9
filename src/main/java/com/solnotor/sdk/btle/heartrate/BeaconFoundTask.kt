package com.solnotor.sdk.btle.heartrate

import app.ble.BeaconInfo
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [FacilityDataSource.onBeaconFound].
 *
 * @property beacon [BeaconInfo]
 */
internal class BeaconFoundTask(private val beacon: BeaconInfo) {

	/**
	 * Notify event.
	 */
	suspend operator fun invoke() = HeartRateDevicesManager.mutex.withLock {
	    // Only the beacon's device is passed on; listeners never receive the rest of the beacon
	    // info.
	    for(listener in HeartRateDevicesManager.listeners) {
	        listener.onBeaconFound(beacon.device)
        }
    }
}
