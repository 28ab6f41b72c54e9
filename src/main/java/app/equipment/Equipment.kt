/*
 * Immutable value type for one equipment item; data-class equality compares all eleven fields.
 */
package app.equipment

data class Equipment(
        val id: String,
        val nAttr: Int,
        val equipmentLabel: Int,
        val equipmentTypeName: String,
        val equipmentUsageTypes: String,
        val name: String,
        val pictureThumbUrl: String,
        val pictureUrl: String,
        val isInFacility: Boolean,
        val addQrCode: Boolean,
        val isCardio: Boolean
)
