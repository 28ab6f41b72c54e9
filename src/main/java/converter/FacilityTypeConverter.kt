package converter

import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes

/**
 * The SDK facility type whose wire name is the given text; null for a missing or unknown name.
 */
object FacilityTypeConverter {
    fun convert(value: String?): FacilityTypes? = FacilityTypes.values().firstOrNull { it.toString() == value }
}
