/*
 * One chart sample: an x position and one value per trace field.
 */
package chart

data class DataPoint(val xPoint: Double, val values: List<Double>)
