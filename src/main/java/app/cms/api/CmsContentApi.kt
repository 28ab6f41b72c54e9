/*
 * Declares Retrofit endpoints for CMS content: categories, the channel for a facility, trainers,
 * content boxes by tag, a signed cookie refresh and aggregator content lists. Each is a suspend
 * function that returns a Response wrapping a BaseResponse, so callers check both the HTTP status
 * and the body.
 */
package app.cms.api

import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.AggregatorContentsUriBody
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.CategoryModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ChannelData
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ContentAggregatorModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ContentBoxModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.SignedCookie
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.SignedCookieRequest
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.TrainerModel
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method except the facility lookup sends the channel id in the x-mwapps-channelid header.
 */
interface CmsContentApi {
    @GET("api/Category")
    suspend fun getCategories(
        @Header("x-mwapps-channelid") channelId: String
    ): Response<BaseResponse<List<CategoryModel>>>

    /**
     * The only call here without the channel header; the facility id goes in the path.
     */
    @GET("api/Channel/facility/{facilityId}")
    suspend fun getChannelByFacility(
        @Path("facilityId") facilityId: String
    ): Response<BaseResponse<ChannelData>>

    /**
     * from and to are sent as query parameters, one each.
     */
    @GET("api/Trainer")
    suspend fun getTrainers(
        @Header("x-mwapps-channelid") channelId: String,
        @Query("from") from: Int,
        @Query("to") to: Int,
    ): Response<BaseResponse<List<TrainerModel>>>

    @GET("api/ContentBox/tags/{tag}")
    suspend fun getContentBoxesByTag(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("tag") tag: String
    ): Response<BaseResponse<List<ContentBoxModel>>>

    /**
     * The request object is serialized as the PUT body by the configured converter.
     */
    @PUT("api/staticResourceUrl/signedcookie")
    suspend fun refreshSignedCookie(
        @Header("x-mwapps-channelid") channelId: String,
        @Body body: SignedCookieRequest
    ): Response<BaseResponse<SignedCookie>>

    /**
     * The Body annotation is written fully qualified here but is the same one imported above.
     */
    @POST("api/contentaggregation/{id}/list")
    suspend fun listAggregatorContents(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") id: String,
        @retrofit2.http.Body body: AggregatorContentsUriBody
    ): Response<BaseResponse<ContentAggregatorModel>>
}
