/*
 * Gives UI code LiveData streams for login state, profile, facilities, notifications, the country
 * list and contact requests by delegating each call to one of four repositories. Each repository
 * is built on first use from the passed Context and kept in a nullable field, so each public
 * method needs its Context only to construct a repository. Most methods hand back the repository's
 * LiveData unchanged; only the country list is wrapped here in a coroutine liveData block.
 * onCleared drops all four references.
 */
package app.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import constants.FacilityConstants
import app.core.CoreRepository
import app.facility.FacilityRepository
import app.facility2.FacilityVisitLog
import app.facility2.JoinFacilityResult
import app.facility3.FacilityService
import app.network.Resource2
import app.notifications.MoreItemsSource
import app.notifications.NotificationsRepository
import app.result.Result
import app.service.core.CoreService
import io.UserRepository
import app.user.UserService
import com.solnotor.lorlalia.core.local.CoreStorage
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.CountryInfo
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUnread
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.core.model.LoginSession
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.notifications.local.NotificationsStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import kotlinx.coroutines.Dispatchers

class HomeViewModel : ViewModel() {

    private var userRepository: UserRepository? = null
    private var facilityRepository: FacilityRepository? = null
    private var notificationsRepository: NotificationsRepository? = null

    private var coreRepository: CoreRepository? = null

    /**
     * Returns the cached user repository if set; otherwise builds it under a lock on this view
     * model and stores it through also, so the next call takes the fast path.
     */
    private fun lazyUserRepository(context: Context): UserRepository {
        return userRepository ?: synchronized(this) {
            // Shadows the parameter so the data storage, user storage, service and repository all
            // receive the application context, which outlives any Activity passed in.
            val context = context.applicationContext
            val appStorage = DataStorage.newInstance(context)
            UserRepository(
                context,
                appStorage,
                UserStorage(context),
                UserService(context, AppVersionConfig),
            ).also(
                block = { userRepository = it }
            )
        }
    }

    /**
     * Same cache-or-build pattern; both the service and the storage get the application context.
     */
    private fun lazyFacilityRepository(context: Context): FacilityRepository {
        return facilityRepository ?: synchronized(this) {
            FacilityRepository(
                FacilityService(context.applicationContext, AppVersionConfig),
                FacilityStorage(context.applicationContext)
            ).also(
                block = { facilityRepository = it }
            )
        }
    }

    /**
     * Same pattern for notifications; NotificationsStorage takes no context, while the repository
     * and MoreItemsSource get the application one.
     */
    private fun lazyNotificationsRepository(context: Context): NotificationsRepository {
        return notificationsRepository ?: synchronized(this) {
            NotificationsRepository(
                context.applicationContext,
                NotificationsStorage(),
                MoreItemsSource(context.applicationContext, AppVersionConfig)
            ).also(
                block = { notificationsRepository = it }
            )
        }
    }

    /**
     * Same pattern for the core repository, whose storage is created without a context.
     */
    private fun lazyCoreRepository(context: Context): CoreRepository {
        return coreRepository ?: synchronized(this) {
            val appContext = context.applicationContext
            CoreRepository(
                CoreStorage(),
                CoreService(appContext, AppVersionConfig)
            ).also(
                block = { coreRepository = it }
            )
        }
    }

    /**
     * Releases the repositories when the view model is cleared; any later call would rebuild them
     * through the lazy builders.
     */
    override fun onCleared() {
        facilityRepository = null
        userRepository = null
        notificationsRepository = null
        coreRepository = null
    }

    fun getLoginStatus(context: Context): LiveData<Resource2<LoginSession>> {
        return lazyUserRepository(context).getLoginStatus()
    }

    fun getUserProfile(context: Context): LiveData<Resource2<UserProfile>> {
        return lazyUserRepository(context).getUserProfile()
    }

    fun getFacilityItems(
        context: Context,
        forceRefresh: Boolean = false
    ): LiveData<Resource2<List<FacilityItem>>> {
        // forceRefresh is forwarded as networkOnly, so the default false leaves the choice between
        // cache and network to the user repository.
        return lazyUserRepository(context).getUserFacilities(networkOnly = forceRefresh)
    }

    fun getFacilityInfo(
        context: Context,
        facilityId: String,
        forceRefresh: Boolean
    ): LiveData<Resource2<FacilityVisitLog>> {
        return lazyFacilityRepository(context).getFacilityDetailsStub(facilityId, forceRefresh)
    }

    fun getUnreadNotifications(context: Context): LiveData<Resource2<NotificationUnread>> {
        return lazyNotificationsRepository(context).getUnreadCount()
    }

    fun getFacilityDetails(
        context: Context,
        facilityId: String
    ): LiveData<Resource2<JoinFacilityResult>> {
        // Delegates to changeFacility on the user repository and returns its join result stream.
        return lazyUserRepository(context).changeFacility(facilityId)
    }

    fun getCountryInfoList(context: Context): LiveData<Result<List<CountryInfo>>> {
        // Runs the country lookup on the IO dispatcher once the returned LiveData gains an active
        // observer, then emits its single Result; the repository is built inside the coroutine, so
        // on first use construction also happens off the main thread.
        return liveData(Dispatchers.IO) {
            emit(lazyCoreRepository(context).getCountryInfoList())
        }
    }

    fun submitContactRequest(
        context: Context,
        comment: Boolean,
        facilityId: String,
        email: String,
        phoneNumber: String,
        country: String,
        notes: String
    ): LiveData<Resource2<Unit>> {
        // Passes the arguments unchanged and in the same order to shareContactsInfo, whose
        // returned LiveData the caller observes for the Unit result.
        return lazyCoreRepository(context).shareContactsInfo(
            comment,
            facilityId,
            email,
            phoneNumber,
            country,
            notes
        )
    }

    fun getCachedUserProfile(
        context: Context,
        forceRefresh: Boolean = false
    ): LiveData<Resource2<UserProfile>> {
        // Unlike getUserProfile, this passes forceRefresh through, defaulting to false.
        return lazyUserRepository(context).getUserProfile(forceRefresh)
    }

    /**
     * When the caller omits filterFacilityId it is evaluated per call: the selected chain ID if a
     * chain is selected, else an empty string when no facility is selected, else the selected
     * facility ID. For example, with no chain but a facility selected, the filter is
     * SELECTED_FACILITY_ID.
     */
    fun getFilteredFacilityItems(
        context: Context,
        filterFacilityId: String =
            if (FacilityConstants.isChainSelected()) FacilityConstants.SELECTED_FACILITY_CHAIN_ID else
                if (!FacilityConstants.isFacilitySelected()) "" else FacilityConstants.SELECTED_FACILITY_ID,
        forceRefresh: Boolean = false
    ): LiveData<Resource2<List<FacilityItem>>> {
        return lazyUserRepository(context).getUserFacilities(
            filterFacilityId,
            forceRefresh
        )
    }

    fun getFacilityItemFlag(
        context: Context,
        facilityItemId: String,
        creatingChain: Boolean
    ): LiveData<Resource2<Boolean>> {
        return lazyFacilityRepository(context).canJoinFacility(facilityItemId, creatingChain)
    }

    fun getFacilityPublicProfile(
        context: Context,
        facilityId: String,
        askForUpdate: Boolean
    ): LiveData<Resource2<FacilityPublicProfile>> {
        return lazyFacilityRepository(context).getFacility(facilityId, askForUpdate)
    }

    fun getUserFacilityChains(context: Context): LiveData<Resource2<List<FacilityMember>>> {
        // Reads facility-member chains from getUsersCanBeMySelf on the user repository.
        return lazyUserRepository(context).getUsersCanBeMySelf()
    }

    fun isFacilityReady(context: Context, facilityId: String): LiveData<Resource2<Boolean>> {
        return lazyUserRepository(context).checkFacilityMembership(facilityId)
    }

}
