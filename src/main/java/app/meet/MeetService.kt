/*
 * Wraps meeting, calendar, core-user and training calls so that each one returns an ApiResponse
 * instead of throwing. The constructor registers app headers on three shared API clients, and each
 * call later fetches the matching client through a private getter that applies the account id.
 * Every public method catches any exception, logs it under the tag "CatchApiResponse" and returns
 * ApiResponse.error, so callers only branch on success or error. Most calls convert the raw
 * response with toApiResponse(context), while joinMeeting and shareLink build the success or error
 * value themselves.
 */
package app.meet

import android.content.Context
import android.os.Build
import android.util.Log
import app.calendar5.CalendarClient
import app.client.BaseClient
import app.client.toApiResponse
import app.enduser.EndUserClient
import app.heartrate.HeartRatePoint
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.NotifyUserInput
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.AttendeeJoin
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.AttendeesResponse
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.JoinInfoResponse
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.JoinRequest
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.MediaRegion
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Meeting
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Status
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.UnJoinResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.training.model.ActivityData
import com.solnotor.lorlalia.sdk.android.training.model.HrTimePoint
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData
import com.solnotor.lorlalia.sdk.android.training.model.SavePerformedActivityResult
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRecordRequest
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import java.util.concurrent.TimeUnit

/**
 * The context and config read inside the methods are BaseClient members, filled from these
 * constructor arguments.
 */
class MeetService(context: Context, config: BaseClient.ClientConfig) : BaseClient(context, config) {

    init {
        // The getters below force-unwrap getInstance() with !!, so a null there throws; inside the
        // public methods that becomes an error response rather than a crash.
        applyAppHeaders(MeetApiClient.getOrCreate(context.getString(R.string.meet_service_address)))
        applyAppHeaders(CalendarClient.getOrCreate(context.getString(R.string.calendar_service_address)))
        // The !! here runs in the constructor, outside any try, so a null from getOrCreate makes
        // construction itself throw.
        applyAppHeaders(EndUserClient.getOrCreate(context.getString(R.string.core_service_address))!!)
    }

    /**
     * applyAccountId() is applied on every call, so each request uses the account id current at
     * call time.
     */
    private fun getCalendarService() = CalendarClient.getInstance()!!.applyAccountId()

    private fun getCoreService() = EndUserClient.getInstance()!!.applyAccountId()

    private fun getMeetService() = MeetApiClient.getInstance()!!.applyAccountId()

    suspend fun getStatus(userId: String): ApiResponse<BaseResponse<Status>> {
        return try {
            getMeetService().meetingApi.getMeetingStatus(userId).toApiResponse(context)
        } catch (e: Exception) {
            // e.message.toString() logs the text "null" when the exception has no message.
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * The 403 mapping and the data check below replace toApiResponse for this call only.
     */
    suspend fun joinMeeting(
        meetingId: String,
        firstName: String,
        lastName: String,
        nickName: String,
        pictureUrl: String,
        isPublic: Boolean,
        mediaRegion: String
    ): ApiResponse<BaseResponse<JoinInfoResponse>> = try {
        // privateProfile is the inverse of isPublic, so isPublic = true sends privateProfile =
        // false.
        val joinRequest = JoinRequest(
            AttendeeJoin(
                nickName = nickName,
                firstName = firstName,
                lastName = lastName,
                pictureUrl = pictureUrl,
                privateProfile = !isPublic,
                region = mediaRegion
            )
        )
        getMeetService().meetingApi.joinMeeting(
            meetingId = meetingId,
            body = joinRequest
        ).let {
            val responseBody = it.body()
            // Success needs both a body and non-null data, so a 2xx reply with null data still
            // falls to the error branch. For example, 403 gives "No free seats", 500 with a first
            // error message "X" gives "X", and a reply with no errors gives an empty message.
            if (responseBody?.data != null) {
                ApiSuccessResponse(it.body()!!)
            } else {
                when (it.code()) {
                    403 -> ApiErrorResponse("No free seats")
                    else -> ApiErrorResponse(responseBody?.errors?.firstOrNull()?.errorMessage ?: "")
                }
            }
        }
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    /**
     * This is not a suspend function, unlike the others. It goes through getTrainingUserClient()
     * instead of the registered clients.
     */
    fun sendTrainingSession(
        event: CalendarEvent,
        physicalActivityId: String,
        sessionId: String,
        activityDurationMillis: Long,
        facilityId: String,
        hrData: List<HeartRatePoint>
    ): ApiResponse<SavePerformedActivityResult> = try {
        // The duration is sent in seconds as a Double, so 90500 ms becomes 90.5.
        val summaryData = PhysicalActivityData().setData(
            listOf<MeasurementValue>(
                MeasurementValue()
                    .setPhysicalProperty(PhysicalPropertyTypes.Duration)
                    .setUnitOfMeasure(MeasurementUnitTypes.Sec)
                    .setValue(activityDurationMillis / 1000.0)
            )
        )
        // Each point's time is truncated to whole seconds, so 1999 ms becomes 1 and two points
        // within one second share a time.
        val analiticsPointsList = hrData.map {
            HrTimePoint()
                .setHeartRate(it.heartRate)
                .setTime(TimeUnit.MILLISECONDS.toSeconds(it.userTimerMillis).toInt())
        }

        // Values are flattened to strings. For example, appVersionName "2.3" and versionCode 41
        // give "2.3.41". The device field has the form Android_<sdk>,<brand>_<model>, and commas
        // inside brand or model become dots, so the single comma separates the SDK level from the
        // device.
        val extData = mapOf(
            "mwc_app_version" to "${config.appVersionName}.${config.versionCode}",
            "mwc_so_version" to "Android_${Build.VERSION.SDK_INT},${"${Build.BRAND}_${Build.MODEL}".replace(",", ".")}",
            "mwc_calendareventid" to event.eventId,
            "mwc_calendarpartitiondate" to event.partitionDate.toString(),
            "mwc_session_id" to sessionId
        )

        // The record is marked as not manually entered, and its name and picture are copied from
        // the calendar event.
        val request = PerformedActivityRecordRequest()
            .setFacilityId(facilityId)
            .setPhysicalActivityId(physicalActivityId)
            .setManuallyDone(false)
            .setExtData(extData)
            .setSummaryData(summaryData)
            .setName(event.name)
            .setPictureUrl(event.pictureUrl)
            .setAnaliticsData(ActivityData().setHeartRates(analiticsPointsList))

        // This uses the toApiResponse overload without context, and its result type is
        // SavePerformedActivityResult, not wrapped in BaseResponse.
        getTrainingUserClient()
            .savePerformedPhysicalActivity(request)
            .toApiResponse()
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    suspend fun sendHRValueToTrainer(
        userId: String,
        value: Int
    ): ApiResponse<BaseResponse<Boolean?>> = try {
        // This uses the same endpoint as startHRTrainerTracking and stopHRTrainerTracking; only
        // this command string carries a measured value.
        getCoreService().rawRepository
            .sendHeartRateData(userId, "MeasureHeartRate", value)
            .toApiResponse(context)
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    suspend fun shareLink(
        date: Int,
        eventId: String,
        userId: String,
        facilityId: String
    ): ApiResponse<Unit> = try {
        // A new raw client is created on each call. Success depends only on the HTTP status being
        // 2xx, and the response body is ignored.
        getCalendarService().createRawClient().notifyUserAboutLiveStreaming(
            NotifyUserInput(
                date = date,
                eventId = eventId,
                userId = userId,
                facilityId = facilityId
            )
        )
            .let {
                // A failed status gives an error with an empty message, with nothing taken from
                // the reply.
                if (it.isSuccessful) ApiSuccessResponse(Unit) else ApiErrorResponse("")
            }
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    suspend fun startHRTrainerTracking(
        userId: String
    ): ApiResponse<BaseResponse<Boolean?>> = try {
        // This sends the connect command with no value; stopHRTrainerTracking differs only in the
        // command string.
        getCoreService().rawRepository
            .sendHeartRateData(userId, "ConnectHeartRateMonitor", null)
            .toApiResponse(context)
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    suspend fun stopHRTrainerTracking(
        userId: String
    ): ApiResponse<BaseResponse<Boolean?>> = try {
        getCoreService().rawRepository
            .sendHeartRateData(userId, "DisconnectHeartRateMonitor", null)
            .toApiResponse(context)
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    /**
     * Any() is passed as the body, so an empty object is sent rather than no body.
     */
    suspend fun unJoinMeeting(
        meetingId: String
    ): ApiResponse<BaseResponse<UnJoinResponse>> = try {
        // empty request body
        getMeetService().meetingApi.unjoinMeeting(
            meetingId = meetingId,
            Any()
        ).toApiResponse(context)
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    /**
     * The standard conversion is used here, so none of joinMeeting's special handling of 403 or
     * null data applies.
     */
    suspend fun getAttendees(meetingId: String) : ApiResponse<BaseResponse<AttendeesResponse>> = try {
        getMeetService().meetingApi.getAttendees(
            meetingId
        ).toApiResponse(context)
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    /**
     * Unlike the other meeting calls, the result type is a bare MediaRegion with no BaseResponse
     * wrapper.
     */
    suspend fun getMediaRegion() : ApiResponse<MediaRegion> = try {
        getMeetService().meetingApi.getNearestMediaRegion().toApiResponse(context)
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

    /**
     * The meeting is read by id through the standard conversion, so any exception becomes an error
     * response.
     */
    suspend fun getMeeting(meetingId: String) : ApiResponse<BaseResponse<Meeting>> = try {
        getMeetService().meetingApi.getMeeting(meetingId).toApiResponse(context)
    } catch (e: Exception) {
        Log.e("CatchApiResponse", e.message.toString(), e)
        ApiResponse.error(e)
    }

}
