/*
 * Tax settings where the percentage is a whole number and inclusive is held as a string.
 */
package app.purchase2

data class Tax(
    val active: Boolean?,
    val id: String?,
    val inclusive: String?,
    val jurisdiction: String?,
    val name: String?,
    val percentage: Int?,
    val stripeTaxId: String?
)
