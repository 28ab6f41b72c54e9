package com.solnotor.sdk.btle.heartrate

import device.HeartRateDevice
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [FacilityDataSource.onHeartRateValueChange].
 *
 * @property event [HeartRateDevice]
 * @property value Heart rate value
 */
internal class HeartRateValueCallback(private val event: HeartRateDevice, private val value: Int) {

	/**
	 * Notify event.
	 */
	suspend operator fun invoke() = HeartRateDevicesManager.mutex.withLock {
		// The same value goes to every listener in list order; a listener that throws stops the
		// rest and still releases the mutex.
		for(listener in HeartRateDevicesManager.listeners) {
			listener.onHeartRateValueChange(event.getDeviceAddress(), value)
		}
	}
}
