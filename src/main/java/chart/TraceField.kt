package chart

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes

/**
 * Names one value series of resampled chart points: the physical property and the unit its values
 * are in.
 */
data class TraceField(
    val physicalProperty: PhysicalPropertyTypes,
    val unit: MeasurementUnitTypes
)
