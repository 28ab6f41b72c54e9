package lorlalia.sync

import app.model.BiometricMeasure

/**
 * Storage for biometric measures, which are saved as a list and read back by id.
 */
abstract class ItemDataSource {
    abstract suspend fun saveMeasures(measures: List<BiometricMeasure>)
    abstract suspend fun getMeasure(id: String): BiometricMeasure
}
