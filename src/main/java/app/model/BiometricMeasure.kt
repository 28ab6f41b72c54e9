/*
 * Immutable record of one user's biometric measurement with stored, computed and display values;
 * isCurrent reads the system clock, so its result can change while no field changes.
 */
package app.model

import app.ext.DateUtils2
import java.util.Calendar
import java.util.Date

data class BiometricMeasure(
        val userMeasurementId: String,
        val measureDescriptorId: String,
        val measuredOn: Date,
        val storedValue: Double,
        val value: Double,
        val displayValue: String,
        val unitOfMeasure: String,
        val biometricDescriptorId: String,
        val name: String,
        val type: String,
        val category: String,
        val subCategory: String,
        val calculated: Boolean,
        val lastUpdate: Date?
) {
    // True when there is no last update, or the last update plus one day is already past
    val isCurrent: Boolean
        get() {
            val date = lastUpdate ?: return true
            val due = Calendar.getInstance()
            due.time = date
            // Calendar rolls over month ends, so a lastUpdate of 31 January 10:00 gives 1 February
            // 10:00, and isCurrent turns true only after that moment.
            due.add(Calendar.DAY_OF_MONTH, 1)
            return due.time.before(Calendar.getInstance().time)
        }
}
