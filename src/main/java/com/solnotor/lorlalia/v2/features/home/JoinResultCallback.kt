/*
 * Last step of the join chain started by FacilityJoinCallback: a successful details result goes
 * back to HomeActivity.joinFacilityFromProfile with the same profile, and an error shows only a
 * short generic toast.
 */
package com.solnotor.lorlalia.v2.features.home

import android.widget.Toast
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import app.facility2.JoinFacilityResult
import app.network.ResourceObserver

internal class JoinResultCallback(
    private val activity: HomeActivity,
    private val profile: FacilityPublicProfile
) : ResourceObserver<JoinFacilityResult>() {
    override fun onError(result: JoinFacilityResult?, message: String) {
        Toast.makeText(activity, R.string.common_generic_error, Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(result: JoinFacilityResult) {
        activity.joinFacilityFromProfile(profile, result)
    }
}
