/*
 * Truncates the value to an integer and puts the label after it; a null value gives an empty
 * string.
 */
package app.widget

fun formatLabel(value: Float?, label: String) = formatValue(value, label)

private fun formatValue(value: Float?, label: String) = value?.let { "${value.toInt()} $label" } ?: ""
