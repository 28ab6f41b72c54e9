/*
 * Declares the facility-specific hooks that DefaultFacility implements. They cover setup, join and
 * change results, privacy consents, and opening facility info. It extends BaseView and declares
 * onCreate again with a Context argument. Results come back as LiveData, so callers observe them
 * and do not read them directly.
 */
package com.solnotor.lorlalia.v2.features.facility.data

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.facility2.JoinFacilityResult
import reflection.BaseView
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.person.CustomPrivacyConsent
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem

interface FacilityInterface : BaseView {

    override fun onCreate(context: Context)

    /**
     * Returns LiveData for the change result so an implementation can do more work before the
     * caller sees it.
     */
    fun onSuccessChangeFacility(context: Context, data: JoinFacilityResult): LiveData<JoinFacilityResult>

    /**
     * isFromGdpr and facility give an implementation extra context about the join; the default
     * ignores both.
     */
    fun onSuccessJoinFacility(context: Context, isFromGdpr: Boolean, facility: FacilityPublicProfile, data: JoinFacilityResult): LiveData<JoinFacilityResult>

    fun getFacilityUserPrivacyPolicy(context: Context): LiveData<Resource2<List<CustomPrivacyConsent>>>

    /**
     * Reports through Resource2 whether the given consent choices were saved.
     */
    fun updateFacilityUserPrivacyPolicy(context: Context, customPrivacyCheck: List<CustomPrivacyConsent>): LiveData<Resource2<Boolean>>

    /**
     * Three overloads take the three facility models that each carry a facility ID.
     */
    fun onClickFacilityInfo(activity: FragmentActivity, facilityItem: FacilityItem)

    fun onClickFacilityInfo(activity: FragmentActivity, facilityItem: Facility3)

    fun onClickFacilityInfo(activity: FragmentActivity, facilityItem: Facility2)

}
