/*
 * Declares one Retrofit POST that searches equipment, with the caller's token in the authorization
 * header. It returns EquipmentCategories directly, not wrapped in a BaseResponse.
 */
package app.cms.api

import com.solnotor.lorlalia.sdk.android.apis.model.cms.EquipmentCategories
import com.solnotor.lorlalia.sdk.android.apis.model.cms.SearchEquipmentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EquipmentApi {
    @POST("api/equipment/search")
    suspend fun searchEquipment(
        @Header("authorization") token: String,
        @Body request: SearchEquipmentRequest,
    ): Response<EquipmentCategories>
}
