package com.solnotor.sdk.btle.heartrate

import com.solnotor.sdk.btle.heartrate.HeartRateDevicesManager.State
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [FacilityDataSource.onStateChange].
 *
 * @property state [State]
 */
internal class StateChangeTask(private val state: State) {

	/**
	 * Notify event.
	 */
	suspend operator fun invoke() = HeartRateDevicesManager.mutex.withLock {
		// Each state is delivered under the mutex, so two state changes cannot interleave across
		// listeners.
		for(listener in HeartRateDevicesManager.listeners) {
			listener.onStateChange(state)
		}
	}
}
