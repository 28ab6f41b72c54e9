/*
 * Retrofit interface that publishes IoT events to the backend.
 */
package event.api

import com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event.PublishEventRequest
import com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event.PublishEventsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface EventApi {

    /**
     * The raw Response is returned, so callers check the HTTP status and the body themselves.
     */
    @Headers("Content-Type: application/json")
    @POST("events")
    suspend fun publishEvent(@Body body: PublishEventRequest): Response<PublishEventsResponse>

}
