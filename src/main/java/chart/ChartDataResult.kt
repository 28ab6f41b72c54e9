/*
 * Holds one resampled chart: the resample type, its trace fields and its points.
 */
package chart

data class ChartDataResult(
    val resampleType: Int,
    val propertyDescriptor: List<TraceField>,
    val chartPoints: List<DataPoint>
)
