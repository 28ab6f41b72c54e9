package com.solnotor.lorlalia.sdk.android.login.core

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.auth.AccountHelper
import app.login2.LoginDataStore
import app.network.ApiErrorResponse
import app.network.ApiSuccessResponse
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse
import com.solnotor.lorlalia.sdk.android.common.model.LoginResultTypes
import com.solnotor.lorlalia.sdk.android.core.model.CheckUserEmailTypes
import com.solnotor.lorlalia.sdk.android.core.model.CreateEndUserResultTypes
import com.solnotor.lorlalia.sdk.android.core.model.FacebookProfile
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.core.model.ForgottenPasswordResultTypes
import com.solnotor.lorlalia.sdk.android.core.model.LoginResponse
import com.solnotor.lorlalia.sdk.android.core.model.UserAccount2
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import kotlinx.coroutines.Dispatchers
import user.AuthRepository
import java.util.Date

/**
 * Sign-in, sign-up and session state of the login screens (WelcomeActivity, the barcode scan, the
 * account merge and the splash). Calls go to [AuthRepository] on the IO dispatcher; a session is
 * kept as an account of the app's type in the AccountManager (AccountHelper), with the user id and
 * the service token, and the account's name saved as the current one.
 */
class LoginRepository(
    private val context: Context,
    private val dataStore: LoginDataStore,
    private val authRepository: AuthRepository
) {

    /** Outcome of a sign-in (e-mail, Facebook or Google). */
    sealed class LoginResult {
        class SuccessResult(
            private val email: String,
            private val mustAcceptPolicy: Boolean,
            private val verified: Boolean,
            private val rememberMe: Boolean
        ) : LoginResult() {
            fun getEmail(): String = email
            fun getMustAcceptPolicy(): Boolean = mustAcceptPolicy
            /** The service reports the account as confirmed. */
            fun isVerified(): Boolean = verified
            /** The sign-in follows a sign-up (the session was asked to be kept). */
            fun getRememberMe(): Boolean = rememberMe
        }

        /** Refused by the service, or the service could not be reached (no error then). */
        class ErrorResult(val error: ApiError?) : LoginResult()

        /** No account has these credentials. */
        class AccountNotFoundResult(val error: ApiError) : LoginResult()

        /**
         * A social sign-in the service did not take: [email] holds the refusal ("UnknownUser" when no
         * account uses the profile's e-mail; [user] is then the profile to sign up with).
         */
        class MailAccountResult(val email: String?, val user: UserModel?) : LoginResult()

        /** A minor's account that waits for the parent's confirmation ([email]: the parent's). */
        class AccountMinorResult(val email: String?) : LoginResult()
    }

    sealed class SignUpResult {
        object SignUpSuccess : SignUpResult()
        class SignUpError(val message: String?) : SignUpResult()
    }

    sealed class ForgotPasswordResult {
        /** The service sent the one-time code to the e-mail. */
        object EmailSent : ForgotPasswordResult()
        class Failed(val message: String?) : ForgotPasswordResult()
    }

    /** The session found on the device. */
    sealed class AccountState {
        /** The current account has a session. */
        object UsernameState : AccountState()
        /** An account of the app is on the device, without a session. */
        class AccountAvailableNotLogged(val account: Account) : AccountState()
        object NoAccountState : AccountState()
    }

    sealed class BarcodeAccessResult {
        /** [user]: the card's member; [hasAccount]: the member already signs in with [UserModel.email]. */
        class BarcodeAccessSuccess(val user: UserModel, private val hasAccount: Boolean) : BarcodeAccessResult() {
            /** The card leads to an existing account, to sign in to (else the member signs up). */
            fun isFirstAccess(): Boolean = hasAccount
        }

        class BarcodeAccessFailure(val code: Int) : BarcodeAccessResult()
    }

    fun login(username: String, password: String, keepSession: Boolean): LiveData<Resource2<LoginResult>> =
        liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            emit(toLoginResult(authRepository.login(username, password), username, keepSession, null))
        }

    fun loginWithFacebook(profile: FacebookProfile): LiveData<Resource2<LoginResult>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        emit(toLoginResult(authRepository.updateUserProfile(profile, null), profile.email ?: "", false,
            UserModel.fromFacebookUserData(profile)))
    }

    fun loginWithGooglePlus(profile: UserAccount2): LiveData<Resource2<LoginResult>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        emit(toLoginResult(authRepository.updateUserProfile(null, profile), profile.email ?: "", false,
            UserModel.fromGooglePlusUserData(profile)))
    }

    /**
     * [socialUser] is set for a social sign-in: its refusals come back as [LoginResult.MailAccountResult].
     */
    private fun toLoginResult(
        response: app.network.ApiResponse<out ApiResponse<LoginResponse>>,
        username: String,
        keepSession: Boolean,
        socialUser: UserModel?
    ): Resource2<LoginResult> {
        val envelope = (response as? ApiSuccessResponse)?.body
            ?: return Resource2.error((response as? ApiErrorResponse)?.errorMessage ?: "", LoginResult.ErrorResult(null))
        val data = envelope.data
        val token = envelope.token
        if (data != null && data.result == LoginResultTypes.Successful && token != null) {
            val userId = data.userContext?.id
            storeSession(data.userContext?.email ?: username, userId, token)
            return Resource2.success(
                LoginResult.SuccessResult(username, dataStore.isMustAcceptPolicy(), data.accountConfirmed == true, keepSession)
            )
        }
        val error = envelope.errors?.firstOrNull()
        val message = error?.errorMessage ?: data?.errorMessage ?: ""
        if (data?.parentEmail != null) {
            return Resource2.error(message, LoginResult.AccountMinorResult(data.parentEmail))
        }
        if (socialUser != null) {
            val unknown = error?.field == "UnknownUser"
            return Resource2.error(message, LoginResult.MailAccountResult(if (unknown) "UnknownUser" else message, if (unknown) socialUser else null))
        }
        if (error != null && error.field == "UnknownUser") {
            return Resource2.error(message, LoginResult.AccountNotFoundResult(error))
        }
        return Resource2.error(message, LoginResult.ErrorResult(error ?: ApiError().setErrorMessage(data?.errorMessage)))
    }

    private fun storeSession(username: String, userId: String?, token: String) {
        val account = AccountHelper.addAccount(context, username)
        AccountHelper.setUserId(context, account, userId)
        AccountHelper.setAuthToken2(context, account, token)
        AccountHelper.saveAccountName(context, account)
    }

    /** Creates the account; the model is kept in the data store for the screens that follow. */
    fun signUp(model: UserModel): LiveData<Resource2<SignUpResult>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val response = authRepository.createUser(model)
        val envelope = (response as? ApiSuccessResponse)?.body
        val created = envelope?.data
        if (created != null && created.result == CreateEndUserResultTypes.Created) {
            // the new member's session: the profile is saved with it before the sign-in (WelcomeViewModel.updateProfile)
            envelope.token?.let { storeSession(model.email, created.userId, it) }
            dataStore.saveUser(model)
            emit(Resource2.success(SignUpResult.SignUpSuccess))
        } else {
            val message = envelope?.errors?.firstOrNull()?.errorMessage ?: created?.errorMessage
                ?: (response as? ApiErrorResponse)?.errorMessage
            emit(Resource2.error(message ?: "", SignUpResult.SignUpError(message)))
        }
    }

    /** Asks the service to send a one-time code to [email], to set a new password. */
    fun forgotPassword(email: String): LiveData<Resource2<ForgotPasswordResult>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val response = authRepository.forgotPassword(email)
        val envelope = (response as? ApiSuccessResponse)?.body
        if (envelope?.data?.result == ForgottenPasswordResultTypes.Sent) {
            emit(Resource2.success(ForgotPasswordResult.EmailSent))
        } else {
            val message = envelope?.errors?.firstOrNull()?.errorMessage ?: (response as? ApiErrorResponse)?.errorMessage
            emit(Resource2.error(message ?: "", ForgotPasswordResult.Failed(message)))
        }
    }

    /** True when an account already uses [email]. */
    fun isEmailAlreadyUsed(email: String): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val response = authRepository.checkEmail(email)
        val result = (response as? ApiSuccessResponse)?.body?.data?.result
        when (result) {
            CheckUserEmailTypes.Exists -> emit(Resource2.success(true))
            CheckUserEmailTypes.NotExists -> emit(Resource2.success(false))
            else -> emit(Resource2.error((response as? ApiErrorResponse)?.errorMessage ?: "", null))
        }
    }

    fun checkAccountLogged(): LiveData<Resource2<AccountState>> = liveData(Dispatchers.IO) {
        val saved = AccountHelper.getSavedAccount(context)
        val accounts = AccountHelper.getAccounts(context)
        when {
            saved != null && token(saved) != null -> emit(Resource2.success(AccountState.UsernameState))
            accounts.isNotEmpty() -> emit(Resource2.success(AccountState.AccountAvailableNotLogged(saved ?: accounts[0])))
            else -> emit(Resource2.success(AccountState.NoAccountState))
        }
    }

    /** Makes [account] the current one; true when it has a session to go on with. */
    fun saveAccount(account: Account): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        AccountHelper.saveAccountName(context, account)
        emit(Resource2.success(token(account) != null))
    }

    private fun token(account: Account): String? =
        AccountManager.get(context).peekAuthToken(account, "auth_lorlalia_token")

    /** Removes the app's accounts from the device and the session marks of the data store. */
    fun logout(): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        var removed = true
        for (account in AccountHelper.getAccounts(context)) {
            removed = AccountHelper.removeAccount(context, account) && removed
        }
        dataStore.clearPolicy()
        emit(if (removed) Resource2.success(true) else Resource2.error("", false))
    }

    /** A session left without the policy accepted (see [resetStorage]). */
    fun hasSavedSession(): Boolean = dataStore.isMustAcceptPolicy()

    /** The session stays pending until the policy is accepted: a restart before that leads back to the terms (SplashActivity). */
    fun resetStorage() {
        dataStore.setMustAcceptPolicy()
    }

    /** The session is complete (signed in, policy accepted). */
    fun clearStorage() {
        dataStore.clearPolicy()
    }

    fun getUserAccountsToMerge(account: Account, userId: String): LiveData<Resource2<List<FacilityMember>?>> =
        liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            val response = authRepository.getUser(account, userId)
            val envelope = (response as? ApiSuccessResponse)?.body
            if (envelope != null && envelope.errors.isNullOrEmpty()) {
                emit(Resource2.success(envelope.data ?: emptyList()))
            } else {
                emit(Resource2.error(envelope?.errors?.firstOrNull()?.errorMessage ?: "", null))
            }
        }

    /** Merges each of [accounts] whose flag in [isAccountToMerge] says so into the signed-in user. */
    fun mergeUserAccounts(
        account: Account,
        userId: String,
        accounts: List<String>,
        isAccountToMerge: List<Boolean>
    ): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        for ((index, other) in accounts.withIndex()) {
            val response = authRepository.mergeAccounts(account, userId, other, isAccountToMerge.getOrElse(index) { false })
            val envelope = (response as? ApiSuccessResponse)?.body
            if (envelope == null || !envelope.errors.isNullOrEmpty()) {
                emit(Resource2.error(envelope?.errors?.firstOrNull()?.errorMessage ?: "", false))
                return@liveData
            }
        }
        emit(Resource2.success(true))
    }

    /** The member of the card [barcode], checked against [lastname] and the birth [date]. */
    fun accessByBarcode(barcode: String, lastname: String, date: Date?): LiveData<Resource2<BarcodeAccessResult>> =
        liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            val (response, code) = try {
                authRepository.getAccessCard(barcode, lastname, date)
            } catch (e: Exception) {
                emit(Resource2.error(e.message ?: "", BarcodeAccessResult.BarcodeAccessFailure(0)))
                return@liveData
            }
            val card = (response as? ApiSuccessResponse)?.body
            if (card?.userData != null) {
                val user = UserModel.fromUserInfo(card.userData, card.userId)
                val hasAccount = !card.accountEmail.isNullOrBlank()
                if (hasAccount) user.email = card.accountEmail!!
                emit(Resource2.success(BarcodeAccessResult.BarcodeAccessSuccess(user, hasAccount)))
            } else {
                emit(Resource2.error("", BarcodeAccessResult.BarcodeAccessFailure(code)))
            }
        }
}
