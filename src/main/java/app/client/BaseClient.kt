/*
 * Builds the service clients the app uses, each from the Android context, the shared SdkInstance
 * and the saved account, which AccountHelper looks up again on every read. Subclasses may override
 * the open getters and factories. The protected helpers prepare a BaseApiClient: applyAccountId
 * sets the stored token as authorization, and applyAppHeaders builds identity strings from
 * resources, Build and ClientConfig, then passes them to applyClientHeaders, which also sets the
 * time zone header and the log level.
 */
package app.client

import android.accounts.Account
import android.content.Context
import android.os.Build
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.api.ApiService
import app.aspirations.AspirationService
import app.auth.AccountHelper
import app.base2.BaseApiClient
import app.service.PerformedActivityService
import app.service.PhysicalActivityService
import app.service.TrainingUserService
import biometrics.client.BiometricsClient
import app.lorlalia.service.CalendarEventService
import app.lorlalia.service.ChainService
import app.lorlalia.service.FacilityService
import app.lorlalia.service.StaffClient
import app.lorlalia.service.UserWebService
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Calendar

/**
 * Base class for the API clients.
 * Responsible for creating and configuring concrete client instances.
 */
open class BaseClient(
    protected val context: Context,
    protected val config: ClientConfig
) :  app.api.ApiClients {

    /**
     * Not cached, so a sign-in or sign-out is seen by the next client that is built.
     */
    open val account: Account?
        get() = AccountHelper.getSavedAccount(context)

    /**
     * Despite its name, this yields the auth token stored for the saved account, and null when no
     * account is saved.
     */
    open val accountId: String?
        get() {
            val account = account
            return if (account != null) AccountHelper.getAuthToken(context, account) else null
        }

    /**
     * Holds the user id stored for the saved account, and null without one; the training, auth and
     * biometrics clients receive it.
     */
    open val accountName: String?
        get() {
            val account = account
            return if (account != null) AccountHelper.getUserId(context, account) else null
        }

    // Value of the optional resource, or null when it is left empty
    protected val environment: String?
        get() {
            // An empty resource value is turned into null, so callers need to check for null only.
            val value = context.getString(R.string.lorlalia_environment)
            return if (value.isNullOrEmpty()) null else value
        }

    /**
     * Like every factory below, each call builds a new service on the single SdkInstance rather
     * than reusing one.
     */
    override fun getUserWebClient(id: String?): UserWebService =
        UserWebService(context, SdkInstance.getInstance(), null, id, account)

    open fun getTrainingUserClient(userId: String? = null): TrainingUserService =
        TrainingUserService(context, SdkInstance.getInstance(), userId, accountName, account)

    override val authClient: AspirationService
        get() = AspirationService(context, SdkInstance.getInstance(), null, accountName, account)

    override fun getProfileClient(id: String?): StaffClient =
        StaffClient(context, SdkInstance.getInstance(), null, id, account)

    override fun getDeviceClient(id: String?): PhysicalActivityService =
        PhysicalActivityService(context, SdkInstance.getInstance(), null, id, account)

    override fun getCardClient(id: String?): PerformedActivityService =
        PerformedActivityService(context, SdkInstance.getInstance(), id, account)

    override val biometricsClient: BiometricsClient
        get() = BiometricsClient(context, SdkInstance.getInstance(), null, accountName, account)

    override fun chainServiceByChainId(chainId: String?): ChainService
        = ChainService(context, SdkInstance.getInstance(), null, chainId, account)

    open fun calendarEventServiceByFacilityId(login: String?, facilityId: String?): CalendarEventService =
        CalendarEventService(context, SdkInstance.getInstance(), login, facilityId, account)

    override fun facilityServiceByFacilityUid(uid: String?, facilityUid: String?): FacilityService =
        FacilityService(context, SdkInstance.getInstance(), uid, facilityUid, account)

    /**
     * With no saved account the authorization is set to an empty string instead of being skipped.
     */
    protected fun <T : BaseApiClient> T.applyAccountId(): T {
        setAuthorization(accountId ?: "")
        return this
    }

    protected open fun applyAppHeaders(client: BaseApiClient) {
        // Version name and code are joined with a dot, so "2.3" and 41 give "2.3.41".
        val appVersion = config.appVersionName + "." + config.versionCode
        // Commas are replaced because appClientVersion below uses commas as field separators;
        // brand "acme" and model "X1,2" give "acme_X1.2".
        val osVersion = (Build.BRAND + "_" + Build.MODEL).replace(",", ".")
        // Four comma-separated fields in a fixed order: app version, client OS, SDK version,
        // device.
        val appClientVersion = "$appVersion,${context.getString(R.string.lorlalia_client_os)},${context.getString(R.string.lorlalia_sdk_version)},$osVersion"
        val appId = context.getString(R.string.lorlalia_app_id)
        val appClient = context.getString(R.string.lorlalia_client)
        applyClientHeaders(client, appId, appClient, appClientVersion, config.debugEnabled)
    }

    protected open fun applyClientHeaders(client: BaseApiClient, appId: String, appClient: String, appClientVersion: String, debug: Boolean) {
        client.setAppId(appId)
        client.setAppClient(appClient)
        client.setAppClientVersion(appClientVersion)
        // Add timezone header
        val timeZoneID = Calendar.getInstance().timeZone.id
        // Sends the device's default time zone id, such as "Europe/Madrid", read when the headers
        // are applied.
        client.addHeader("x-mwapps-tz-olson", timeZoneID)
        // Debug builds log full request and response bodies, while other builds log nothing.
        val logLevel: HttpLoggingInterceptor.Level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        client.setLogLevel(logLevel)
    }

    /** Config to be passed from the app for creating the client with app specific properties.  */
    open class ClientConfig(
        /**
         * The application version name.
         */
        val appVersionName: String,
        /**
         * The application version code.
         */
        val versionCode: Int,
        /**
         * Whether the debug app version is used or not.
         */
        val debugEnabled: Boolean
    )
}
