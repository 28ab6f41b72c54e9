/*
 * Decides how a join continues once the facility-ready check reports back: an inactive facility
 * that is not ready opens the privacy screen, and every other case shows the full-screen loader
 * and fetches facility details for JoinResultCallback.
 */
package com.solnotor.lorlalia.v2.features.home

import com.solnotor.lorlalia.dialogs.MwLoadingDialogFullscreen
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityPrivacyActivity
import app.network.ResourceObserver

internal class FacilityJoinCallback(private val profile: FacilityPublicProfile, private val activity: HomeActivity) :
    ResourceObserver<Boolean>() {
    override fun onSuccess(readyToJoin: Boolean) {
        // Both conditions must hold for the privacy screen; for example, readyToJoin false with
        // active true still takes the loading path.
        if (!readyToJoin && !profile.active) {
            activity.startActivity(JoinFacilityPrivacyActivity.createIntent(activity, profile.id))
        } else {
            MwLoadingDialogFullscreen.showCustom(activity)
            activity.homeViewModel.getFacilityDetails(activity, profile.id).observe(
                activity,
                JoinResultCallback(
                    activity,
                    profile
                )
            )
        }
    }
}
