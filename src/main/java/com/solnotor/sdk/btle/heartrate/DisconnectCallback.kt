package com.solnotor.sdk.btle.heartrate

import device.HeartRateDevice
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [FacilityDataSource.onDisconnect].
 *
 * @property event [HeartRateDevice]
 */
internal class DisconnectCallback(private val event: HeartRateDevice) {

	/**
	 * Notify event.
	 */
	suspend operator fun invoke() = HeartRateDevicesManager.mutex.withLock {
		// Runs under the manager's mutex, so a listener added or removed mid-loop waits until
		// every current listener has been told.
		for(listener in HeartRateDevicesManager.listeners) {
			listener.onDisconnect(event.getDeviceAddress())
		}
	}
}
