/*
 * Declares Retrofit permission lookups: a body-less show-pay check and a versioned query for one
 * entity's permission info.
 */
package payapi

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface PermissionsService {
    /**
     * The body is typed Unit, so the outcome is carried only by the HTTP status of the Response.
     */
    @GET("app/permissions/show-pay")
    suspend fun getShowPayPermissions(): Response<Unit>

    /**
     * The accept-version header is "2.0.0" unless the caller passes another value. A null
     * entityItemId is left out of the query string. The caller must format referenceDate as a
     * string.
     */
    @GET("app/permissions/{executionMode}/{entityId}")
    suspend fun getPermissionsInfo(
        @Path("executionMode") executionMode: ExecutionMode,
        @Path("entityId") entityId: String,
        @Header("accept-version") version: String = "2.0.0",
        @Query("entityItemId") entityItemId: String? = null,
        @Query("entityType") entityType: EntityType,
        @Query("referenceDate") referenceDate: String
    ): Response<BaseResponse<PermissionInfo>>
}
