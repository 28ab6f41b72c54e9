/*
 * Wraps a meeting web service and a local heart-rate store, turning each call into either a
 * LiveData stream or a suspend result. Each LiveData method runs on the IO dispatcher, emits a
 * loading state first and then a success or an error state built from the response type.
 * Heart-rate samples are written locally by addHRValue and later read back by session id in
 * saveActivity, which uploads them with the training session. The suspend methods return a Result
 * or a nullable value instead of emitting states.
 */
package meet

import androidx.lifecycle.liveData
import com.solnotor.lorlalia.meet.local.MeetStorage
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.JoinInfo
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import app.client.map
import app.client.mapResult
import app.client.toResult
import app.heartrate.HeartRatePoint
import kotlinx.coroutines.Dispatchers
import app.network.ApiErrorResponse
import app.network.ApiSuccessResponse
import app.network.Resource2
import app.storage.BaseServiceRepository
import app.result.Result
import app.meet.MeetService

/**
 * The storage and service given here are handed to the base class, and the methods below reach
 * them through its storage and service members.
 */
class MeetRepository(
    storage: MeetStorage,
    service: MeetService
) : BaseServiceRepository<MeetStorage, MeetService>(storage, service) {

    fun addHRValue(externalId: String, heartRate: Int, timestamp: Long) =
        liveData(Dispatchers.IO) {
            // No error state exists on this path, so an exception from the storage write ends the
            // block without any emission after loading.
            emit(Resource2.factory.loading())

            // The caller's timestamp is stored as userTimerMillis.
            val heartRatePoint = HeartRatePoint(
                externalId = externalId,
                heartRate = heartRate,
                userTimerMillis = timestamp
            )
            storage.addHRValue(heartRatePoint)
            emit(Resource2.factory.success(Unit))
        }

    fun getAttendees(id: String) =
        liveData(Dispatchers.IO) {
            emit(Resource2.factory.loading())

            val response = service.getAttendees(id)

            (response as? ApiSuccessResponse)?.body?.data?.attendees?.let { attendees ->
                emit(Resource2.factory.success(attendees))
                // Returning from the liveData block skips the error emission below once attendees
                // have been sent.
                return@liveData
            }

            // A success response whose body, data or attendees is null also lands here, with a
            // blank message because it is not an ApiErrorResponse.
            val error = (response as? ApiErrorResponse)?.errorMessage ?: ""

            emit(Resource2.factory.error(error))
        }

    fun getMeeting(id: String) =
        liveData(Dispatchers.IO) {
            emit(Resource2.factory.loading())

            val response = service.getMeeting(id)

            (response as? ApiSuccessResponse)?.body?.data?.let { meeting ->
                emit(Resource2.factory.success(meeting))
                return@liveData
            }

            // Unlike the other fetches, any error text from the service is ignored and the message
            // is always blank.
            val error = ""

            emit(Resource2.factory.error(error))
        }

    /**
     * Performs the same lookup as getMeeting without LiveData; null covers both a failed response
     * and a success that carries no data.
     */
    suspend fun getMeetingSuspended(id: String): com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Meeting? {

        val response = service.getMeeting(id)

        (response as? ApiSuccessResponse)?.body?.data?.let { meeting ->
            return meeting
        }

        return null
    }

    fun getStatus(id: String) =
        liveData(Dispatchers.IO) {
            emit(Resource2.factory.loading())

            val response = service.getStatus(id)

            (response as? ApiSuccessResponse)?.body?.data?.let { status ->
                emit(Resource2.factory.success(status))
                return@liveData
            }

            val error = (response as? ApiErrorResponse)?.errorMessage ?: ""

            emit(Resource2.factory.error(error))
        }

    suspend fun joinMeeting(
        meetingId: String,
        externalUserId: String,
        joinToken: String,
        firstName: String,
        lastName: String,
        privateProfile: Boolean
    ): Result<JoinInfo> {
        // Falls back to the default media region when none could be fetched
        val region = (service.getMediaRegion() as? ApiSuccessResponse)?.body?.region
            ?: "eu-central-1"
        // The external user id is sent as the nickname and the join token as the picture URL, and
        // visibility is the inverse of privateProfile.
        val response = service.joinMeeting(
            meetingId = meetingId,
            firstName = firstName,
            lastName = lastName,
            nickName = externalUserId,
            pictureUrl = joinToken,
            isPublic = !privateProfile,
            mediaRegion = region
        )
        return try {
            // The non-null assertion throws when a success carries no data or join info, and the
            // catch below turns that or any other throw into a failed Result.
            response.toResult().map { it?.data?.joinInfo!! }
        } catch (e: Throwable) {
            Result.fromException(e)
        }
    }

    fun saveActivity(
        calendarEvent: CalendarEvent,
        physicalActivityId: String,
        sessionId: String,
        timerMillis: Long
    ) = liveData(Dispatchers.IO) {
        emit(Resource2.factory.loading())

        // The stored samples for this session are loaded before upload so they travel in the same
        // request.
        val heartRatePoints = storage.getHearRatePoints(sessionId)

        val response = service.sendTrainingSession(
            calendarEvent,
            physicalActivityId,
            sessionId,
            timerMillis,
            calendarEvent.facilityId,
            heartRatePoints
        )
        if (response is ApiSuccessResponse) {
            // The raw response body is emitted as the success value, with no unwrapping of its
            // data.
            emit(Resource2.factory.success(response.body))
        } else {
            emit(Resource2.factory.error((response as ApiErrorResponse).errorMessage))
        }
    }

    suspend fun sendHRValueToTrainer(id: String, value: Int): Result<Boolean> {
        // Any success payload is replaced with true; failures keep their Result from mapResult.
        return service.sendHRValueToTrainer(id, value).mapResult { true }
    }

    fun shareLink(slot: Int, classId: String, userId: String, facilityId: String) =
        liveData(Dispatchers.IO) {
            emit(Resource2.factory.loading())

            val response = service.shareLink(slot, classId, userId, facilityId)

            // Any success counts here, even one with a null body.
            if (response is ApiSuccessResponse) {
                emit(Resource2.factory.success(Unit))
                return@liveData
            }

            val error = (response as? ApiErrorResponse)?.errorMessage ?: ""

            emit(Resource2.factory.error(error))
        }

    suspend fun startHRTrainerTracking(id: String): Result<Boolean> {
        return service.startHRTrainerTracking(id).mapResult { true }
    }

    suspend fun stopHRTrainerTracking(id: String): Result<Boolean> {
        return service.stopHRTrainerTracking(id).mapResult { true }
    }

    fun unJoinMeeting(id: String) =
        liveData(Dispatchers.IO) {
            emit(Resource2.factory.loading())

            val response = service.unJoinMeeting(id)

            (response as? ApiSuccessResponse)?.body?.let {
                emit(Resource2.factory.success(Unit))
                return@liveData
            }

            val error = (response as? ApiErrorResponse)?.errorMessage ?: ""

            emit(Resource2.factory.error(error))
        }
}
