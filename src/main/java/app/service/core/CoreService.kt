/*
 * Exposes end-user API calls (country list, access links, application logs and contact sharing) as
 * suspend functions that return an ApiResponse instead of throwing. Construction applies app
 * headers to the client obtained for the core service address. Each call then reaches the API
 * through the apiClient getter and converts the raw result with toApiResponse. Any exception is
 * logged and returned as ApiResponse.error.
 */
package app.service.core

import android.content.Context
import android.util.Log
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.client.BaseClient
import app.client.toApiResponse
import app.enduser.EndUserClient
import app.network.ApiResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.ApplicationLog
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.CountryInfo
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.ShareContactsInfo
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.TgAppAccessLink
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

class CoreService(
    context: Context,
    config: BaseClient.ClientConfig
): BaseClient(context, config) {

    /**
     * This getter runs again on every access, so each call uses whatever getInstance returns at
     * that moment, with the account id applied. If there is no instance, the !! throws inside the
     * caller's try, and the call returns an error instead of crashing.
     */
    private val apiClient get() = EndUserClient.getInstance()!!.applyAccountId()

    init {
        // Runs during construction and outside any try, so a null from getOrCreate makes the
        // constructor throw rather than producing an ApiResponse.
        applyAppHeaders(EndUserClient.getOrCreate(context.getString(R.string.core_service_address))!!)
    }

    /**
     * A failure here, including one from resolving apiClient, is logged under the shared
     * CatchApiResponse tag and returned as an error; every method below follows the same pattern.
     */
    suspend fun getCountryInfoList(): ApiResponse<BaseResponse<List<CountryInfo>>> {
        try {
            val result = apiClient.rawRepository.getCountryInfoList()
            return result.toApiResponse()
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }

    }

    suspend fun getTgAppAccessLink(): ApiResponse<TgAppAccessLink> {
        try {
            val result = apiClient.newApi.getTgAppAccessLink()
            return result.toApiResponse()
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }
    }

    /**
     * A null facilityId is passed through unchanged, unlike in shareContactsInfo, which
     * substitutes empty strings.
     */
    suspend fun getTgAppAccessLinkByFacility(facilityId: String?): ApiResponse<TgAppAccessLink> {
        try {
            val result = apiClient.newApi.getTgAppAccessLinkByFacility(facilityId)
            return result.toApiResponse()
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }
    }

    suspend fun sendLog(logType: String?, logMessage: String?, logLevel: String?, extraData: Map<String, String>?, deviceInfo: Map<String, String>?): ApiResponse<Unit> {
        try {
            val result = apiClient.rawRepository.postApplicationLog(ApplicationLog(logType, logMessage, logLevel, extraData, deviceInfo))
            return result.toApiResponse()
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }
    }

    suspend fun shareContactsInfo(isMarketingAllowed: Boolean, email: String?, facilityId: String?, phoneNumber: String?, userMessage: String?, countryCode: String?): ApiResponse<Unit> {
        try {
            // accountName must be set: if it is null, the !! throws and the catch turns that into
            // an error response. Each null optional argument becomes an empty string, so
            // countryCode = null sends an empty country.
            val result = apiClient.rawRepository.saveShareContactsInfo(ShareContactsInfo(userMarketingActivities = isMarketingAllowed, userId = this.accountName!!, facilityId = facilityId ?: "", email = email ?: "", phoneNumber = phoneNumber ?: "", country = countryCode ?: "", notes = userMessage ?: ""))
            return result.toApiResponse()
        } catch (exception: Exception) {
            Log.e("CatchApiResponse", exception.message.toString(), exception)
            return ApiResponse.error(exception)
        }
    }
}
