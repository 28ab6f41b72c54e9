/*
 * Decides which start-up screen to show by running checks in order inside a LiveData builder on
 * the IO dispatcher, emitting loading first and then exactly one SplashState wrapped in a success
 * resource. The session check, the server account check and the facility check can each end the
 * flow early, and any exception ends it as logged out. Each logged-out path calls clearUser, which
 * wipes local data and starts a logout on the main thread. LogoutObserver removes itself through
 * the two public fields that clearUser fills in.
 */
package com.solnotor.lorlalia.v2.features.splash.data

import android.content.Context
import android.content.SyncResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.auth.AccountHelper
import cleanup.UserCleaner
import constants.FacilityConstants
import app.equipment.sync.EquipmentSyncAdapter
import app.ext.getChainId
import app.login2.LoginDataStore
import app.network.ApiSuccessResponse
import app.network.Resource2
import app.results.ResultsStore
import user.AuthRepository
import app.user.UserService
import com.solnotor.lorlalia.sdk.android.core.model.LoginStatusTypes
import com.solnotor.lorlalia.sdk.android.login.core.LoginRepository
import com.solnotor.lorlalia.sdk.android.login.ui.features.welcome.WelcomeActivity
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class DefaultSplash : SplashInterface {

    /**
     * Set only inside clearUser's main-thread coroutine; LogoutObserver reads both fields to
     * detach itself, so they must stay paired.
     */
    var logoutLiveData: LiveData<Resource2<Boolean>>? = null
    var logoutObserver: LogoutObserver? = null

    override fun checkLoginStatus(
        context: Context,
        flag: Int
    ): LiveData<Resource2<SplashInterface.SplashState>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val authRepo = LoginRepository(context, LoginDataStore(context), AuthRepository(context))
        // A saved session clears the user and ends the flow as logged out before any network call.
        if (authRepo.hasSavedSession()) {
            clearUser(authRepo, context)
            emit(Resource2.success(SplashInterface.SplashState.LoggedOutState))
            return@liveData
        }

        try {

            val dataStorage = DataStorage.create(context)

            // try get application info to verify that account is valid
            val service = UserService(context, AppVersionConfig)
            val applicationInfoResponse = service.getApplicationInfo()
            if (applicationInfoResponse is ApiSuccessResponse) {
                val loginInfo = applicationInfoResponse.body
                // A NotLogged status from the server means the local account is no longer valid.
                if (loginInfo.status == LoginStatusTypes.NotLogged) {
                    clearUser(authRepo, context)
                    emit(Resource2.success(SplashInterface.SplashState.LoggedOutState))
                    return@liveData
                }

                // check whether multiple users have to be merged
                val eligibleForSocialLogin =
                    if (FacilityConstants.recoverOnlySocial) FacilityConstants.canBindEmail() else true // if RecoverOnlySocial, we have to be able to bind email account
                // The flag is a nullable Boolean, so null counts as false and skips the merge
                // check.
                if (eligibleForSocialLogin && true == loginInfo.canBeMultipleUser) {
                    val privacyCategoryResponse = service.getPrivacyCategories()
                    if (privacyCategoryResponse is ApiSuccessResponse) {
                        val categories = privacyCategoryResponse.body
                        // A null or empty category list falls through to the normal flow instead
                        // of the merge screen.
                        if (categories != null && categories.isNotEmpty()) {
                            emit(Resource2.success(SplashInterface.SplashState.MergeUsersState))
                            return@liveData
                        }
                    }
                }
            }

            try {
                // Stored codes below 10 clear the results store and record 10, so this runs at
                // most once; a failure is only printed and does not stop the flow.
                if (10 > dataStorage.lastBuildVersionCode) {
                    val resultsStore = ResultsStore(context)
                    resultsStore.clear()
                    dataStorage.setLastBuildVersionCode(10)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // doSync equipment
            CoroutineScope(Dispatchers.IO).launch {
                val account = AccountHelper.getSavedAccount(context)
                EquipmentSyncAdapter.syncAllEquipment(context, account, SyncResult())
                EquipmentSyncAdapter.syncMyEquipment(context, account, SyncResult())
                EquipmentSyncAdapter.syncEquipmentTags(context, account, SyncResult())
            }

            // a selected facility leads to the accept policy flow
            val facilityStorage = FacilityStorage(context)
            val facility = facilityStorage.getSelectedFacility()
            // A stored record whose facility is null is treated like no selection and goes on to
            // the permission check.
            if (facility?.facility != null) {
                FacilityConstants.selectFacility(facility.facility, facility.chainFacility)
                emit(Resource2.success(SplashInterface.SplashState.AuthenticationAcceptPolicyState))
                return@liveData
            } else {
                val isPermissionRequired = DataStorage.create(context).isPermissionRequired()
                if (isPermissionRequired) {
                    emit(Resource2.success(SplashInterface.SplashState.AuthenticationState))
                } else {
                    emit(Resource2.success(SplashInterface.SplashState.WelcomeState))
                }
            }
        } catch (e: Exception){
            clearUser(authRepo, context)
            emit(Resource2.success(SplashInterface.SplashState.LoggedOutState))
        }
    }

    /**
     * Overridable hook; subclasses may replace how the user is cleared.
     */
    protected open fun clearUser(loginRepository: LoginRepository, context: Context) {
        UserCleaner.clearData(context, true)

        // observeForever must be called on the main thread, so the logout observation is moved
        // there from the IO builder.
        CoroutineScope(Dispatchers.Main).launch {
            logoutObserver = LogoutObserver(this@DefaultSplash)
            logoutLiveData = loginRepository.logout().also { it.observeForever(logoutObserver!!) }
        }
    }

    override fun startAuthenticationAcceptPolicyFlow(activity: AppCompatActivity) {
        // The same request code 666 is used by all three flow starters.
        WelcomeActivity.startAcceptPolicy(activity, 666, activity.getChainId())
    }

    override fun startAuthenticationFlow(activity: AppCompatActivity) {
        WelcomeActivity.startStandard(activity, 666, activity.getChainId())
    }

    override fun startAuthenticationMergeMultipleUser(activity: AppCompatActivity) {
        WelcomeActivity.startMergeAccount(activity, 666)
    }

    override fun onCreate(context: Context) {
    }


}
