package mapper

import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem

/**
 * The SDK facility type of the same wire name; a local-only type (such as _LOCAL_ALL) has none and
 * gives _Undefined.
 */
fun FacilityItem.FacilityType.toFacilityTypes(): FacilityTypes =
    FacilityTypes.values().firstOrNull { it.toString() == name } ?: FacilityTypes._Undefined
