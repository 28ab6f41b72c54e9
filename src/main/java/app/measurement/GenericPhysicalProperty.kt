/*
 * Keeps a measurement as plain strings and parses the unit, and the name itself, into SDK enum
 * types on every read, with no caching.
 */
package app.measurement

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes

data class GenericPhysicalProperty(
    val name: String,
    val value: Double,
    val um: String
) {
    val unitOfMeasureType: MeasurementUnitTypes
        get() = MeasurementUnitTypes.valueOf(um)

    val physicalPropertyType: PhysicalPropertyTypes
        get() = PhysicalPropertyTypes.valueOf(name)
}
