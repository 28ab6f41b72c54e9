/*
 * Publishes VOD content ratings as events to the IoT events service. init empties the shared
 * EventsClient.Factory instance and builds a new one for iot_service_address with the app headers
 * applied. createClient then reads that shared instance, so it relies on init having run and on no
 * other code clearing the instance. saveVodRating wraps one PublishEvent in a request and returns
 * the service reply as an ApiResponse; any thrown Exception is logged and returned as
 * ApiResponse.error.
 */
package remote

import android.content.Context
import android.util.Log
import app.client.BaseClient
import app.client.toApiResponse
import app.data.events.EventsClient
import app.network.ApiResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event.PublishEvent
import com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event.PublishEventRequest
import com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event.PublishEventsResponse
import java.util.Calendar

class IotEventClient(
    context: Context,
    val facilityId: String,
    config: BaseClient.ClientConfig
) : BaseClient(context, config) {

    init {
        val factory = EventsClient.Factory
        // Clearing the instance makes getOrCreate build a client for this URL instead of reusing
        // one made earlier.
        factory.instance = null

        val url = context.getString(R.string.iot_service_address)
        applyAppHeaders(factory.getOrCreate(url))
    }

    private fun createClient(): EventsClient {
        // If the shared instance is null here, !! throws; because saveVodRating calls this inside
        // its try, that becomes an error response.
        return EventsClient.Factory.instance!!.applyAccountId()
    }


    suspend fun saveVodRating(
        sessionUuid: String,
        contentId: String,
        exerciseId: String,
        trainingId: String,
        class_: Int,
        trainer: Int
    ): ApiResponse<PublishEventsResponse> {
        return try {
            val request = createClient().eventsRequest

            // The rating payload holds the content id, the fixed type "vod", both scores and a
            // nested map carrying trainingId. exerciseId goes out as the event serial.
            val extData: MutableMap<String, Any> = mutableMapOf()
            extData["id"] = contentId
            extData["contentType"] = "vod"
            extData["class"] = class_
            extData["trainer"] = trainer
            extData["extData"] = mapOf("trainingId" to trainingId)


            val data = PublishEvent(
                category = "content",
                action = "rate",
                data = extData,
                serial = exerciseId,
                facilityId = this.facilityId,
                sessionId = sessionUuid,
                timeStamp = Calendar.getInstance().timeInMillis,
                userId = this.accountName
            )
            // The service takes a list of events; this request always sends exactly one.
            val body = PublishEventRequest(listOf(data))

            val response = request.publishEvent(body)
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }
}
