package io

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.client.mapResult
import app.client.toResource
import app.client.toResult
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.AuthSsoResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.apis.model.leaderboards.ActivityLeaderboard
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricMeasurement
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.sdk.android.challenges.model.Leaderboard2
import com.solnotor.lorlalia.sdk.android.common.model.Device
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes
import com.solnotor.lorlalia.sdk.android.common.model.PathPoint
import com.solnotor.lorlalia.sdk.android.core.model.ChecksSnapshot
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.core.model.FacilitySummary
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUserActions
import com.solnotor.lorlalia.sdk.android.core.model.FeedbackTypes
import com.solnotor.lorlalia.sdk.android.core.model.Language as LanguageEntry
import com.solnotor.lorlalia.sdk.android.core.model.LoginSession
import com.solnotor.lorlalia.sdk.android.core.model.MembershipResponse
import com.solnotor.lorlalia.sdk.android.core.model.ProfileDetails
import com.solnotor.lorlalia.sdk.android.core.model.SocialProfiles
import com.solnotor.lorlalia.sdk.android.core.model.TileCollection
import com.solnotor.lorlalia.sdk.android.training.model.DistanceTypes
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItem
import com.solnotor.lorlalia.sdk.android.training.model.PerformedActivity
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserFeedbackTopic
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import app.ext.getThirdPartyLoginDomain
import kotlinx.coroutines.Dispatchers
import mapper.DataMappers
import app.model.BiometricMeasure
import app.model.FacilityTile
import app.model.Language
import app.model.LeaderboardSumUp
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import app.model.UserCoach
import app.model.UserCounter
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.NetworkBoundResource
import app.network.Resource2
import no.ChartData2
import no.ChartEntry
import no.HeartRateSample
import no.HeartRateZone
import no.TrackingActivity
import app.storage.BaseServiceRepository
import app.result.NetworkBoundResult
import app.result.Result
import app.user.UserService
import java.util.Date
import app.ext.addToDate
import app.ext.getChainId
import app.ext.toDayOfYear
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import com.solnotor.lorlalia.sdk.android.device.model.DeviceModel
import com.solnotor.lorlalia.sdk.android.training.model.UserAction
import java.util.Calendar
import java.util.Comparator
import mapper.toActivities
import mapper.toFacilityItem
import mapper.toTagGroup
import mapper.toUserAccount
import mapper.toUserActionPlan

/**
 * Manages all operations between the [UserStorage] and [UserService]
 *
 * @param storage The database for user related data.
 * @param service The user service to call the remote data.
 *
 */
open class UserRepository2(val context: Context,
                     storage: UserStorage,
                     service: UserService)
    : BaseServiceRepository<UserStorage, UserService>(storage, service) {


    /**
     * Holds a facility resource as LiveData.
     */
    private val mFacilityUserActions = MutableLiveData<Resource2<Facility>>()

    /**
     * @return the login status of the user.
     */
    fun getLoginStatus(): LiveData<Resource2<LoginSession>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        // Any response that is not a success is reported with an empty message, and its error
        // detail is not used.
        service.getApplicationInfo().run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error(""))
            }
        }
    }

    /**
     * Checks if the current user is a member of the user specified facility.
     * @param facilityId The id of the facility.
     * @return the membership data.
     */
    fun getMembershipData(facilityId: String): LiveData<Resource2<MembershipResponse>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getUserFacility(facilityId).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                // The error message comes from the response once it is known not to be a success.
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Used to fetch from server all the facilities of the current user with all fields in [summary] or a subset of them.
     * @param facilityId The id of the facility.
     * @param summary The summary of the facilities containing a list of the fields to be returned in the response or empty for all.
     * @return the list of facilities matching the [summary].
     */
    fun getMyFacilities(facilityId: String?, summary: FacilitySummary?): LiveData<Resource2<List<Facility>>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        // A null summary sends null, which per the summary parameter means all fields. Otherwise
        // the summary's string form is sent.
        service.getMyFacilities(facilityId, summary?.toString()).run {
            if (this is ApiSuccessResponse)
                emit(Resource2.success(this.body))
            else
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
        }
    }

    /**
     * @return the outdoor activity session details.
     * @param id The id of the performed outdoor activity.
     */
    fun getOutdoorActivity2(id: String): LiveData<Resource2<ChartData2>> =
            object : NetworkBoundResource<ChartData2, PerformedActivity>() {

                // All four outdoor readers fetch the same performed activity and save it through
                // saveOutdoorActivity. One fetch therefore fills the activity, GPS, heart rate and
                // zone caches together.
                override suspend fun saveCallResult(item: PerformedActivity) = saveOutdoorActivity(id, item)

                // Once any cached value exists it is never fetched again, because outdoor activity
                // data is treated as fixed after it is stored.
                override suspend fun shouldFetch(data: ChartData2?): Boolean = data == null

                override suspend fun loadFromDb(): ChartData2? = storage.getOutdoorActivity(id)

                override suspend fun createCall(): ApiResponse<PerformedActivity> = service.getPerformedActivity(id)
            }.asLiveData()

    /**
     * @return the gps points in the selected activity.
     * @param id The id of the performed outdoor activity.
     */
    fun getOutdoorGpsPoints2(id: String): LiveData<Resource2<List<ChartEntry>>> =
            object : NetworkBoundResource<List<ChartEntry>, PerformedActivity>() {

                override suspend fun saveCallResult(item: PerformedActivity) = saveOutdoorActivity(id, item)

                override suspend fun shouldFetch(data: List<ChartEntry>?): Boolean = data == null

                override suspend fun loadFromDb(): List<ChartEntry>? = storage.getOutdoorGpsPoints(id)

                override suspend fun createCall(): ApiResponse<PerformedActivity> = service.getPerformedActivity(id)
            }.asLiveData()

    /**
     * @return the heart rate points in the selected activity.
     * @param id The id of the performed outdoor activity.
     */
    fun getOutdoorHrPoints2(id: String): LiveData<Resource2<List<HeartRateSample>>> =
            object : NetworkBoundResource<List<HeartRateSample>, PerformedActivity>() {

                override suspend fun saveCallResult(item: PerformedActivity) = saveOutdoorActivity(id, item)

                override suspend fun shouldFetch(data: List<HeartRateSample>?): Boolean = data == null

                override suspend fun loadFromDb(): List<HeartRateSample>? = storage.getOutdoorHrPoints(id)

                override suspend fun createCall(): ApiResponse<PerformedActivity> = service.getPerformedActivity(id)
            }.asLiveData()

    /**
     * @return the heart rate zones in the selected activity.
     * @param id The id of the performed outdoor activity.
     */
    fun getHrZones2(id: String): LiveData<Resource2<List<HeartRateZone>>> =
            object : NetworkBoundResource<List<HeartRateZone>, PerformedActivity>() {

                override suspend fun saveCallResult(item: PerformedActivity) = saveOutdoorActivity(id, item)

                override suspend fun shouldFetch(data: List<HeartRateZone>?): Boolean = data == null

                override suspend fun loadFromDb(): List<HeartRateZone>? = storage.getHrZones(id)

                override suspend fun createCall(): ApiResponse<PerformedActivity> = service.getPerformedActivity(id)
            }.asLiveData()

    /**
     * @return the SSO token.
     */
    fun getSsoAuthToken(): LiveData<Resource2<AuthSsoResponse>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getSsoAuthToken().run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * @return the tracking activity session from api.
     * @param calendarEventId The id of the event
     * @param date The date to find the activity.
     * @return the details of the performed activity.
     */
    fun getTrackingActivity2(calendarEventId: String, date: Date, networkOnly: Boolean): LiveData<Resource2<TrackingActivity>> =
            object : NetworkBoundResource<TrackingActivity, PerformedActivity>(networkOnly) {

                override suspend fun saveCallResult(item: PerformedActivity) {
                    // The calendar event id is attached while mapping, so the stored activity can
                    // be found again by that id.
                    val trackingActivity = DataMappers.toActivityDetail(item, calendarEventId)
                    storage.addTrackingActivity(trackingActivity)
                }

                // A tracking activity is cached by event id and date, and it is fetched only when
                // nothing is stored for that pair, unless networkOnly is set.
                override suspend fun shouldFetch(data: TrackingActivity?): Boolean = data == null

                override suspend fun loadFromDb(): TrackingActivity? = storage.getTrackingActivity(calendarEventId, date)

                override suspend fun createCall(): ApiResponse<PerformedActivity> = service.getLogBookEntry(calendarEventId, date)
            }.asLiveData()

    /**
     * @return the user counter.
     */
    fun getUserCounter2(): LiveData<Resource2<UserCounter>> = object : NetworkBoundResource<UserCounter, com.solnotor.lorlalia.sdk.android.training.model.ActivityStats>(true) {

        override suspend fun saveCallResult(item: com.solnotor.lorlalia.sdk.android.training.model.ActivityStats) = storage.updateUserCounter(DataMappers.toActivityTotals(item))

        // The true passed to the constructor and this always-true check make the counter come from
        // the network on every call. The stored counter is then whatever was last saved from the
        // training summary.
        override suspend fun shouldFetch(data: UserCounter?): Boolean = true

        override suspend fun loadFromDb(): UserCounter? = storage.getUserCounter()

        override suspend fun createCall(): ApiResponse<com.solnotor.lorlalia.sdk.android.training.model.ActivityStats> = service.getTrainingSummary()
    }.asLiveData()

    /**
     * @return the devices assigned to the user
     */
    fun getAssignedDevices(): Result<List<Device>> = service.getAssignedDevices().toResult()

    fun getUserExtendedProfile(): LiveData<Resource2<SocialProfiles>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getUserDetails().run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Gets the user facilities list.
     * @param filterFacilityId The id of the facility used to filter the list.
     * @param networkOnly If true this flag forces the remote connection.
     * @param facilityType The type of facility to search in the DB.
     * @return the list of facilities.
     */
    fun getUserFacilities(
            filterFacilityId: String = "",
            networkOnly: Boolean = false,
            facilityType: FacilityItem.FacilityType? = null): LiveData<Resource2<List<FacilityItem>>> =
            UserFacilitiesResource(filterFacilityId, facilityType, networkOnly).asLiveData()

    /**
     * Gets the data regarding the leaderboard of the specified race.
     * @param raceId The id of the race for which to get leader board data.
     * @param position The position of the ranking in the list of respondents taken from each page.
     * @param size The size of the response.
     * @return the leader board report.
     */
    fun getUserLeaderboardByRace(raceId: String, position: Int, size: Int): LiveData<Resource2<ActivityLeaderboard>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getActivityLeaderboard(raceId, position, size).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Used to fetch user info from the database or from the network if necessary.
     * Profile is updated if the local profile is older than the maximum valid time period.
     * @param networkOnly If true this flag forces the remote connection.
     * @return the user profile information.
     */
    fun getUserProfile(networkOnly: Boolean = false): LiveData<Resource2<UserProfile>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        // This wraps the suspend version so that LiveData callers get loading first and then the
        // converted Result.
        emit(getUserProfileSuspend(networkOnly).toResource())
    }

    /**
     * @param networkOnly If true this flag forces the remote connection.
     * @return the user profile information.
     */
    suspend fun getUserProfileSuspend(networkOnly: Boolean = false) : Result<UserProfile> =
        object : NetworkBoundResult<UserProfile, Pair<ProfileDetails, SocialProfiles>>(networkOnly) {

            override suspend fun saveCallResult(item: Pair<ProfileDetails, SocialProfiles>) = storage.saveUserProfile(DataMappers.toUserProfile(item.first, item.second))

            // The profile is fetched again when none is stored or when the stored one reports
            // isLastUpdateExpired, unless networkOnly already forces the call.
            override suspend fun shouldFetch(data: UserProfile?): Boolean = data == null || data.isLastUpdateExpired

            override suspend fun loadFromDb(): UserProfile? = storage.getUserProfile()

            // A single call returns both the profile details and the social profiles. They are
            // merged into one UserProfile before saving. The domain comes from the context's
            // third-party login domain.
            override suspend fun createCall(): ApiResponse<Pair<ProfileDetails, SocialProfiles>> = service.getDomainInfoPair(context.getThirdPartyLoginDomain())
        }.getResult()

    fun getUsersCanBeMySelf(): LiveData<Resource2<List<FacilityMember>>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        // Failures are reported with an empty message here as well.
        service.getPrivacyCategories().run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error(""))
            }
        }
    }

    /**
     * Used to send a user action for the facility to the server.
     * @param facilityId The id of the facility.
     * @param userAction the action to be notified.
     */
    fun recordUserAction(facilityId: String, userAction: String): LiveData<Resource2<Boolean>> =
        FacilityActionResource(facilityId, userAction).asLiveData()

    /**
     * Checks if the user has any action in the facility.
     * @param facilityId The facility
     * @return True if the list of the facility user actions is not empty.
     */
    fun hasFacilityUserActions(facilityId: String): LiveData<Resource2<Boolean>> =
            object : NetworkBoundResource<Boolean, FacilityUserActions>() {

                override suspend fun saveCallResult(item: FacilityUserActions) = storage.addOrUpdateUserFacilityActions(DataMappers.toTagGroup(item))

                // Besides a missing cache, storage decides when the stored actions for this
                // facility are stale. The answer is true only when the stored action list exists
                // and is not empty.
                override suspend fun shouldFetch(data: Boolean?): Boolean = data == null || storage.mustUpdateUserFacilityActions(facilityId)

                // Missing actions or a missing facility entry give null, which triggers a fetch
                // instead of a false answer.
                override suspend fun loadFromDb(): Boolean? = storage.getUserFacilityActions(facilityId)?.actions?.isNotEmpty()

                override suspend fun createCall(): ApiResponse<FacilityUserActions> = service.getFacilityStatus(facilityId)
            }.asLiveData()

    fun isEventRated(eventTypeId: Int, calendarEventId: String): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getCalendarEvent(eventTypeId, calendarEventId).run {
            if (this is ApiSuccessResponse) {
                // The event counts as rated when the user did not take part (participated is null
                // or false), or when at least one rating exists. It is false only for a
                // participated event with no ratings.
                emit(Resource2.success(body.participated == null || body.participated == false || body.rating?.votes.isNullOrEmpty().not()))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Checks if the user is a member of the selected facility.
     * @param facilityId The id of the facility to check.
     * @return True if the user is currently assigned to a facility.
     */
    fun checkFacilityMembership(facilityId: String): LiveData<Resource2<Boolean>> =
            FacilityJoinedFetcher(this, facilityId).asLiveData()

    fun joinFacility(facilityId: String,
                     privacySettings: Map<String, Boolean>
    ) : LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.updateFacilityPrivacy(facilityId, privacySettings).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    fun leaveFacility(facilityId: String, flag: Boolean
    ) : LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.updateFacilityFlag(facilityId, flag).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Used to mark the action plan as done (completed).
     * @param id The id of the action plan.
     * @param date The date of the performed activity.
     * @param index The position in the list of all the workouts performed in the selected time.
     * @return the details of the completed activity.
     */
    fun markActionPlanHasDone(id: String,
                              date: Date,
                              index: Int): LiveData<Resource2<UserActionPlan>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getPerformedActivityById(id, date, index).run {
            if (this is ApiSuccessResponse) {
                // The new action plan is mapped with the requested date, saved, and then read back
                // by its local id. The stored copy is preferred, and the mapped object is used if
                // the read returns null.
                val newAction = DataMappers.toUserActionPlan(body, date)
                storage.addOrUpdateUserActionPlan(newAction)
                val actionPlanStored = storage.getActionPlanByLocalId(newAction.getId())
                emit(Resource2.success(actionPlanStored ?: newAction))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Checks if the app supports the required device type.
     * @param type The device type.
     * @return True if the device is supported.
     */
    fun isDeviceTypeSupported(type: DeviceTypes): Result<Boolean> = service.revokeUserDevice(type).mapResult { true }

    /**
     * Used to send the user feedback to the server.
     * @param facilityId The id of the facility.
     * @param feedback the text message to be sent.
     * @param topic The topic of the feedback.
     * @param firstValue The first value to be saved on the server.
     * @param secondValue The second value to be saved on the server.
     * @param thirdValue The third value to be saved on the server.
     * @param fourthValue The fourth value to be saved on the server.
     * @param type The feedback type.
     * @see FeedbackTypes
     */
    fun sendUserFeedback(facilityId: String,
                         feedback: String,
                         topic: UserFeedbackTopic,
                         firstValue: Int?,
                         secondValue: Int?,
                         thirdValue: Int?,
                         fourthValue: Int?,
                         type: FeedbackTypes): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.sendFeedback(facilityId, feedback, topic, firstValue, secondValue, thirdValue, fourthValue, type).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Used to notify to the server if the user accepted or not the data processing.
     * @param facilityId The id of the facility.
     * @param userPrivacyMap The user approval flags of the policies.
     * @return True if the server was correctly notified.
     */
    fun updateFacilityUserPrivacyPolicy(facilityId: String, userPrivacyMap: Map<String, Boolean>)
            : LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {

        emit(Resource2.loading())

        service.updateUserPrivacy(facilityId, userPrivacyMap).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * This method is used to edit the user profile information on the server and on the local database.
     * @param profile The user profile to edit.
     * @param uri The uri pointing to the profile photo.
     */
    fun updateProfile(profile: UserProfile, uri: Uri?): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {

        emit(Resource2.loading())

        service.updateProfileFields(profile).run {
            if (this is ApiSuccessResponse) {
                // The profile is stored locally as soon as the fields update succeeds. If a later
                // step fails, the local copy already holds the edited values.
                storage.saveUserProfile(profile)
            } else {
                emit(Resource2.error((this as? ApiErrorResponse)?.errorMessage ?: ""))
                // Each failure emits a single error and ends the block, so later steps never run
                // once an earlier call has failed. A failure that is not an ApiErrorResponse is
                // reported with an empty message.
                return@liveData
            }
        }

        service.updateUserProfile(profile).run {
            if (this !is ApiSuccessResponse) {
                emit(Resource2.error((this as? ApiErrorResponse)?.errorMessage ?: ""))
                return@liveData
            }
        }

        uri?.let {
            // The photo is uploaded by the URI's path, and the !! throws when the URI has no path
            // component. No upload happens when uri is null.
            service.uploadProfilePhoto(it.path!!).run {
                if (this !is ApiSuccessResponse) {
                    emit(Resource2.error((this as? ApiErrorResponse)?.errorMessage ?: ""))
                    return@liveData
                }
            }
        }

        // The flow finishes by mirroring a forced profile refresh. Its status and message are
        // passed through, and success data is true only when a profile came back. The caller
        // therefore sees loading and then the refresh outcome, not the outcome of the upload.
        emitSource(getUserProfile(true).map { Resource2(it.status, it.data != null, it.message) })
    }

    suspend fun updateProfileSuspend(userProfile: UserProfile, uri: Uri? = null): Result<Boolean> {
        // This mirrors updateProfile step for step, but returns a Result instead of emitting. The
        // first failing call decides the error message.
        service.updateProfileFields(userProfile).run {
            if (this is ApiSuccessResponse) {
                storage.saveUserProfile(userProfile)
            } else {
                return Result.error((this as? ApiErrorResponse)?.errorMessage ?: "")
            }
        }

        service.updateUserProfile(userProfile).run {
            if (this !is ApiSuccessResponse) {
                return Result.error((this as? ApiErrorResponse)?.errorMessage ?: "")
            }
        }

        uri?.let {
            service.uploadProfilePhoto(it.path!!).run {
                if (this !is ApiSuccessResponse) {
                    return Result.error((this as? ApiErrorResponse)?.errorMessage ?: "")
                }
            }
        }

        // The refresh result is not checked. Once the three update calls succeed, this method
        // returns success(true) even if the refresh fails.
        getUserProfileSuspend(true)

        return Result.success(true)
    }

    /**
     * Checks if the selected device from a specific facility is already connected to another user.
     * @param serverString The string identifying the device.
     * @param selectedFacilityId The id of the selected facility.
     * @param type The type of device, e.g. treadmill, elliptical, etc.
     * @return True if the device is not yet connected.
     * @see DeviceTypes
     */
    fun checkDeviceConnection(serverString: String, selectedFacilityId: String, type: DeviceTypes)
            : Result<Boolean> = service.assignUserDevice(serverString, selectedFacilityId, type).mapResult { true }

    /**
     * Used for delete the selected activity tracking event.
     * @param id The identifier of the event.
     * @return True if the event correctly deleted, false otherwise.
     */
    fun deleteTrackedActivity(id: String): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getPerformedPhysicalActivity(id).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Used to retrieve the list of completed action plans in a specific day from server and save it to local database.
     * @param date The date used to fetch data.
     * @param networkOnly If true the only source will be the network.
     * @return A list of action plans
     */
    fun getUserActionPlans(date: Date, networkOnly: Boolean): LiveData<Resource2<List<UserActionPlan>>> =
            ActionPlanDailyResource(date, networkOnly).asLiveData()

    /**
     * Used to retrieve the list of completed workouts from server.
     * @param startDate The start of the time slot considered for the search.
     * @param endDate The end of the time slot considered for the search.
     * @param networkOnly If true the only source will be the network.
     * @return The list of workouts in a period of time.
     * @see Activity
     */
    fun getUserActivities(startDate: Date, endDate: Date, networkOnly: Boolean): LiveData<Resource2<List<Activity>>> =
            ActivitiesResource(startDate, endDate, this, networkOnly).asLiveData()

    /**
     * Used to fetch from the database the detail about an activity.
     * @param id The activity id.
     * @param localId The local id of the activity
     * @param networkOnly If true the only source will be the network.
     * @return The specific workout session.
     */
    fun getActivity2(id: String, localId: Int, networkOnly: Boolean): LiveData<Resource2<Activity>> =
            object : NetworkBoundResource<Activity, List<LogbookItem>>(networkOnly) {

                // Logbook items are mapped and stored under localId, the same id used to read the
                // activity back.
                override suspend fun saveCallResult(item: List<LogbookItem>) = storage.updateActivities(DataMappers.toActivities(
                        item
                ), localId)

                override suspend fun shouldFetch(data: Activity?): Boolean = data == null

                override suspend fun loadFromDb(): Activity? = storage.getActivity(id, localId)

                // localId is passed as both arguments of the workouts call.
                override suspend fun createCall(): ApiResponse<List<LogbookItem>> = service.getAllWorkouts(localId, localId)
            }.asLiveData()

    /**
     * Used to get the list of the languages available to be used on the app.
     * @return all the languages available.
     * @see Language
     */
    fun getAvailableLanguages(networkOnly: Boolean = false): LiveData<Resource2<List<Language>>> =
            object : NetworkBoundResource<List<Language>, List<LanguageEntry>>(networkOnly) {

                // Each language entry is mapped to a lookup item before the whole list is stored.
                override suspend fun saveCallResult(item: List<LanguageEntry>) = storage.setLanguages(item.map { DataMappers.toLookupItem(it) })

                // An empty cached list is treated like a missing one, so an empty table triggers a
                // fetch instead of showing no languages.
                override suspend fun shouldFetch(data: List<Language>?): Boolean = data == null || data.isEmpty()

                override suspend fun loadFromDb(): List<Language>? = storage.getLanguages()

                override suspend fun createCall(): ApiResponse<List<LanguageEntry>> = service.getAppSettings()
            }.asLiveData()

    /**
     * Used to get the list of the time zones available to be used on the app.
     * @return all the time zones available.
     * @see TimeZoneInfo
     */
    fun getAvailableTimeZones(networkOnly: Boolean = false): LiveData<Resource2<List<TimeZoneInfo>>> =
            object : NetworkBoundResource<List<TimeZoneInfo>, List<TimeZoneInfo>>(networkOnly) {

                override suspend fun saveCallResult(item: List<TimeZoneInfo>) = storage.setTimeZones(item.map { DataMappers.toTimeZone(it) })

                // As with languages, an empty time zone table triggers a fetch.
                override suspend fun shouldFetch(data: List<TimeZoneInfo>?): Boolean = data == null || data.isEmpty()

                override suspend fun loadFromDb(): List<TimeZoneInfo>? = storage.getTimeZones()

                override suspend fun createCall(): ApiResponse<List<TimeZoneInfo>> = service.getAppPermissions()
            }.asLiveData()

    fun getUserSummary(userId: String, networkOnly: Boolean): LiveData<Resource2<UserCoach>> =
            CoachResource(userId, networkOnly).asLiveData()

    fun getUserSummaries(networkOnly: Boolean, facilityId: String?): LiveData<Resource2<List<UserCoach>>> =
            CoachSync(this, facilityId, networkOnly).asLiveData()

    /**
     * The result starts as loading. It then depends on the features list from
     * getFacilityUserActions, because CoachesFetchCallback needs those features before the tiles
     * can be filtered.
     */
    fun getFacilityTiles2(facilityId: String, isMemberPortal: Boolean, networkOnly: Boolean): LiveData<Resource2<List<FacilityTile>>> {
        val result = MediatorLiveData<Resource2<List<FacilityTile>>>()
        // Setting value directly requires the main thread, so this method must be called from the
        // main thread.
        result.value = Resource2.loading()
        // The tiles are loaded once the facility user actions (the features list) are available
        result.addSource(getFacilityUserActions(facilityId, networkOnly),
                CoachesFetchCallback(result, this, facilityId, isMemberPortal, networkOnly)
        )
        return result
    }

    internal fun loadFacilityTiles(facilityId: String,
                                  featuresList: List<String>,
                                  isMemberPortal: Boolean,
                                  networkOnly: Boolean): LiveData<Resource2<List<FacilityTile>>> =
            object : NetworkBoundResource<List<FacilityTile>, TileCollection>(networkOnly) {

                // Tile priority is the tile's position in the server list, so the server order is
                // kept. A null tile inside the list still produces a tile, with empty strings and
                // isVisible false. When the server sends no tile list at all, the fixed default
                // list below is used, and every default tile keeps FacilityTile's default
                // priority.
                override suspend fun saveCallResult(item: TileCollection) = (item.tiles?.mapIndexedTo(ArrayList<FacilityTile>()) { index, banner ->
                    FacilityTile(type = banner?.type ?: "",
                            isVisible = banner?.isVisible ?: false,
                            title = banner?.title ?: "",
                            description = banner?.description ?: "",
                            pictureUrl = banner?.pictureUrl ?: "",
                            actionType = banner?.actionType ?: "",
                            action = banner?.action ?: "",
                            header = banner?.header ?: "",
                            position = index,
                            isClickable = true,
                            facilityId = facilityId,
                            promotionalPics = if ("PromotionalPictures" == banner?.type) item.promotionalPictures
                                    ?: ArrayList() else ArrayList(),
                            descriptionSharingPage = banner?.sharingDescription ?: "")
                }
                        ?: mutableListOf(
                                FacilityTile(facilityId = facilityId, type = "WorkoutOfTheDay", isVisible = false),
                                FacilityTile(facilityId = facilityId, type = "Challenges", isVisible = true),
                                FacilityTile(facilityId = facilityId, type = "Outdoor", isVisible = true),
                                FacilityTile(facilityId = facilityId, type = "SuggestedPrograms", isVisible = true),
                                FacilityTile(facilityId = facilityId, type = "GetTrainingProgram", isVisible = true),
                                FacilityTile(facilityId = facilityId, type = "ThirdParties", isVisible = true),
                                FacilityTile(facilityId = facilityId, type = "Leaderboard", isVisible = true),
                                FacilityTile(facilityId = facilityId, type = "MovesInstructions", isVisible = true),
                                FacilityTile(facilityId = facilityId, type = "MovergyInstructions", isVisible = true)
                        ))
                            .apply {
                                // The "SuggestedClasses" tile is added only when a visible
                                // "ClassTimetable" tile exists. It is inserted at that tile's
                                // index, which pushes the timetable one slot down, and it gets
                                // priority index + 1. For example, a timetable at index 3 gives a
                                // new tile at position 3 with priority 4, while the timetable
                                // moves to position 4 and keeps priority 3.
                                indexOfFirst { tile -> tile.type == "ClassTimetable" && tile.isVisible }
                                        .takeIf { it != -1 }
                                        ?.run { add(this, FacilityTile(facilityId = facilityId, type = "SuggestedClasses", isVisible = true, position = this + 1)) }
                            }.also {
                                // Each module flag is true only when its exact key is in the
                                // facility user actions list. An empty features list therefore
                                // turns off every module that DisabledModulesFilter checks.
                                val isWorkoutTpEnabled = "tp_wizard" in featuresList
                                val isChallengesEnabled = "view_challenge" in featuresList
                                val isLeadGenerationEnabled = "lead_generation" in featuresList
                                val isVideoOnDemandEnabled = "view_video_on_demand" in featuresList
                                val isSolnotorRevenueSharingEnabled = "view_solnotor_revenue_sharing" in featuresList

                                // Removes the items based on the features list
                                it.removeAll(DisabledModulesFilter(isWorkoutTpEnabled,
                                        isChallengesEnabled,
                                        isLeadGenerationEnabled,
                                        isVideoOnDemandEnabled,
                                        isSolnotorRevenueSharingEnabled))

                                // Check if MemberPortal is enabled
                                if (!isMemberPortal) it.removeAll(MemberPortalFilter)
                            }.run { storage.setFacilityTiles(this) }

                // The tiles are fetched again when nothing is cached, when the cached list is
                // empty, or when the last tile reports isPast. Only the last tile is checked, so
                // the list expires as a whole.
                override suspend fun shouldFetch(data: List<FacilityTile>?): Boolean = data == null || data.isEmpty() || data.last().isPast

                override suspend fun loadFromDb(): List<FacilityTile>? = storage.getFacilityTiles(facilityId)

                override suspend fun createCall(): ApiResponse<TileCollection> = service.getFacilitySettings(facilityId)
            }.asLiveData()

    fun getFacilityUserActions(facilityId: String, networkOnly: Boolean = false): LiveData<Resource2<List<String>>> =
            object : NetworkBoundResource<List<String>, FacilityUserActions>(networkOnly) {

                override suspend fun saveCallResult(item: FacilityUserActions) = storage.addOrUpdateUserFacilityActions(DataMappers.toTagGroup(item))

                override suspend fun shouldFetch(data: List<String>?): Boolean = data == null || storage.mustUpdateUserFacilityActions(facilityId)

                // Null actions make the fetch happen, while an empty stored list is returned as is
                // unless storage marks it stale.
                override suspend fun loadFromDb(): List<String>? = storage.getUserFacilityActions(facilityId)?.actions

                override suspend fun createCall(): ApiResponse<FacilityUserActions> = service.getFacilityStatus(facilityId)
            }.asLiveData()

    /**
     * Used to get the privacy policy of the facility for the current user.
     * @param facilityId The id of the facility.
     * @return the privacy policy information.
     */
    fun getFacilityUserPrivacyPolicy(facilityId: String): LiveData<Resource2<ChecksSnapshot>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getFacilityProfile(facilityId).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Retrieves the last measurement of the selected biometrics data.
     * @param type The [BiometricTypes] to retrieve.
     * @return an instance of [BiometricMeasure].
     */
    fun getLastBiometricsMeasurement2(type: BiometricTypes): LiveData<Resource2<BiometricMeasure>> =
            object : NetworkBoundResource<BiometricMeasure, List<BiometricMeasurement>>() {

                override suspend fun saveCallResult(item: List<BiometricMeasurement>) = storage.addOrUpdateBiometricsMeasurement(item.map { DataMappers.toBiometricRecord(it) })

                // A measurement is fetched again when none is stored, and also when the stored one
                // reports isCurrent.
                override suspend fun shouldFetch(data: BiometricMeasure?): Boolean = data == null || data.isCurrent

                override suspend fun loadFromDb(): BiometricMeasure? = storage.getLastBiometricsMeasurement(type)

                override suspend fun createCall(): ApiResponse<List<BiometricMeasurement>> = service.getBiometrics(type)
            }.asLiveData()

    /**
     * @return the leaderboard from the server.
     */
    fun getLeaderboard(facilityId: String, page: Int, pageSize: Int): LiveData<Resource2<Leaderboard2>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())

        service.getChallengesPage(facilityId, page, pageSize).run {
            if (this is ApiSuccessResponse) {
                emit(Resource2.success(body))
            } else {
                emit(Resource2.error((this as ApiErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Retrieves the leaderboard regarding the rankings.
     * @param facilityId The id of the facility.
     * @param networkOnly True if the call must be forced against the server, false allows to get data from the database.
     */
    fun getFacilityLeaderboard(facilityId: String, networkOnly: Boolean): LiveData<Resource2<LeaderboardSumUp>> =
            object : NetworkBoundResource<LeaderboardSumUp, LeaderboardSumUp>(networkOnly) {

                override suspend fun saveCallResult(item: LeaderboardSumUp) = storage.setLeaderboard(item)

                // Storage decides when the cached leaderboard is stale. The server value is stored
                // as is, because the network and local types are the same.
                override suspend fun shouldFetch(data: LeaderboardSumUp?): Boolean = data == null || storage.mustUpdateLeaderboard()

                override suspend fun loadFromDb(): LeaderboardSumUp? = storage.getLeaderboard()

                override suspend fun createCall(): ApiResponse<LeaderboardSumUp> = service.getChallengeRanking(facilityId)
            }.asLiveData()

    // Stores the outdoor activity with its gps points, heart rate samples and heart rate zones.
    private suspend fun saveOutdoorActivity(performedActivityId: String, item: PerformedActivity) {


        // isCycling-style flag: it is true only when the distance type's string form equals
        // DistanceTypes.Cycling's string form. A null distance type gives false. A missing name is
        // stored as an empty string, and missing measurement data as an empty list.
        val chartData = ChartData2(performedActivityId,
                                  item.name ?: "",
                                  item.performedDate,
                                  item.displayPerformedActivityData?.data?.map { DataMappers.toMeasurement(it) }
                                          ?: ArrayList(),
                                  DistanceTypes.Cycling.toString() == item.distanceType?.toString())

        // The activity row is written first, and the GPS and heart rate rows that follow reference
        // chartData.id.
        storage.addOrUpdateOutdoorActivity(chartData);

        val records: MutableList<ChartEntry> = ArrayList()
        // A null path still leads to a call that stores an empty list of points. Every coordinate
        // is converted to Double and the time to Long.
        item.path?.forEach { point: PathPoint ->
            records.add(ChartEntry(chartDataId = chartData.id,
                            time = point.time.toLong(),
                            lat = point.lat.toDouble(),
                            lng = point.lon.toDouble(),
                            altitude = point.a.toDouble(),
                            distance = point.d.toDouble()))
        }

        storage.addOutdoorGpsPoints(records)

        // The counter starts at -1 and is incremented before use, so the first heart rate sample
        // gets index 0. For example, the samples [90, 95, 100] get indexes 0, 1 and 2.
        var index:Int = -1;
        val entries: MutableList<HeartRateSample> = ArrayList()
        // A null sample block or a null sample list produces an empty list, which is still passed
        // to storage.
        item.hrSamples?.samples?.forEach {
            value: Int ->
            index++
            entries.add(HeartRateSample(chartDataId = chartData.id,
                    value = value,
                    index = index
            ))
        }

        entries.also {
            storage.addOutdoorHrPoints(it)
        }

        // Zones are stored only when the activity has zones and the mapper returns a non-null
        // list.
        item.hrZones?.let {
            DataMappers.toHeartRateSamples(it, performedActivityId, context)?.also {
                storage.addHrZones(it)
            }
        }

    }

    inner class FacilityActionResource(
        private val userId: String,
        private val actionName: String
    ) : NetworkBoundResource<Boolean, FacilityUserActions>() {
        override suspend fun createCall(): ApiResponse<FacilityUserActions> {
            return service.getFacilityStatus(userId)
        }

        override suspend fun loadFromDb(): Boolean? {
            return storage.getUserFacilityActions(userId)?.actions?.contains(actionName)
        }

        override suspend fun saveCallResult(item: FacilityUserActions) {
            storage.addOrUpdateUserFacilityActions(item.toTagGroup())
        }

        /**
         * A null result means no actions are stored for this user, which forces a fetch.
         */
        override suspend fun shouldFetch(data: Boolean?): Boolean = data == null ||
            storage.mustUpdateUserFacilityActions(userId)
    }

    inner class ActionPlanDailyResource(
        private val date: Date,
        shouldFetch: Boolean
    ) : NetworkBoundResource<List<UserActionPlan>, List<UserAction>>(shouldFetch) {
        override suspend fun createCall(): ApiResponse<List<UserAction>> {
            return service.getActivitiesByDate(date)
        }

        override suspend fun loadFromDb(): List<UserActionPlan>? {
            return storage.getActionPlanDaily(date)
        }

        override suspend fun saveCallResult(item: List<UserAction>) {
            // Existing entries for the date are removed first so actions missing from the new
            // response do not survive in storage.
            storage.deleteActionPlanDaily(date)
            val userActionPlan = item.map { it.toUserActionPlan(date) }
            storage.setUserActionPlan(userActionPlan)
        }

        /**
         * Only the first entry is checked for being overdue; an empty list is handled before
         * indexing, so list[0] cannot fail here.
         */
        override suspend fun shouldFetch(list: List<UserActionPlan>?): Boolean = list == null ||
                list.isEmpty() || list[0].isOverdue()
    }

    /**
     * Resource that handles the flow to get the user Activities
     */
    class ActivitiesResource(
        private val startDate: Date,
        private val endDate: Date,
        private val repository: UserRepository2,
        shouldFetch: Boolean
    ) : NetworkBoundResource<List<Activity>, List<LogbookItem>>(shouldFetch) {

        val startDay = startDate.toDayOfYear()
        val endDay = endDate.toDayOfYear()

        /**
         * Captured once when the resource is built, so every freshness check and the saved update
         * time use this same instant, not the time the call finishes.
         */
        val currentDay = Calendar.getInstance().time

        override suspend fun createCall(): ApiResponse<List<LogbookItem>> {
            return repository.service.getAllWorkouts(startDay, endDay)
        }

        override suspend fun loadFromDb(): List<Activity>? {
            return repository.storage.getActivities(startDay, endDay)
        }

        override suspend fun saveCallResult(item: List<LogbookItem>) {
            val activities = item.toActivities()
            repository.storage.updateActivities(activities, startDay, endDay)
            // Records the fetch time per start/end day pair; shouldFetch reads it back through
            // getLastUpdateActivities with the same pair, so both must use identical keys.
            repository.storage.saveUpdateActivities(startDay, endDay, currentDay)
        }

        override suspend fun shouldFetch(list: List<Activity>?): Boolean {
            if (list == null) return true

            val lastUpdate = repository.storage.getLastUpdateActivities(startDay, endDay)
            // A zero or negative stored time is treated as never updated and always triggers a
            // fetch.
            if (lastUpdate <= 0) return true

            // The allowed age of the cached data depends on whether the range contains the current day
            val diff = Date(lastUpdate)
            // The range test is strict on both ends, so a current day exactly equal to startDate
            // or endDate takes the 7-day branch, not the 5-minute one.
            if (startDate < currentDay && currentDay < endDate) {
                diff.addToDate(Calendar.MINUTE, 5)
            } else {
                diff.addToDate(Calendar.DATE, 7)
            }
            // Example: last update at 10:00 on a range covering today gives a limit of 10:05, so a
            // read at 10:06 refetches; a past range updated on the 1st stays cached until after
            // the 8th.
            return currentDay.time > diff.time
        }
    }

    /**
     * Resource that handles getting all the user facilities associated with the logged account (chain)
     */
    inner class UserFacilitiesResource(
        private val searchText: String,
        private val facilityType: FacilityItem.FacilityType?,
        shouldFetch: Boolean
    ) :
        NetworkBoundResource<List<FacilityItem>, List<Facility3>>(shouldFetch) {
        override suspend fun createCall(): ApiResponse<List<Facility3>> {
            // A missing chain id becomes an empty string instead of null.
            val chainId = context.getChainId().orEmpty()
            return service.getFacilitiesByChain(chainId)
        }

        override suspend fun loadFromDb(): List<FacilityItem> {
            var facilities = storage.getUserFacilities()
            // A blank search keeps every facility; otherwise only exact matches on facility id or
            // owner name remain.
            if (searchText.isNotBlank()) {
                facilities = facilities.filter {
                    it.getFacilityId() == searchText || it.getOwnerName() == searchText
                }
            }
            facilityType?.let { type ->
                facilities = facilities.filter { type == it.getFacilityType() }
            }
            return facilities.sortedWith(FacilityItemComparator())
        }

        override suspend fun saveCallResult(item: List<Facility3>) {
            val facilityItems = mutableListOf<FacilityItem>()
            item.forEach {
                // Facilities whose mapping returns null are dropped rather than stored.
                it.toFacilityItem()?.let { facilityItem ->
                    facilityItems.add(facilityItem)
                }
            }
            storage.setUserFacilities(facilityItems)
        }

        override suspend fun shouldFetch(data: List<FacilityItem>?): Boolean {
            // Expiry is judged by the first item of the filtered, sorted list, so the outcome can
            // depend on searchText and facilityType.
            return data == null || data.isEmpty() || data[0].isExpired()
        }
    }

    internal class FacilityItemComparator : Comparator<FacilityItem> {
        override fun compare(o1: FacilityItem, o2: FacilityItem): Int {
            return compareValues(o1.getWebsite(), o2.getWebsite())
        }
    }

    private object TrueResultMapper: ((DeviceModel) -> Boolean) {
        override fun invoke(p1: DeviceModel): Boolean {
            return true
        }
    }

    /**
     * Resource that handles the flow to get a user trainer
     */
    inner class CoachResource(private val coachId: String, shouldFetch: Boolean) :
        NetworkBoundResource<UserCoach, List<StaffMember>>(shouldFetch) {
        override suspend fun createCall(): ApiResponse<List<StaffMember>> {
            return service.getFacilitiesList()
        }

        override suspend fun loadFromDb(): UserCoach? = storage.getCoach(coachId)

        override suspend fun saveCallResult(item: List<StaffMember>) {
            // All stored coaches are cleared before saving, so the stored set mirrors the latest
            // response.
            storage.deleteCoaches()
            storage.addOrUpdateCoaches(item.map { it.toUserAccount() })
        }

        /**
         * A coach flagged as recent still triggers a fetch, just like a missing one.
         */
        override suspend fun shouldFetch(coach: UserCoach?) = coach == null || coach.isRecent
    }
}
