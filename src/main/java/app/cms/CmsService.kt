/*
 * Wraps two equipment lookups and returns each result as an ApiResponse. Construction installs a
 * shared CmsApiClient built from the cms_service_address string resource and adds a channel header
 * to it. getEquipmentCategories then reads the saved account's auth token and sends a
 * bearer-authorized equipment search through that client. getFacility builds a FacilityService for
 * the given facility and saved account instead, and asks it for online equipment. Both methods log
 * any exception and return it as an error response rather than throwing it.
 */
package app.cms

import android.content.Context
import android.util.Log
import app.auth.AccountHelper
import app.client.BaseClient
import app.client.BaseClient.ClientConfig
import app.client.SdkInstance
import app.client.toApiResponse
import app.cms.client.CmsApiClient
import app.network.ApiResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.service.FacilityService
import com.solnotor.lorlalia.sdk.android.apis.model.cms.EquipmentCategories
import com.solnotor.lorlalia.sdk.android.apis.model.cms.SearchEquipmentRequest
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentList2
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityRoomInput
import retrofit2.Response

class CmsService constructor(
    context: Context,
    config: ClientConfig
) : BaseClient(context, config) {

    init {
        // Each construction replaces the shared instance, so every CmsService uses whichever
        // client was created last.
        CmsApiClient.setInstance(CmsApiClient.get(context.getString(R.string.cms_service_address)))
        CmsApiClient.getInstance()?.let {
            it.addHeader("X-MWAPPS-CHANNELID", "CHANNEL_ID_PLACEHOLDER")
        }
    }

    /**
     * The !! throws if no instance is set; in getEquipmentCategories that exception is caught and
     * becomes an error response.
     */
    private fun getApi() = CmsApiClient.getInstance()!!
    /**
     * Retrieve the equipment categories
     *
     * @return [ApiResponse] with the result of the operation
     */
    suspend fun getEquipmentCategories(): ApiResponse<EquipmentCategories> {
        return try {
            val account = AccountHelper.getSavedAccount(context)
            val accessToken = AccountHelper.getAuthToken(context, account)
            val equipmentCategoryRequest =
                SearchEquipmentRequest().apply {
                    this.tags =
                        mutableListOf(
                            "equipmentavailability"
                        )
                }
            equipmentCategoryRequest.to = 50
            val equipmentApi = getApi().equipmentApi()
            val response: Response<EquipmentCategories> =
                equipmentApi.searchEquipment("Bearer $accessToken", equipmentCategoryRequest)
            response.toApiResponse(context)
        } catch (e: Exception) {
            // Any exception from the account or token lookup, or from the request itself, is
            // logged and returned as ApiResponse.error.
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun getFacility(
        facilityId: String,
        facilityUrl: String,
    ): ApiResponse<EquipmentList2> {
        return try {
            // This path uses neither CmsApiClient nor an explicit bearer token; it goes through
            // FacilityService with the SDK instance and the saved account.
            val service = FacilityService(
                context,
                SdkInstance.getInstance(),
                facilityUrl,
                facilityId,
                AccountHelper.getSavedAccount(context)
            )
            val body = FacilityRoomInput().apply {
                setAddExerciseStatus(true)
            }

            val response = service.getOnlineEquipments(body)
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }
}
