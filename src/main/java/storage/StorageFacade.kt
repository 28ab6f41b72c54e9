/*
 * Wraps HealthSyncPreference, exposing its listPreference as label and choosing none, Google Fit
 * or Samsung Health through the matching setters.
 */
package storage

import app.healthsync.HealthSyncPreference

class StorageFacade(
    private val storage: HealthSyncPreference
) {
    val label get() = storage.listPreference

    fun selectNone() {
        storage.setNone()
    }

    fun selectGoogleFit() {
        storage.setGoogleFit()
    }

    fun selectSamsungHealth() {
        storage.setSamsungHealth()
    }
}
