/*
 * Declares Retrofit endpoints for video on demand: filters, search, a single video, its stream
 * URL, adding and removing bookmarks, and the user's completed and bookmarked lists. Every call
 * sends the channel id in the x-mwapps-channelid header and returns a Response wrapping a
 * BaseResponse.
 */
package app.cms.api

import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.Filters
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.VideoStreamUrl
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.VodBookmarkRemovedModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.VodBookmarkedModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.VodCompletedModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.VodModel
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.VodsRequest
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * For getVodFilters, Retrofit leaves out the Context query parameter when the value passed is
 * null.
 */
interface VodApi {
    // Filtri
    @GET("api/vod/Filters")
    suspend fun getVodFilters(
        @Header("x-mwapps-channelid") channelId: String,
        @Query("Context") context: String?
    ): Response<BaseResponse<Filters>>

    // Ricerca VOD (POST con body)
    @POST("api/vod/search")
    suspend fun searchVods(
        @Header("x-mwapps-channelid") channelId: String,
        @Body body: VodsRequest
    ): Response<BaseResponse<List<VodModel>>>

    // Singolo VOD
    @GET("api/vod/{id}")
    suspend fun getVod(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") id: String
    ): Response<BaseResponse<VodModel>>

    // URL streaming
    @GET("api/vod/{id}/VideoStreamUrl")
    suspend fun getVodStreamUrl(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") id: String
    ): Response<BaseResponse<VideoStreamUrl>>

    // Bookmark: add/remove
    @PUT("api/vod/{id}/Bookmark")
    suspend fun addVodBookmark(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") vodId: String
    ): Response<BaseResponse<VodBookmarkedModel>>

    /**
     * Uses the same path as adding a bookmark, but with DELETE and a different response model.
     */
    @DELETE("api/vod/{id}/Bookmark")
    suspend fun removeVodBookmark(
        @Header("x-mwapps-channelid") channelId: String,
        @Path("id") vodId: String
    ): Response<BaseResponse<VodBookmarkRemovedModel>>

    // Liste utente
    @GET("api/vod/Completed")
    suspend fun getCompletedVods(
        @Header("x-mwapps-channelid") channelId: String
    ): Response<BaseResponse<List<VodCompletedModel>>>

    /**
     * Returns the bookmarked list using the same model that the add-bookmark call returns.
     */
    @GET("api/vod/Bookmarked")
    suspend fun getBookmarkedVods(
        @Header("x-mwapps-channelid") channelId: String
    ): Response<BaseResponse<List<VodBookmarkedModel>>>
}
