/*
 * Holds display data for one equipment category, filled either empty or from a CMS equipment
 * record whose fields are copied into plain mutable properties with empty-string defaults.
 */
package equipment

import com.solnotor.lorlalia.sdk.android.apis.model.cms.EquipmentCategories

open class EquipmentCategory {
    var name = ""
    var description = ""
    var code = ""
    var type = ""
    var imageUrl = ""
    var sortOrder: Int? = null
    var count: Int? = null
    var ids = mutableListOf<Int>()
    var tags = mutableListOf<String>()

    constructor()

    /**
     * The text fields are taken from differently named source fields (name from id, description
     * from name, code from subtitle, type from description), while sortOrder and count stay null.
     */
    constructor(category: EquipmentCategories.Data.Equipment) {
        this.name = category.id.orEmpty()
        this.description = category.name.orEmpty()
        this.code = category.subtitle.orEmpty()
        this.type = category.description.orEmpty()
        // Uses the full URL of the first resolution of the first image; if any step is missing,
        // the URL is an empty string.
        this.imageUrl = category.images.firstOrNull()
            ?.resolutions
            ?.firstOrNull()
            ?.fullUrl
            .orEmpty()

        category.equipmentCodes.forEach {
            this.ids.add(it.toInt())
        }

        category.tag.forEach {
            this.tags.add(it)
        }
    }
}
