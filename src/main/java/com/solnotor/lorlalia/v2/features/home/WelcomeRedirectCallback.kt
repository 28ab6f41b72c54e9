/*
 * Handles the facility-chain list loaded after login: a non-empty list starts the standard welcome
 * screen with the activity's chain id, and an empty list does nothing.
 */
package com.solnotor.lorlalia.v2.features.home

import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.login.ui.features.welcome.WelcomeActivity
import app.network.ResourceObserver
import app.ext.getChainId

internal class WelcomeRedirectCallback(private val activity: HomeActivity) :
    ResourceObserver<List<FacilityMember>>() {
    override fun onSuccess(data: List<FacilityMember>) {
        if (data.isNotEmpty()) {
            WelcomeActivity.startStandard(activity, 666, activity.getChainId())
        }
    }
}
