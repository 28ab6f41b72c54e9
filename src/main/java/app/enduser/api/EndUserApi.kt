/*
 * Declares the Retrofit endpoints an end user calls for countries, barcodes, facilities,
 * heart-rate uploads, contact sharing, app logs, facility membership and an SSO token. Each method
 * suspends and returns the raw Retrofit Response, so callers see the status code. EndUserRequest
 * wraps three of them and decodes their ResponseBody results itself.
 */
package app.enduser.api

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.ApplicationLog
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.AuthSsoResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeBody
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.SendHRDataBody
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.ShareContactsInfo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.ResponseBody

import retrofit2.Response

interface EndUserApi {
    /**
     * This path has no leading slash, so it resolves against the base URL's own path. The
     * slash-prefixed paths resolve from the host root, so the two kinds differ whenever the base
     * URL carries a path.
     */
    @GET("v2/enduser/Application/GetCountries")
    suspend fun getCountries(
    ): Response<ResponseBody>

    @POST("/v2/enduser/barcode/SaveBarcode")
    suspend fun saveBarcode(
        @Body barcode: BarcodeBody?,
    ): Response<Unit>

    @GET("/v2/enduser/barcode/GetBarcode")
    suspend fun getBarcode(
        @Query("facilityId") facilityId: String?,
        @Query("createInCaseOfMissingBarcode") createInCaseOfMissingBarcode: Boolean,
    ): Response<BarcodeResponse>

    @GET("/v2/enduser/facility/MyFacilities")
    suspend fun getMyFacilities(
        @Query("chainId") chainId: String?,
        @Query("facilityType") facilityType: String?,
    ): Response<List<Facility>>

    @POST("/v2/enduser/traininguser/HeartRateData")
    suspend fun postHeartRateData(
        @Body sendHRDataBody: SendHRDataBody?,
    ): Response<ResponseBody>

    @POST("/v2/enduser/ShareContactsInfo/Save")
    suspend fun saveShareContactsInfo(
        @Body shareContactsInfo: ShareContactsInfo?,
    ): Response<Unit>

    @POST("/v2/enduser/Application/Log")
    suspend fun postApplicationLog(
        @Body log: ApplicationLog?,
    ): Response<Unit>

    @GET("v2/enduser/facilityuser/Detail")
    suspend fun getFacilityUser(
        @Query("facilityId") facilityId: String?,
    ): Response<ResponseBody>

    @GET("v2/enduser/account/GetSsoAuthToken")
    suspend fun getSsoAuthToken(): Response<AuthSsoResponse>
}
