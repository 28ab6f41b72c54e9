/*
 * Pairs a full URL with its resolution label, and either one can be null.
 */
package app.purchase2

data class Resolution(
    val fullUrl: String?,
    val resolution: String?
)
