/*
 * Bundles a facility user record with facility and user ids.
 */
package app.facility2

import com.solnotor.lorlalia.sdk.android.core.model.FacilityUser2

data class FacilityWebViewData(
    val facility: FacilityUser2,
    val facilityId: String,
    val userId: String
)
