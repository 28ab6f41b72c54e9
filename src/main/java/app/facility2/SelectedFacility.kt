package app.facility2

import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile

/**
 * Holds optional facility and chain facility profiles, with fakeId defaulting to 1.
 */
data class SelectedFacility(
    var fakeId: Int = 1,
    var facility: FacilityPublicProfile? = null,
    var chainFacility: FacilityPublicProfile? = null
)
