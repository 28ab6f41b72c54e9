package com.solnotor.sdk.btle.heartrate

import com.solnotor.sdk.btlescanner.model.ScanError
import kotlinx.coroutines.sync.withLock

/**
 * Class used to call [FacilityDataSource.onError].
 *
 * @property error [ScanError]
 */
internal class ScanErrorTask(private val error: ScanError) {

	/**
	 * Notify event.
	 */
	suspend operator fun invoke() = HeartRateDevicesManager.mutex.withLock {
		// With no listeners registered, the error is dropped without being reported anywhere.
		for(listener in HeartRateDevicesManager.listeners) {
			listener.onError(error)
		}
	}
}
