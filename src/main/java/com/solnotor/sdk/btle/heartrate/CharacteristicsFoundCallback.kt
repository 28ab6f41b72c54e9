package com.solnotor.sdk.btle.heartrate

import device.HeartRateDevice
import java.util.UUID
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [FacilityDataSource.onServiceCharacteristicsFound].
 *
 * @property event [HeartRateDevice]
 * @property characteristics List<UUID>
 */
internal class CharacteristicsFoundCallback(private val event: HeartRateDevice, private val characteristics: List<UUID>) {

	/**
	 * Notify event.
	 */
	suspend operator fun invoke() = HeartRateDevicesManager.mutex.withLock {
		// The same list instance is passed to each listener in turn, so a listener that changes it
		// would affect those called after it.
		for(listener in HeartRateDevicesManager.listeners) {
			listener.onServiceCharacteristicsFound(event.getDeviceAddress(), characteristics)
		}
	}
}
