/*
 * Backs the welcome and login screens: it exposes LiveData streams for logging in with a password,
 * Facebook or Google, signing up, logging out, password reset, policy acceptance and a few account
 * checks, each delegating to LoginRepository or UserRepository. Most public methods add a
 * repository LiveData as a source to a MediatorLiveData and turn its ResourceObserver callbacks
 * into Resource2 success or error values. Some results go to per-call mediators; others go to
 * long-lived mediator fields, so every caller of that method observes the same stream. Blocking
 * work (image decoding, Google token lookup, social sign-out) runs on AppExecutors.diskIO and
 * posts back or hops to AppExecutors.mainThreadExecutor before touching a mediator.
 */
package app.login

import android.accounts.Account
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.login2.LoginDataStore
import app.network.AppExecutors
import app.network.Resource2
import app.network.ResourceObserver
import app.repository.UserRepository
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.core.model.FacebookProfile
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.core.model.UserAccount2
import com.solnotor.lorlalia.sdk.android.login.core.LoginRepository
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import android.util.Pair as Pair2
import org.json.JSONObject
import user.AuthRepository
import user.UserDataRepository
import java.text.SimpleDateFormat
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.ParseException
import java.util.HashMap
import java.util.Locale

class WelcomeViewModel : ViewModel() {

    /**
     * Shared result streams: each call of the matching public method adds one more source to the
     * same mediator, so an observer keeps receiving values from every earlier call as well as the
     * latest one.
     */
    private val loginResult = MediatorLiveData<Resource2<LoginRepository.LoginResult>>()
    private val profileResult = MediatorLiveData<Resource2<LoginRepository.SignUpResult>>()
    private val removeAccountResult = MediatorLiveData<Resource2<Boolean>>()
    private val forgotPasswordResult = MediatorLiveData<Resource2<LoginRepository.ForgotPasswordResult>>()
    private val accountStatusResult = MediatorLiveData<Resource2<HashMap<String, Boolean>>>()
    private val tokenResult = MediatorLiveData<Resource2<Pair2<String, Boolean>>>()

    /**
     * Repository fields read by the two getters below; when null, each getter builds a fresh
     * repository from the passed Context.
     */
    private var loginRepository: LoginRepository? = null
    private var userRepository: UserRepository? = null


    /**
     * Returns the field when it is set, otherwise builds a LoginRepository wired to a
     * LoginDataStore and an AuthRepository on the same Context.
     */
    private fun getLoginRepository(context: Context): LoginRepository {
        return loginRepository ?: let {
            val authRepository = AuthRepository(context)
            LoginRepository(context, LoginDataStore(context), authRepository)
        }
    }

    private fun getUserRepository(context: Context): UserRepository {
        return userRepository ?: let{
            UserRepository(UserDataRepository(context))
        }
    }

    fun getLoginResult(): LiveData<Resource2<LoginRepository.LoginResult>> = loginResult

    fun getProfileResult(): LiveData<Resource2<LoginRepository.SignUpResult>> = profileResult

    fun getRemoveAccountResult():LiveData<Resource2<Boolean>> = removeAccountResult

    /**
     * Wraps the repository's merge-candidate list in a new mediator; the repository's error
     * message is dropped and replaced with an empty string, while any partial data is passed
     * through.
     */
    fun fetchAccounts(context: Context, account: Account, userId: String): LiveData<Resource2<List<FacilityMember>>> {
        val result = MediatorLiveData<Resource2<List<FacilityMember>>>()
        result.addSource(getLoginRepository(context).getUserAccountsToMerge(account, userId), object : ResourceObserver<List<FacilityMember>>() {
            override fun onError(data: List<FacilityMember>?, message: String) {
                result.value = Resource2.error("", data)
            }

            override fun onSuccess(data: List<FacilityMember>) {
                result.value = Resource2.success(data)
            }
        })
        return result
    }

    fun checkEmailExists(context: Context, email: String): LiveData<Resource2<Boolean>> = getLoginRepository(context).isEmailAlreadyUsed(email)

    /**
     * Emits loading right away and hands the decoding to the disk executor, because the Picasso
     * call below is synchronous and cannot run on the main thread.
     */
    fun loadPictureContent(context: Context, uri: Uri): LiveData<Resource2<String>> {
        val result = MutableLiveData<Resource2<String>>()
        result.value = Resource2.loading()
        AppExecutors.diskIO.execute { encodePicture(context, uri, result) }
        return result
    }

    /**
     * Runs on a background thread, so it publishes with postValue rather than setValue.
     */
    private fun encodePicture(context: Context, uri: Uri, data: MutableLiveData<Resource2<String>>) {
        try {
            val stream = ByteArrayOutputStream()
            // The image is scaled to 400 by 400 pixels and written as JPEG at quality 100 into the
            // in-memory stream.
            Picasso.with(context)
                .load(uri)
                .resize(400, 400)
                .get()
                .compress(Bitmap.CompressFormat.JPEG, 100, stream)
            // Base64.DEFAULT inserts line breaks into long output, so a consumer expecting one
            // unbroken string must strip them.
            val result = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
            data.postValue(Resource2.success(result))
        } catch (e: IOException) {
            data.postValue(Resource2.error("",null))
        }
    }


    fun fetchUser(context: Context, userId: String? = null): LiveData<Resource2<UserModel>> = getUserRepository(context).getUserProfile(userId)

    /**
     * Publishes into the shared loginResult field, which updateProfile also relies on to report
     * the final login after sign-up.
     */
    fun loginWithCredentials(context: Context, username: String, password: String, keepSession: Boolean = false): LiveData<Resource2<LoginRepository.LoginResult>> {
        loginResult.addSource(getLoginRepository(context).login(username, password, keepSession), object : ResourceObserver<LoginRepository.LoginResult>() {
            override fun onError(data: LoginRepository.LoginResult?, message: String) {
                loginResult.setValue(Resource2.error(message, data))
            }

            // Login storage is cleared through resetLoginState before success is published, so
            // observers reacting to success see the cleared state.
            override fun onSuccess(result: LoginRepository.LoginResult) {
                resetLoginState(context)
                loginResult.setValue(Resource2.success(result))
            }
        })
        return loginResult
    }


    /**
     * The Facebook LoginResult argument is not read; the Graph "me" request uses the SDK's current
     * access token instead.
     */
    fun loginWithFacebook(context: Context, loginResult: com.facebook.login.LoginResult?): LiveData<Resource2<LoginRepository.LoginResult>> {
        val result = MediatorLiveData<Resource2<LoginRepository.LoginResult>>()
        // The callback runs once the Graph request finishes; on a Graph error it reports the
        // exception message, or an empty string when that message is null.
        val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { _, response ->
            if (response.error != null) {
                result.setValue(Resource2.error(response.error.exception.message ?: "", null))
            } else {
                val accessToken = AccessToken.getCurrentAccessToken()
                val account = parseFacebookUser(accessToken.token, response.jsonObject)
                // A profile without an email is rejected with "No email" and never reaches the
                // repository.
                if (account.email.isNullOrBlank()) {
                    result.setValue(Resource2.error("No email", null))
                    return@newMeRequest
                }
                // Loading, error and success from the repository are forwarded; errors lose the
                // repository message.
                result.addSource(getLoginRepository(context).loginWithFacebook(account), object : ResourceObserver<LoginRepository.LoginResult>() {
                    override fun onLoading() {
                        result.setValue(Resource2.loading())
                    }

                    override fun onError(data: LoginRepository.LoginResult?, message: String) {
                        result.setValue(Resource2.error("", data))
                    }

                    override fun onSuccess(data: LoginRepository.LoginResult) {
                        result.setValue(Resource2.success(data))
                    }
                })
            }
        }
        // Requests only these profile fields from the Graph API; parseFacebookUser reads from the
        // returned JSON.
        val parameters = Bundle()
        parameters.putString("fields", "id,first_name,last_name,email,gender,timezone,verified,birthday")
        request.parameters = parameters
        request.executeAsync()
        return result
    }

    /**
     * Two-step chain: first fetch a Google token and profile in the background, then log in with
     * it; with a null account nothing is started and the returned LiveData never emits.
     */
    fun loginWithGoogle(context: Context, account: GoogleSignInAccount?): LiveData<Resource2<LoginRepository.LoginResult>> {
        val result = MediatorLiveData<Resource2<LoginRepository.LoginResult>>()
        account?.run {
            val account2Result = fetchGoogleUser(context, this)
            result.addSource(account2Result, object : ResourceObserver<UserAccount2>() {
                override fun onSuccess(userAccount: UserAccount2) {
                    // The first source is removed once it succeeds so that a later emission from
                    // it cannot start a second login.
                    result.removeSource(account2Result)
                    result.addSource(getLoginRepository(context).loginWithGooglePlus(userAccount), object : ResourceObserver<LoginRepository.LoginResult>() {
                        override fun onError(data: LoginRepository.LoginResult?, message: String) {
                            result.setValue(Resource2.error("", data))
                        }

                        override fun onSuccess(data: LoginRepository.LoginResult) {
                            result.setValue(Resource2.success(data))
                        }
                    })
                }
            })
        }
        return result
    }

    /**
     * Emits loading immediately, then signs out of the social providers on the disk executor.
     */
    fun logOut(context: Context): LiveData<Resource2<Boolean>> {
        val result = MediatorLiveData<Resource2<Boolean>>()
        result.value = Resource2.loading()
        // Inside this lambda, this is the WelcomeViewModel, passed on so the main-thread step can
        // reach its repository.
        AppExecutors.diskIO.execute { signOutSocialAccounts(context, result, this) }
        return result
    }

    /**
     * Facebook is logged out only if a current access token exists, Google only if a last
     * signed-in account exists; the account manager logout always follows.
     */
    private fun signOutSocialAccounts(context: Context, result: MediatorLiveData<Resource2<Boolean>>, viewModel: WelcomeViewModel) {
        if (AccessToken.getCurrentAccessToken() != null) {
            Log.d("WelcomeViewModel", "facebook logOut")
            LoginManager.getInstance().logOut()
        }
        // The Google client is rebuilt with default sign-in options plus email; the sign-out
        // result is only logged and is not awaited before the next step.
        val prevAccount = GoogleSignIn.getLastSignedInAccount(context)
        if (prevAccount != null) {
            Log.d("WelcomeViewModel", "Google signOut")
            val googleSignInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
            googleSignInClient.signOut().addOnSuccessListener { onGoogleSignOutSuccess(it)}
        }
        // MediatorLiveData.addSource must be called on the main thread, so the repository logout
        // is attached from the main-thread executor.
        AppExecutors.mainThreadExecutor.execute {
            signOutAccountManager(result, viewModel, context)
        }
    }

    private fun onGoogleSignOutSuccess(it: Void?) {
        Log.d("WelcomeViewModel", "Google signOut success")
    }

    /**
     * Maps the repository logout result onto the mediator created in logOut, keeping the
     * repository's error message.
     */
    private fun signOutAccountManager(result: MediatorLiveData<Resource2<Boolean>>, viewModel: WelcomeViewModel, context: Context) {
        Log.d("WelcomeViewModel", "AccountManager logOut")
        result.addSource(viewModel.getLoginRepository(context).logout(), object : ResourceObserver<Boolean>() {
            override fun onError(data: Boolean?, message: String) {
                result.value = Resource2.error(message, data)
            }

            override fun onSuccess(data: Boolean) {
                result.value = Resource2.success(data)
            }
        })
    }

    fun getTokenResult(): LiveData<Resource2<Pair2<String, Boolean>>> = tokenResult

    fun getAccountStatusResult(): LiveData<Resource2<HashMap<String, Boolean>>> = accountStatusResult

    /**
     * Despite the method name, the repository call made here is saveAccount; its Boolean outcome
     * is published on the shared removeAccountResult stream with an empty error message.
     */
    fun removeAccount(context: Context, account: Account): LiveData<Resource2<Boolean>> {
        val response = getLoginRepository(context).saveAccount(account)
        removeAccountResult.addSource(response,object: ResourceObserver<Boolean>(){
            override fun onError(data: Boolean?, message: String) {
                removeAccountResult.value = Resource2.error("", data)
            }

            override fun onSuccess(data: Boolean) {
                removeAccountResult.value = Resource2.success(data)
            }
        })
        return removeAccountResult
    }

    /**
     * An error from saving the profile is still reported as success, with "result" set to false;
     * for example, a failed save with needPrivacyPolicy true and needMergeAccount false yields
     * {result=false, needPrivacyPolicy=true, needMergeAccount=false}.
     */
    fun checkAccountStatus(context: Context, userModel: UserModel, needPrivacyPolicy: Boolean, needMergeAccount: Boolean): LiveData<Resource2<HashMap<String, Boolean>>> {
        val input = getUserRepository(context).saveUserProfile(userModel)
        accountStatusResult.addSource(input, object : ResourceObserver<Boolean>() {
            override fun onLoading() {
                accountStatusResult.value = Resource2.loading()
            }
            // The source is removed in both outcomes so that a later emission from the same save
            // cannot overwrite the status map.
            override fun onError(data: Boolean?, message: String) {
                accountStatusResult.removeSource(input)
                val statusList = HashMap<String, Boolean>()
                statusList["result"] = false
                statusList["needPrivacyPolicy"] = needPrivacyPolicy
                statusList["needMergeAccount"] = needMergeAccount
                accountStatusResult.value = Resource2.success(statusList)
            }

            override fun onSuccess(data: Boolean) {
                accountStatusResult.removeSource(input)
                val statusList = HashMap<String, Boolean>()
                statusList["result"] = data
                statusList["needPrivacyPolicy"] = needPrivacyPolicy
                statusList["needMergeAccount"] = needMergeAccount
                accountStatusResult.value = Resource2.success(statusList)
            }
        })
        return accountStatusResult
    }

    fun clearSession(context: Context) {
        getLoginRepository(context).resetStorage()
    }

    /**
     * Private variant used after sign-up: unlike checkAccountStatus, a failed save becomes an
     * error whose data is the map {result=false}.
     */
    private fun fetchAccountStatus(context: Context, userModel: UserModel): LiveData<Resource2<HashMap<String, Boolean>>> {
        val result = MediatorLiveData<Resource2<HashMap<String, Boolean>>>()
        result.addSource(getUserRepository(context).saveUserProfile(userModel), object : ResourceObserver<Boolean>() {
            override fun onError(data: Boolean?, message: String) {
                val statusList = HashMap<String, Boolean>()
                statusList["result"] = false
                result.value = Resource2.error("", statusList)
            }

            override fun onSuccess(data: Boolean) {
                val statusList = HashMap<String, Boolean>()
                statusList["result"] = data
                result.value = Resource2.success(statusList)
            }
        })
        return result
    }

    /**
     * Only a sign-up error is written to profileResult; after a successful sign-up the flow ends
     * in loginWithCredentials, so the final outcome arrives on loginResult.
     */
    fun updateProfile(context: Context, userModel: UserModel): LiveData<Resource2<LoginRepository.SignUpResult>> {
        val result = getLoginRepository(context).signUp(userModel)
        profileResult.addSource(result, object : ResourceObserver<LoginRepository.SignUpResult>() {
            override fun onError(data: LoginRepository.SignUpResult?, message: String) {
                profileResult.value = Resource2.error("", data)
            }

            override fun onSuccess(data: LoginRepository.SignUpResult) {
                // With a non-empty phone number, the profile is saved first and the login runs
                // whether that save succeeds or fails; with no phone number, the login starts at
                // once.
                if (!userModel.phoneNumber.isNullOrEmpty()) {
                    profileResult.removeSource(result)
                    val userDataResult = fetchAccountStatus(context, userModel)
                    profileResult.addSource(userDataResult, object : ResourceObserver<HashMap<String, Boolean>>() {
                        override fun onError(data: HashMap<String, Boolean>?, message: String) {
                            loginWithCredentials(context, userModel.email, userModel.password,true)
                        }

                        override fun onSuccess(data: HashMap<String, Boolean>) {
                            loginWithCredentials(context, userModel.email, userModel.password,true)
                        }
                    })
                } else {
                    loginWithCredentials(context, userModel.email, userModel.password,true)
                }
            }
        })
        return profileResult
    }

    /**
     * The flag is passed through untouched as the second element of the pair so the caller can
     * tell which request produced the result; on error the pair holds whatever partial data came
     * back, possibly null.
     */
    fun fetchToken(context: Context, result: Boolean, flag: Boolean): LiveData<Resource2<Pair2<String, Boolean>>> {
        tokenResult.addSource(getUserRepository(context).acceptEndUserPolicy(result), object : ResourceObserver<String>() {
            override fun onError(data: String?, message: String) {
                tokenResult.value = Resource2.error("", Pair2(data, flag))
            }

            // Login storage is cleared before the token is published, as in loginWithCredentials.
            override fun onSuccess(data: String) {
                resetLoginState(context)
                tokenResult.value = Resource2.success(Pair2(data, flag))
            }
        })
        return tokenResult
    }

    fun getLoginState(context: Context): LiveData<Resource2<LoginRepository.AccountState>> = getLoginRepository(context).checkAccountLogged()

    fun resetLoginState(context: Context) = getLoginRepository(context).clearStorage()

    /**
     * Builds a FacebookProfile from the Graph JSON; missing string fields come back from optString
     * as empty strings.
     */
    private fun parseFacebookUser(accessToken: String, json: JSONObject): FacebookProfile {
        val email = json.optString("email")
        val id = json.optString("id")
        val name = json.optString("first_name", "")
        val surname = json.optString("last_name", "")
        val birthday = json.optString("birthday")

        val profile = FacebookProfile().setAccessToken(accessToken).setId(id).setEmail(email).setFacebookName(name).setFacebookSurname(surname)
        // The birthday must be in MM/dd/yyyy form, for example "07/04/1990"; if parsing fails, the
        // exception is swallowed and no date of birth is set.
        if (birthday != null) {
            try {
                profile.setFacebookDateOfBirth(SimpleDateFormat("MM/dd/yyyy").parse(birthday))
            } catch (e: ParseException) {

            }
        }
        // Only the exact strings "female" and "male" map to F and M; any other value, including an
        // empty one, maps to O.
        val gender = json.optString("gender")
        profile.setFacebookGender(if(gender == "female") GenderTypes.F else if(gender == "male") GenderTypes.M else GenderTypes.O)

        // Country code is the part after the first underscore, else the device's country
        val locale = json.optString("locale")
        if (locale != null) {
            // Worked case: "en_US" splits into ["en", "US"] and gives "US"; "en" gives a single
            // item and falls back to the device locale's country.
            val items = locale.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (items.size > 1) profile.setIsoCountryCode(items[1]) else profile.setIsoCountryCode(Locale.getDefault().country)
        } else
            profile.setIsoCountryCode(Locale.getDefault().country)

        return profile
    }

    /**
     * Runs the blocking token lookup on the disk executor and returns a mediator that receives the
     * result through postValue.
     */
    private fun fetchGoogleUser(context: Context, account: GoogleSignInAccount): LiveData<Resource2<UserAccount2>> {
        val result = MediatorLiveData<Resource2<UserAccount2>>()
        AppExecutors.diskIO.execute { loadGoogleUser(account, context, result) }
        return result
    }

    /**
     * Failures in the token call are not caught here, so on failure no value is ever posted to the
     * result.
     */
    private fun loadGoogleUser(account: GoogleSignInAccount, context: Context, result: MediatorLiveData<Resource2<UserAccount2>>) {
        val email = account.email
        // GoogleAuthUtil.getToken blocks on the network and must not be called on the main thread,
        // which is why this method runs on the disk executor.
        val token = GoogleAuthUtil.getToken(context, email, "oauth2:profile email")
        val userAccount = UserAccount2()
            .setAccessToken(token)
            .setId(account.id)
            .setEmail(email)
            .setFirstName(account.givenName ?: "")
            .setLastName(account.familyName ?: "")
        // A first or last name equal to the literal string "null" is blanked as well as a missing
        // one, so the login request never carries that text as a name.
        if (userAccount.firstName == "null") userAccount.setFirstName("")
        if (userAccount.lastName == "null") userAccount.setLastName("")
        userAccount.setIsoCountryCode(Locale.getDefault().country)
        result.postValue(Resource2.success(userAccount))
    }

    /**
     * Publishes on the shared forgotPasswordResult stream; repository errors reach observers with
     * an empty message but keep any partial data.
     */
    fun forgotPassword(context: Context, email: String): LiveData<Resource2<LoginRepository.ForgotPasswordResult>> {
        val result = getLoginRepository(context).forgotPassword(email)
        forgotPasswordResult.addSource(result, object : ResourceObserver<LoginRepository.ForgotPasswordResult>() {
            override fun onError(data: LoginRepository.ForgotPasswordResult?, message: String) {
                forgotPasswordResult.setValue(Resource2.error("", data))
            }

            override fun onSuccess(data: LoginRepository.ForgotPasswordResult) {
                forgotPasswordResult.setValue(Resource2.success(data))
            }
        })
        return forgotPasswordResult
    }

}
