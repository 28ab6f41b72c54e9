package storage

import app.healthsync.HealthSyncPreference

class StorageFacade(
    private val storage: HealthSyncPreference
) {
    val label get() = storage.listPreference

    fun pause() {
        // The method names differ from the preference they set: pause selects none, resume selects
        // Google Fit and release selects Samsung Health.
        storage.setNone()
    }

    fun resume() {
        storage.setGoogleFit()
    }

    fun release() {
        storage.setSamsungHealth()
    }
}
