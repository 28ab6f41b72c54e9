/*
 * Abstract store that bulk-inserts biometric measures and finds one by type.
 */
package lorlalia.sync

import app.model.BiometricMeasure

abstract class ItemDataSource {
    abstract suspend fun insertAll(measures: List<BiometricMeasure>)
    abstract suspend fun findByType(type: String): BiometricMeasure?
}
