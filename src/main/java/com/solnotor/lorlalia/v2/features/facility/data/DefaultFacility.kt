/*
 * Supplies a default FacilityInterface in which nothing calls a server or changes stored state.
 * The join and change callbacks return a LiveData that already holds the result passed in. The
 * privacy consent calls report success at once, with an empty list or true. Each facility info
 * click opens FacilityLocatorInfoActivity with the ID read from that model type. The class is
 * open, so a subclass can override any of these defaults.
 */
package com.solnotor.lorlalia.v2.features.facility.data

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.facility2.JoinFacilityResult
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.person.CustomPrivacyConsent
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.features.facility.locator.FacilityLocatorInfoActivity

open class DefaultFacility : FacilityInterface {

    /**
     * Empty on purpose in the default, which needs no setup.
     */
    override fun onCreate(context: Context) {

    }

    override fun onSuccessChangeFacility(
        context: Context,
        data: JoinFacilityResult
    ): LiveData<JoinFacilityResult> {
        // Setting value assigns it directly, so this must run on the main thread, and an observer
        // receives the data as soon as it subscribes.
        return MutableLiveData<JoinFacilityResult>().apply { value = data }
    }

    override fun onSuccessJoinFacility(
        context: Context,
        isFromGdpr: Boolean,
        facility: FacilityPublicProfile,
        data: JoinFacilityResult
    ): LiveData<JoinFacilityResult> {
        // The default ignores isFromGdpr and facility and returns the given result unchanged.
        return MutableLiveData<JoinFacilityResult>().apply { value = data }
    }

    override fun getFacilityUserPrivacyPolicy(context: Context): LiveData<Resource2<List<CustomPrivacyConsent>>> {
        return MutableLiveData<Resource2<List<CustomPrivacyConsent>>>().apply {
            // An empty list means the default has no custom consents for the user to review.
            value = Resource2.success(ArrayList<CustomPrivacyConsent>())
        }
    }

    override fun updateFacilityUserPrivacyPolicy(
        context: Context,
        customPrivacyCheck: List<CustomPrivacyConsent>
    ): LiveData<Resource2<Boolean>> {
        // The given consents are not read; the result is always success with true.
        return MutableLiveData<Resource2<Boolean>>().apply { value = Resource2.success(true) }
    }

    override fun onClickFacilityInfo(activity: FragmentActivity, facilityItem: FacilityItem) {
        // Each overload reads the ID its own way: getFacilityId() here, then id and facilityId
        // below.
        activity.startActivity(FacilityLocatorInfoActivity.createIntent(activity, facilityItem.getFacilityId()))
    }

    override fun onClickFacilityInfo(activity: FragmentActivity, facilityItem: Facility3) {
        activity.startActivity(FacilityLocatorInfoActivity.createIntent(activity, facilityItem.id))
    }

    override fun onClickFacilityInfo(activity: FragmentActivity, facilityItem: Facility2) {
        activity.startActivity(FacilityLocatorInfoActivity.createIntent(activity, facilityItem.facilityId))
    }

}
