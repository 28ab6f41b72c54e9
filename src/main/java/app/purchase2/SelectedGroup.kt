/*
 * Identifies a group by its id and type, as used in a product's selectedGroups.
 */
package app.purchase2

data class SelectedGroup(
    val id: String?,
    val type: String?
)
