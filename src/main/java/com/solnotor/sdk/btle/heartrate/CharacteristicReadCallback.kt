package com.solnotor.sdk.btle.heartrate

import device.HeartRateDevice
import java.util.UUID
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [FacilityDataSource.onServiceCharacteristicRead].
 *
 * @property event [HeartRateDevice]
 * @property value Value
 * @property uuid UUID
 */
internal class CharacteristicReadCallback(private val event: HeartRateDevice, private val value: String, private val uuid: UUID) {

	/**
	 * Notify event.
	 */
	suspend operator fun invoke() = HeartRateDevicesManager.mutex.withLock {
		// Holding the mutex for the whole loop keeps the listener list from changing while it is
		// iterated, which avoids concurrent-modification errors.
		for(listener in HeartRateDevicesManager.listeners) {
			listener.onServiceCharacteristicRead(event.getDeviceAddress(), value, uuid)
		}
	}
}
