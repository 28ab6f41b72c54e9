/*
 * Builds the list of third-party fitness accounts a user can link and publishes it, with each
 * account's connection flags, through LiveData. onCreate fills the shared accounts list with any
 * custom entries and then nine built-in DeviceInfo items read from string and drawable resources.
 * getThirdPartiesApps watches the selected facility's public profile. On each result it adds or
 * removes the MyZone entry, then attaches an AccountStatusCallback to the user's extended profile,
 * which sets flags on that same list and emits it as success. onCreate has to run first, or the
 * published list holds at most the MyZone entry.
 */
package com.solnotor.lorlalia.v2.features.thirdparties.apps.data

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.device.DeviceInfo
import app.device.Typed
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.network.Resource2
import app.network.ResourceObserver
import app.user.UserService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import io.UserRepository2

open class DefaultThirdPartiesApp : ThirdPartiesAppsInterface {
    /**
     * Shared mutable state: syncMyZoneAccount adds or removes entries here, and
     * AccountStatusCallback writes supported and trusted on its DeviceInfo items before passing
     * app.accounts itself as the success data.
     */
    val accounts = mutableListOf<Typed>()
    private var facilityRepository: FacilityRepository? = null
    private var userRepository: UserRepository2? = null

    /**
     * Appends without clearing, so the order is custom accounts first and then the nine built-in
     * ones in the order listed; MyZone is only ever added later, at the end.
     */
    override fun onCreate(context: Context) {
        accounts.addAll(getCustomThirdPartiesAccount(context))
        accounts.addAll(
            listOf(
                getFitBitItem(context),
                getGarminItem(context),
                getMyFitnessAccount(context),
                getFitnessPalAccount(context),
                getPolarAccount(context),
                getRunKeeperAccount(context),
                getStraveAccount(context),
                getSwimTag(context),
                getWithings(context)
            )
        )
    }

    /**
     * Contributes no extra accounts; because the class is open, a subclass can override this to
     * put its own entries ahead of the built-in ones.
     */
    override fun getCustomThirdPartiesAccount(context: Context): List<DeviceInfo> = emptyList()

    /**
     * Each call returns a new MediatorLiveData. It emits loading at once, and it only moves to
     * success after the facility profile and then the user profile have both produced a result.
     */
    open override fun getThirdPartiesApps(context: Context): LiveData<Resource2<List<Typed>>> {
        return MediatorLiveData<Resource2<List<Typed>>>().also { liveData ->
            liveData.value = Resource2.loading()
            // The facility profile decides only whether MyZone is listed. Every emission, success
            // or error, goes on to reload account status.
            liveData.addSource(
                getFacilityRepository(context).getSelectedFacilityPublicProfile(),
                object : ResourceObserver<FacilityPublicProfile>() {
                    // Remembers the user-profile source attached by the last sync so the next
                    // facility emission can detach it from this MediatorLiveData.
                    private var userProfileSource: LiveData<*>? = null

                    // A missing myz_enable key counts as disabled, and so does any value other
                    // than "true" (case ignored).
                    override fun onSuccess(data: FacilityPublicProfile) {
                        syncMyZoneAccount(
                            data.extendedData["myz_enable"]?.toBoolean() ?: false
                        )
                    }

                    // Adds or removes the MyZone account depending on the facility setting,
                    // then loads the connection status of every account.
                    private fun syncMyZoneAccount(myZoneOn: Boolean) {
                        // Looks for MyZone by comparing each DeviceInfo code with the code_myzone
                        // string, giving -1 when it isn't listed.
                        val myZoneInAccountIndex = accounts.indexOfFirst { account ->
                            account is DeviceInfo && account.code.equals(
                                context.getString(R.string.code_myzone)
                            )
                        }
                        // Example: setting off and MyZone at index 9 removes index 9; setting off
                        // and index -1 leaves the list as it is.
                        if (!myZoneOn) if (myZoneInAccountIndex > -1) {
                            accounts.removeAt(myZoneInAccountIndex)
                        };
                        // Appending only when the index is -1 keeps MyZone in the list at most
                        // once, however many times the facility profile emits.
                        if (myZoneOn && myZoneInAccountIndex < 0) {
                            accounts.add(getMyZone(context))
                        }
                        // The source added by the previous sync is removed before a new one is
                        // added, so only one status callback is attached at a time.
                        userProfileSource?.let { liveData.removeSource(it) }
                        // Until this source delivers, the LiveData stays at loading.
                        // AccountStatusCallback then publishes success either way, with flags set
                        // on success and the list left as it was on error.
                        userProfileSource = getUserRepository(context).getUserExtendedProfile().also {
                            liveData.addSource(
                                it,
                                AccountStatusCallback(this@DefaultThirdPartiesApp, liveData)
                            )
                        }
                    }

                    // A failed facility profile is handled as if MyZone were turned off, so the
                    // remaining accounts still get their status loaded and published.
                    override fun onError(
                        profile: FacilityPublicProfile?,
                        message: String
                    ) {
                        syncMyZoneAccount(false)
                    }
                })
        }
    }

    /**
     * Each account builder follows this pattern: the code string is what AccountStatusCallback
     * looks up in the profile map, and signalStrength holds a drawable resource id rather than a
     * string.
     */
    private fun getFitBitItem(context: Context) = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_fitbit_info)
        code = context.getString(R.string.code_fit_bit)
        signalStrength = R.drawable.ic_fitbit
        connectUrl = context.getString(R.string.connect_fitbit)
        disconnectUrl = context.getString(R.string.disconnect_fitbit)
    }

    private fun getFitnessPalAccount(context: Context) = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_myfitnesspal_info)
        code = context.getString(R.string.code_fitnesspal)
        signalStrength = R.drawable.ic_myfitenesspal
        connectUrl = context.getString(R.string.connect_fitnesspal)
        disconnectUrl = context.getString(R.string.disconnect_fitnesspal)
    }


    private fun getGarminItem(context: Context) = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_garmin_info)
        code = context.getString(R.string.code_garmin)
        signalStrength = R.drawable.ic_garmin
        connectUrl = context.getString(R.string.connect_garmin)
        disconnectUrl = context.getString(R.string.disconnect_garmin)
    }

    private fun getMyFitnessAccount(context: Context): DeviceInfo = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_mapmyfitness_info)
        code = context.getString(R.string.code_myfit)
        signalStrength = R.drawable.ic_mapmyfitness
        connectUrl = context.getString(R.string.connect_myfit)
        disconnectUrl = context.getString(R.string.disconnect_myfit)
    }

    private fun getMyZone(context: Context) = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_myzone_info)
        code = context.getString(R.string.code_myzone)
        signalStrength = R.drawable.ic_myzone
        connectUrl = context.getString(R.string.connect_myzone)
        disconnectUrl = context.getString(R.string.disconnect_myzone)
    }

    private fun getPolarAccount(context: Context): DeviceInfo = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_polar_info)
        code = context.getString(R.string.code_polar)
        signalStrength = R.drawable.ic_polar
        connectUrl = context.getString(R.string.connect_polar)
        disconnectUrl = context.getString(R.string.disconnect_polar)
    }

    private fun getRunKeeperAccount(context: Context): DeviceInfo = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_runkeeper_info)
        code = context.getString(R.string.code_runkeeper)
        signalStrength = R.drawable.ic_runkeeper
        connectUrl = context.getString(R.string.connect_runkeeper)
        disconnectUrl = context.getString(R.string.disconnect_runkeeper)
    }

    private fun getStraveAccount(context: Context): DeviceInfo = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_strava_info)
        code = context.getString(R.string.code_strava)
        signalStrength = R.drawable.ic_strava
        connectUrl = context.getString(R.string.connect_strava)
        disconnectUrl = context.getString(R.string.disconnect_strava)
    }

    private fun getSwimTag(context: Context): DeviceInfo = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_swimtag_info)
        code = context.getString(R.string.code_swimtag)
        signalStrength = R.drawable.ic_swimtag
        connectUrl = context.getString(R.string.connect_swimtag)
        disconnectUrl = context.getString(R.string.disconnect_swimtag)
    }

    private fun getWithings(context: Context): DeviceInfo = DeviceInfo().apply {
        description = context.getString(R.string.third_parties_withings_info)
        code = context.getString(R.string.code_withihngs)
        signalStrength = R.drawable.ic_withings
        connectUrl = context.getString(R.string.connect_withihngs)
        disconnectUrl = context.getString(R.string.disconnect_withihngs)
    }

    /**
     * Created on the first call from the application context and cached in facilityRepository;
     * later calls skip the synchronized block and return the cached instance.
     */
    protected fun getFacilityRepository(context: Context): FacilityRepository {
        return facilityRepository ?: synchronized(this) {
            val applicationContext = context.applicationContext
            val facilityService = FacilityService(applicationContext, AppVersionConfig)
            val facilityStorage = FacilityStorage(applicationContext)
            FacilityRepository(facilityService, facilityStorage).also {
                facilityRepository = it
            }
        }
    }

    /**
     * Works like getFacilityRepository, caching in userRepository, but without a synchronized
     * block.
     */
    protected fun getUserRepository(context: Context): UserRepository2 {
        return userRepository ?: run {
            val applicationContext = context.applicationContext
            val userStorage = UserStorage(applicationContext)
            val userService =
                UserService(context.applicationContext, AppVersionConfig)
            // The storage and service are built from the application context, while the repository
            // itself receives the context passed in.
            UserRepository2(context, userStorage, userService).also { userRepository = it }
        }
    }

    /**
     * Returning false means item clicks get no special handling here.
     */
    override fun shouldOverrideItemClicked(item: DeviceInfo): Boolean = false

    /**
     * connect and disconnect do nothing in this class; since the class is open, a subclass can
     * override them.
     */
    override fun connect(activity: FragmentActivity, item: DeviceInfo) {
    }

    override fun disconnect(activity: FragmentActivity, item: DeviceInfo) {
    }
}
