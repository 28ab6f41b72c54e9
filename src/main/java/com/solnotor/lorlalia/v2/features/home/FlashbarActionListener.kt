/*
 * Links the welcome flashbar to the join flow: when the bar is dismissed, it closes the bar and
 * passes the stored profile to HomeActivity.joinFacility.
 */
package com.solnotor.lorlalia.v2.features.home

import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar

internal class FlashbarActionListener(
    private val activity: HomeActivity,
    private val profile: FacilityPublicProfile
) :
    Flashbar.FlashbarDismissListener {
    override fun onDismiss(bar: Flashbar) {
        bar.dismiss()
        activity.joinFacility(profile)
    }
}
