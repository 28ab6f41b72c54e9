/*
 * Pairs a raw measurement with its display form and turns the stored property and unit names into
 * SDK enum constants.
 */
package app.measurement

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes

data class DisplayPhysicalProperty(
    val name: String,
    val value: Double,
    val physicalProperty: String,
    val displayName: String,
    val displayValue: Double,
    val unitOfMeasure: String,
    val unitOfMeasureShortString: String
) {
    /**
     * valueOf throws IllegalArgumentException unless the string exactly matches a constant name.
     */
    fun getPhysicalPropertyType(): PhysicalPropertyTypes = PhysicalPropertyTypes.valueOf(physicalProperty)

    fun getUnitOfMeasureType(): MeasurementUnitTypes = MeasurementUnitTypes.valueOf(unitOfMeasure)
}
