package hrzones

/**
 * One heart-rate zone: readings from lowerBound (inclusive) up to upperBound (exclusive) show in
 * color.
 */
data class HrZone(val lowerBound: Int, val upperBound: Int, val color: Int)
