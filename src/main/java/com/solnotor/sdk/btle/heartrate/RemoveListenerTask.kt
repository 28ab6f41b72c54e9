/*
 * Removes a listener from HeartRateDevicesManager.listeners under the shared mutex, which each
 * notify task also holds while iterating that list.
 */
package com.solnotor.sdk.btle.heartrate

import com.solnotor.sdk.btle.heartrate.HeartRateDevicesManager.FacilityDataSource
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [listeners]::remove.
 *
 * @property listener [FacilityDataSource]
 */
internal class RemoveListenerTask(private val listener: FacilityDataSource) {
	suspend operator fun invoke() {
		// Taking the lock keeps removal from happening during a notify loop.
		HeartRateDevicesManager.mutex.withLock {
			HeartRateDevicesManager.listeners.remove(listener)
		}
	}
}
