/*
 * Passes a VOD rating's facility, user, VOD, title, duration and rate to the IoT event client and
 * maps the publish-events reply to a Boolean inside Result.
 */
package app.common

import app.client.mapResult
import remote.IotEventClient
import app.result.Result
import app.storage.BaseServiceRepository
import com.solnotor.lorlalia.sdk.android.apis.client.iot.model.event.PublishEventsResponse
import com.solnotor.lorlalia.v2.data.common.local.CommonStorage

class CommonRepository(
    service: IotEventClient,
    storage: CommonStorage
) : BaseServiceRepository<CommonStorage, IotEventClient>(storage, service) {
    suspend fun saveVodRating(
        facilityId: String,
        userId: String,
        vodId: String,
        title: String,
        duration: Int,
        rate: Int
    ): Result<Boolean> {
        return service.saveVodRating(
                facilityId,
                userId,
                vodId,
                title,
                duration,
                rate
            ).mapResult(
            transform = SuccessMapper
        )
    }

    /**
     * Stateless transform handed to mapResult that reads the reply's result field as the Boolean
     * success value.
     */
    private object SuccessMapper : ((PublishEventsResponse) -> Boolean) {
        override fun invoke(response: PublishEventsResponse) = response.result
    }
}
