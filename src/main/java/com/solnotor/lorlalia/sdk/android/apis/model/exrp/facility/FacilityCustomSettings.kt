package com.solnotor.lorlalia.sdk.android.apis.model.exrp.facility

import app.annotation.ScreenName
import com.squareup.moshi.JsonClass

/**
 * Model: Facility Customization Settings.
 *
 * @property facilityInfoUrl the URL for facility info (default: `""`).
 * @property promotionalPictures promotional pictures URLs (default: `null`).
 */
@JsonClass(generateAdapter = true)
data class FacilityCustomSettings(

    //region fields
    @ScreenName(name = "facilityInfoUrl") val facilityInfoUrl: String = "",

    @ScreenName(name = "promotionalPictures") val promotionalPictures: Array<String>? = null
    //endregion

) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // Needed because the data class equals would compare promotionalPictures by array
        // identity.
        if (this === other) return true
        if (other !is FacilityCustomSettings) return false

        if (facilityInfoUrl != other.facilityInfoUrl) return false
        // Two null arrays count as equal, while null and an empty array do not.
        if (promotionalPictures != null) {
            if (other.promotionalPictures == null) return false
            if (!promotionalPictures.contentEquals(other.promotionalPictures)) return false
        } else if (other.promotionalPictures != null) return false

        return true
    }

    /**
     * Must stay consistent with equals, so the array contributes its content hash, or 0 when null.
     */
    override fun hashCode(): Int {
        var result = facilityInfoUrl.hashCode()
        result = 31 * result + (promotionalPictures?.contentHashCode() ?: 0)
        return result
    }
}
