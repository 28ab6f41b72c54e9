/*
 * Runs login, registration, social account linking and profile calls against remote services and
 * turns each outcome into an ApiResponse. Each method builds a fresh service object, fills a
 * request with the third-party login domain and, for calls without a user, captcha values read
 * from string resources, then calls the service and returns when it does. Exceptions thrown by the
 * service call are logged and returned as ApiResponse errors instead of being thrown.
 * getAccessCard differs: it calls a Retrofit API directly and returns the converted response
 * paired with its HTTP status code.
 */
package user

import android.accounts.Account
import android.content.Context
import android.util.Log
import app.client.SdkInstance
import app.client.toApiResponse
import app.ext.DateUtils2
import app.feedback2.FeedbackService
import app.json.model.ClubJsonParser
import app.json.model.ExerciseJsonParser
import app.json.model.PreferencesJsonParser
import app.json.model.ProfileJsonParser
import app.json.model.SettingsJsonParser
import app.json3.BooleanFlagParser
import app.json3.BooleanParser
import app.json3.BooleanStatusParser
import app.json3.FacilityMemberListParser
import app.lorlalia.service.RemoteApplicationService
import app.lorlalia.service.UserWebService
import app.network.ApiResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import services.gateway.ApplicationService
import com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.AccessCard
import com.solnotor.lorlalia.sdk.android.core.model.FacebookProfile
import com.solnotor.lorlalia.sdk.android.core.model.UserAccount2
import com.solnotor.lorlalia.sdk.android.core.service.application.input.CaptchaVerificationRequest
import com.solnotor.lorlalia.sdk.android.core.service.application.input.LoginRequest
import com.solnotor.lorlalia.sdk.android.core.service.application.input.OneTimeLoginRequest
import com.solnotor.lorlalia.sdk.android.core.service.application.input.SocialLoginRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacebookLoginRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.GooglePlusLoginRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.MergeUserRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.PictureUploadRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.TokenOnlyRequest
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Date
import java.util.TimeZone

class AuthRepository(private val context: Context, private val loggingEnabled: Boolean = false) {
    /**
     * Both values are read from string resources once, in init, and reused by every request.
     */
    private val thirdPartyLoginDomain: String
    private val customerKey: String

    init {
        thirdPartyLoginDomain = context.getString(R.string.third_party_login_domain)
        customerKey = context.getString(R.string.lorlalia_api_customerkey)
    }

    /**
     * Every caller in this class passes null for authorization; the application id comes from
     * string resources.
     */
    private fun createApplicationService(authorization: String?): ApplicationService {
        return RemoteApplicationService(context,
                SdkInstance.getInstance(),
                authorization,
                context.getString(R.string.lorlalia_api_applicationid),
                null)
    }

    /**
     * Binds the service to the given account and user id, so calls made with it act for that user.
     */
    private fun createUserService(account: Account,userId: String): UserWebService {
        return UserWebService(context, SdkInstance.getInstance(),null,userId,account)
    }

    /**
     * The log level is set on every call: BODY when loggingEnabled is true, NONE otherwise.
     */
    private fun createLorlaLiaClient(): FeedbackService {
        val lorlaLiaClient = FeedbackService.getOrCreate(context.getString(R.string.lorlalia_api_address))
        lorlaLiaClient.setLogLevel(if (loggingEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        return lorlaLiaClient
    }


    fun loginWithFacebook(account: Account,userId: String, facebookId: String, facebookAccessToken: String): ApiResponse<BooleanParser> {
        val userService = createUserService(account, userId)
        val facebookProfile = FacebookProfile()
        facebookProfile.accessToken = facebookAccessToken
        facebookProfile.id = facebookId
        val facebookLoginRequest = FacebookLoginRequest()
        facebookLoginRequest.setFacebookUserDataVO(facebookProfile)
        facebookLoginRequest.setDomain(thirdPartyLoginDomain)
        // Only the service call sits inside try, so an exception while creating the service or
        // building the request reaches the caller instead of becoming an error response.
        return try {
            ApiResponse.factory.success(userService.assignFacebookProfile(facebookLoginRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }

    }

    /**
     * Same flow as loginWithFacebook, with the Google id and token carried in a UserAccount2.
     */
    fun loginWithGoogle(account :Account,userId: String, googleId: String, googleAccessToken: String): ApiResponse<BooleanFlagParser> {
        val userService = createUserService(account, userId)
        val googlePlusUserData = UserAccount2()
        googlePlusUserData.accessToken = googleAccessToken
        googlePlusUserData.id = googleId
        val googlePlusLoginRequest = GooglePlusLoginRequest()
        googlePlusLoginRequest.setGooglePlusUserDataVO(googlePlusUserData)
        googlePlusLoginRequest.setDomain(thirdPartyLoginDomain)
        return try {
            ApiResponse.factory.success(userService.assignGooglePlusProfile(googlePlusLoginRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun checkEmail(email: String): ApiResponse<ProfileJsonParser> {
        val applicationService = createApplicationService(null)
        val captchaVerificationRequest = CaptchaVerificationRequest()
        captchaVerificationRequest.setEmail(email)
        // Captcha code and text are fixed values from string resources, not input from the user.
        captchaVerificationRequest.setCaptchaCode(context.getString(R.string.captcha_code))
        captchaVerificationRequest.setCaptchaText(context.getString(R.string.captcha_text))
        return try {
            ApiResponse.factory.success(applicationService.checkEmail(captchaVerificationRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun forgotPassword(email: String): ApiResponse<ExerciseJsonParser> {
        val applicationService = createApplicationService(null)
        val oneTimeLoginRequest = OneTimeLoginRequest()
        oneTimeLoginRequest.setCaptchaCode(context.getString(R.string.captcha_code))
        oneTimeLoginRequest.setCaptchaText(context.getString(R.string.captcha_text))
        oneTimeLoginRequest.setDomain(thirdPartyLoginDomain)
        // The email is sent as the username of the one-time login request.
        oneTimeLoginRequest.setUsername(email)
        return try {
            ApiResponse.factory.success(applicationService.forgotPassword(oneTimeLoginRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun getAccessCard(barcode: String, surname: String, date: Date?): Pair<ApiResponse<AccessCard>, Int> {
        val client = createLorlaLiaClient()
        // A null date stays null and is sent as a null dateOfBirth; otherwise DateUtils2 turns it
        // into an integer date.
        val dateInt = date?.let { DateUtils2.toIntDate(it) }
        // execute() is synchronous and outside any try, so an IOException from it reaches the
        // caller.
        val response = client.createAppApi().getAccessCard(customerKey = customerKey, mwId = barcode, dateOfBirth = dateInt, lastName = surname).execute()
        // The status code is returned next to the converted response, so a caller can tell, for
        // example, a 404 from other failures.
        return Pair(response.toApiResponse(context), response.code())
    }

    fun getUser(account: Account, userId:String): ApiResponse<FacilityMemberListParser> {
        val userService = createUserService(account,userId)
        // The request carries no fields; the user is identified through the account bound to the
        // service.
        val tokenOnlyRequest = TokenOnlyRequest()
        return try {
            ApiResponse.factory.success(userService.getUsersThatCanBeMySelf(tokenOnlyRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    /**
     * Either profile may be null; both are passed to the request as given.
     */
    fun updateUserProfile(facebookUserData: FacebookProfile?, googlePlusUserData: UserAccount2?): ApiResponse<SettingsJsonParser> {
        return try {
            // Here service creation and request building sit inside try, so their failures also
            // come back as error responses.
            val applicationService = createApplicationService(null)
            val socialLoginRequest = SocialLoginRequest()
            socialLoginRequest.setFacebookUserData(facebookUserData)
            socialLoginRequest.setGooglePlusUserData(googlePlusUserData)
            socialLoginRequest.setDomain(thirdPartyLoginDomain)
            socialLoginRequest.setCaptchaCode(context.getString(R.string.captcha_code))
            socialLoginRequest.setCaptchaText(context.getString(R.string.captcha_text))
            ApiResponse.factory.success(applicationService.loginBySocialNetwork(socialLoginRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun login(username: String, password: String): ApiResponse<PreferencesJsonParser> {
        return try {
            val applicationService = createApplicationService(null)
            val loginRequest = LoginRequest()
            loginRequest.setUsername(username)
            loginRequest.setPassword(password)
            loginRequest.setDomain(thirdPartyLoginDomain)
            // Always asks the server to keep the session.
            loginRequest.setKeepMeLoggedIn(true)
            ApiResponse.factory.success(applicationService.login(loginRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun mergeAccounts(account : Account, userId: String, accountUserIdToMerge: String, mergeMe: Boolean): ApiResponse<BooleanStatusParser> {
        val userService = createUserService(account,userId)
        val mergeUserRequest = MergeUserRequest()
        // accountUserIdToMerge names the other user; mergeMe is passed through unchanged to the
        // request.
        mergeUserRequest.setUserId(accountUserIdToMerge)
        mergeUserRequest.setMergeMe(mergeMe)
        return try {
            ApiResponse.factory.success(userService.mergeUserByUser(mergeUserRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun createUser(model: UserModel): ApiResponse<ClubJsonParser> {
        val applicationService = createApplicationService(null)
        val createEndUserRequest = UserModel.toCreateEndUserInput(model)
        createEndUserRequest.setCaptchaCode(context.getString(R.string.captcha_code))
        createEndUserRequest.setCaptchaText(context.getString(R.string.captcha_text))
        createEndUserRequest.setDomain(thirdPartyLoginDomain)
        // Uses the device's default time zone ID, such as "Europe/Paris".
        createEndUserRequest.setOlsonTimeZone(TimeZone.getDefault().id)
        return try {
            ApiResponse.factory.success(applicationService.createEndUser(createEndUserRequest))
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun uploadPicture(pictureContent: String,account: Account,userId: String): ApiResponse<String> {
        val userWebService = createUserService(account,userId)
        val pictureUploadRequest = PictureUploadRequest().setPictureContent(pictureContent)
        return try {
            // Only the data part of the upload result is returned.
            ApiResponse.factory.success(userWebService.uploadPhoto(pictureUploadRequest).data)
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }
}
