/*
 * Turns remote calls for the signed-in user (training, challenges, facilities, profile, devices,
 * biometrics, leaderboards) into ApiResponse values. Each public method gets a client, sends one
 * typed request built with chained setters, and returns a result. The client is either a fresh SDK
 * service built from context, SdkInstance, a domain or environment string, accountName and
 * account, or an inherited helper such as getUserWebClient or getTrainingUserClient, or one of the
 * shared LeaderboardClient and EndUserClient singletons. The result either goes through
 * toApiResponse or is one data field wrapped in ApiResponse.success. Every public method catches
 * Exception, logs it and returns ApiResponse.error, so callers receive a value instead of a throw.
 * The init block creates the two singletons that getLeaderboardsClient and getCoreClient later
 * fetch with a non-null assertion.
 */
package app.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.auth.AccountHelper
import app.challenges.RecordCategoriesService
import app.challenges.UserChallengeService
import app.client.BaseClient
import app.client.SdkInstance
import app.client.map
import app.client.toApiResponse
import app.lorlalia.service.FacilityService
import app.lorlalia.service.RemoteApplicationService
import app.lorlalia.service.UserWebService
import app.enduser.EndUserClient
import app.leaderboard.LeaderboardClient
import app.mapper.toChallengeUsers
import app.model.LeaderboardSumUp
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.service.PerformedActivityService
import app.service.TrainingUserService
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.AuthSsoResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.apis.model.leaderboards.ActivityLeaderboard
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricMeasurement
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.BiometricMeasurementsRequest
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeSummary
import com.solnotor.lorlalia.sdk.android.challenges.model.Leaderboard2
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordCategoryInfo
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.sdk.android.challenges.service.application.input.ApplicationTokenInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ChallengeRankingInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ExcludeChallengeInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityHistoryInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityLimitInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityRankingInput
import com.solnotor.lorlalia.sdk.android.common.model.Device
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes
import com.solnotor.lorlalia.sdk.android.core.model.LoginSession
import com.solnotor.lorlalia.sdk.android.core.model.ChecksSnapshot
import com.solnotor.lorlalia.sdk.android.core.model.EventParticipation
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.core.model.TileCollection
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUserActions
import com.solnotor.lorlalia.sdk.android.core.model.MembershipResponse
import com.solnotor.lorlalia.sdk.android.core.model.FeedbackTypes
import com.solnotor.lorlalia.sdk.android.core.model.Language
import com.solnotor.lorlalia.sdk.android.core.model.ProfileDetails
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import com.solnotor.lorlalia.sdk.android.core.model.SocialProfiles
import com.solnotor.lorlalia.sdk.android.core.model.UserProfile3
import com.solnotor.lorlalia.sdk.android.core.service.application.input.DomainTokenRequest as ApplicationInfoRequest
import com.solnotor.lorlalia.sdk.android.core.service.application.input.EmptyRequest
import com.solnotor.lorlalia.sdk.android.core.service.application.input.PlainRequest
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityPublicPageInput
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityTokenRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterDeleteRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.CalendarEventTokenRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.ChainTokenRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.DomainTokenRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityDataDeletionRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityDetailsRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilitySettingsRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityStatusRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityAccessRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityUserStatusRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FeedbackRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.TokenPayloadRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.PictureUploadRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.TokenOnlyRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserProfileRequest
import com.solnotor.lorlalia.sdk.android.device.service.user.input.AssignUserDeviceInput
import com.solnotor.lorlalia.sdk.android.device.service.user.input.AssignedDevicesInput
import com.solnotor.lorlalia.sdk.android.device.service.user.input.RevokeUserDeviceInput
import com.solnotor.lorlalia.sdk.android.training.model.ActivityStats
import com.solnotor.lorlalia.sdk.android.training.model.CaloriesTrackerSourceTypes
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItem
import com.solnotor.lorlalia.sdk.android.training.model.PerformedActivity
import com.solnotor.lorlalia.sdk.android.training.model.TrackedActivityInput
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2
import com.solnotor.lorlalia.sdk.android.training.model.UserAction
import com.solnotor.lorlalia.sdk.android.training.service.performedphysicalactivity.input.PerformedPhysicalActivityRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.ActionPlanItemDoneRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayRangeWorkoutsRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayTokenRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenLookupRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenRequest as FacilityTokenRequest2
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.SessionTokenRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrackedMovementsRequest
import com.solnotor.lorlalia.v2.data.user.local.model.UserFeedbackTopic
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import userdevice.UserDeviceClient
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.Locale

/**
 * context, account, accountName, environment and biometricsClient are inherited members. The
 * constructor's context parameter is only read inside init. Except for the two singleton helpers,
 * each method builds its SDK service inside its own try block, so a failure while building a
 * service is also reported as ApiResponse.error.
 */
class UserService(context: Context, config: BaseClient.ClientConfig) : BaseClient(context, config) {

    /**
     * Fetches the singleton created in init and sets its authorization from accountId on every
     * call, so the value in use is the one at call time. A null accountId becomes an empty string.
     * If init has not created the client, getInstance()!! throws, and the caller's catch turns
     * that into ApiResponse.error.
     */
    private fun getLeaderboardsClient(): LeaderboardClient {
        return LeaderboardClient.getInstance()!!.apply {
            setAuthorization(accountId ?: "")
        }
    }

    /**
     * Same pattern as getLeaderboardsClient, but for the EndUserClient whose rawRepository serves
     * the suspend methods getMyFacilities and getSsoAuthToken.
     */
    private fun getCoreClient(): EndUserClient {
        return EndUserClient.getInstance()!!.apply {
            setAuthorization(accountId ?: "")
        }
    }

    /**
     * Both base URLs come from string resources. getOrCreate either reuses or creates each client,
     * and applyAppHeaders runs on both before any request goes out. coreClient!! throws from the
     * constructor if getOrCreate yields null. Nothing here catches that, so building UserService
     * fails instead of returning an ApiResponse.
     */
    init {
        val leaderboardsServiceUrl = context.getString(R.string.leaderboards_service_address)
        val leaderboardsClient = LeaderboardClient.getOrCreate(leaderboardsServiceUrl)
        applyAppHeaders(leaderboardsClient)
        val coreServiceUrl = context.getString(R.string.core_service_address)
        val coreClient = EndUserClient.getOrCreate(coreServiceUrl)
        applyAppHeaders(coreClient!!)
    }

    /**
     * A new TrainingUserService is built for each call with the inherited environment. Only the
     * actions list of the daily plan for date is returned. When the response has no data, the
     * result is a success holding null, not an error.
     */
    fun getActivitiesByDate(date: Date): ApiResponse<List<UserAction>> {
        return try {
            val service = TrainingUserService(
                context,
                SdkInstance.getInstance(),
                environment,
                accountName,
                account
            )
            val response = service.getDailyActionPlan(DayTokenRequest().setDay(date))
            ApiResponse.success(response.data?.actions)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * The service is scoped by facilityId in its constructor, with null as its third argument. The
     * request names the app's domain and asks for public page data. Unlike most getters here, the
     * whole SDK response goes through toApiResponse, so its errors are mapped there.
     */
    fun getFacility(facilityId: String): ApiResponse<FacilityDetails> {
        return try {
            FacilityService(
                context, SdkInstance.getInstance(), null, facilityId, account
            ).getPublicProfile(
                FacilityPublicPageInput()
                    .setDomain(context.getString(R.string.application_code))
                    .setPublicPageData(true)
            ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Returns only getPrivacySettings() from the facility user data, or success(null) when the
     * response has no data.
     */
    fun getFacilityProfile(facilityId: String): ApiResponse<ChecksSnapshot> {
        return try {
            val service = UserWebService(
                context, SdkInstance.getInstance(), null, accountName, account
            )
            val response = service.getFacilityUserData(
                FacilityDetailsRequest().setFacilityId(facilityId)
            )
            ApiResponse.success(response.data?.getPrivacySettings())
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Despite the method name, this fetches the languages list from RemoteApplicationService,
     * configured with service_domain and the app id. The request is an EmptyRequest.
     */
    fun getAppSettings(): ApiResponse<List<Language>> {
        return try {
            RemoteApplicationService(
                context,
                SdkInstance.getInstance(),
                context.getString(R.string.service_domain),
                context.getString(R.string.lorlalia_app_id),
                account
            ).getLanguages(EmptyRequest()).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * When types is null, no filter is set and the request asks for the last measurement of every
     * type. Otherwise it is limited to that one type through a single-element list. Missing data
     * gives success(null).
     */
    fun getBiometrics(types: BiometricTypes?): ApiResponse<List<BiometricMeasurement>> {
        return try {
            val request = BiometricMeasurementsRequest()
                .apply {
                    if(types != null)
                        setJustThese(listOf(types))
                }
            ApiResponse.success(biometricsClient.getLastMeasurements(request).data?.lastMeasurements)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Uses up to two leaderboard requests to return the user's position and a short window of
     * entries around them. If the first response has no data, the empty LeaderboardSumUp is
     * returned as it was built, with people and userPosition never set.
     */
    fun getChallengeRanking(facilityId: String): ApiResponse<LeaderboardSumUp> {
        return try {
            val challengeService = UserChallengeService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )

            // Filled in step by step below. It is returned as a success even when only some of it
            // could be filled.
            val leaderboardSumUp = LeaderboardSumUp()

            // request con limite 1 per ottenere la posizione dell'utente
            challengeService.getMyLeaderboard(
                FacilityLimitInput().setFacilityId(facilityId).setFrom(0).setLimit(1) // dalla risposta sarà contenuta la posizione dell'utente
            ).data?.let {
                // A missing position becomes -1. Since -1 < 8, a user without a position gets the
                // top-8 branch.
                val ipos = it.userPosition ?: -1
                // si estraggono 8 utenti dalla posizione 0 se la posizione dell'utente è minore di 8,
                // altrimenti 11 utenti a partire dalla posizione dell'utente - 8
                (if(ipos < 8) {
                    // Example: ipos = 5 asks for offset 0 with limit 8.
                    challengeService.getMyLeaderboard(
                        FacilityLimitInput().setFacilityId(facilityId).setFrom(0).setLimit(8)
                    )
                } else {
                    // Example: ipos = 20 asks for offset 12 with limit 11.
                    challengeService.getMyLeaderboard(
                        FacilityLimitInput().setFacilityId(facilityId).setFrom(ipos - 8).setLimit(11)
                    )
                }).data?.items?.let { xs ->
                    try {
                        // The full fetched list is stored first. If a subList below throws (for
                        // example, fewer than 3 items), the empty catch keeps this full list. If
                        // the user's position is not in the list (index -1), the full list is also
                        // kept.
                        leaderboardSumUp.people = xs.toChallengeUsers()
                        // si ricerca l'indice della posizione dell'utente all'interno dell'elenco
                        // se è in prima posizione il gruppo sarà formato dagli utenti in posizione n, n+1 e n+2
                        // se è in ultima posizione n-2 si verrà a trovare nelle posizioni n-2, n-1 e n (ultima)
                        val index = xs.indexOfFirst {
                            it.position == ipos
                        }
                        // Order matters here: index 0 is tested before the last-item case, so a
                        // one-item list takes this branch. subList(0, 3) then throws, and the full
                        // list stays.
                        if(index == 0) {
                            leaderboardSumUp.people = xs.subList(0, 3).toChallengeUsers()
                        } else if(index == xs.size - 1) {
                            leaderboardSumUp.people = xs.subList(xs.size - 3, xs.size).toChallengeUsers()
                        } else if(index != -1) {
                            // subList's end is exclusive. Example: index 8 in an 11-item list
                            // gives subList(7, 10), the entries at indices 7, 8 and 9.
                            leaderboardSumUp.people = xs.subList(index - 1, index + 2).toChallengeUsers()
                        }
                    }  catch (e: Exception) {
                    }
                }
                // Set even when the fetch above yielded no items, and stored as -1 when the server
                // gave no position.
                leaderboardSumUp.userPosition = ipos
            }
            // A success holding the partly or fully filled summary.
            ApiResponse.success(leaderboardSumUp)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * from is sent as the offset, and to is sent unchanged as the limit (an item count). Example:
     * from = 10, to = 20 asks for 20 entries starting at offset 10.
     */
    fun getChallengesPage(facilityId: String, from: Int, to: Int): ApiResponse<Leaderboard2> {
        return try {
            UserChallengeService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            ).getMyLeaderboard(
                FacilityLimitInput().setFacilityId(facilityId).setFrom(from).setLimit(to)
            ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * The service is built with a null domain argument and the app id. The app's domain goes in
     * the request instead, and the whole login-status response goes through toApiResponse.
     */
    fun getApplicationInfo(): ApiResponse<LoginSession> {
        return try {
            val service = RemoteApplicationService(
                context,
                SdkInstance.getInstance(),
                null,
                context.getString(R.string.lorlalia_app_id),
                account
            )
            val response = service.getLoginStatus(
                ApplicationInfoRequest().setDomain(context.getString(R.string.application_code))
            )
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * The fully qualified FacilityTokenRequest is the user.input class. The plain name
     * FacilityTokenRequest refers to the facility.input class, and FacilityTokenRequest2 to the
     * training one.
     */
    fun getUserFacility(facilityId: String): ApiResponse<MembershipResponse> {
        return try {
            UserWebService(
                context, SdkInstance.getInstance(), null, accountName, account
            ).getEndUserMembership(
                com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityTokenRequest().setFacilityId(facilityId)
            ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Both arguments are passed as strings unchanged, nulls included. The context-taking
     * toApiResponse overload converts the HTTP response.
     */
    suspend fun getMyFacilities(
        includeAugmentedData: String?,
        limit: String?
    ): ApiResponse<List<Facility>> {
        return try {
            // This is a suspend call. Errors carried in the HTTP response are mapped by
            // toApiResponse, and thrown exceptions become ApiResponse.error.
            getCoreClient().rawRepository.getMyFacilities(includeAugmentedData, limit).toApiResponse(context)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * The facility comes from the service constructor, so the FacilityTokenRequest carries no
     * setters. Only the settings field of the customization is returned, or null when there is no
     * data.
     */
    fun getFacilitySettings(facilityId: String): ApiResponse<TileCollection> {
        return try {
            val settings = FacilityService(
                context,
                SdkInstance.getInstance(),
                null,
                facilityId,
                account
            ).getCustomization(
                FacilityTokenRequest()
            )
            ApiResponse.success(settings.data?.settings)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Reads the profile map from the extended profile. getUserDetails uses the same call but
     * returns the whole response. Here data is dereferenced without ?., so a missing payload has
     * no success(null) path.
     */
    fun getUserAttributes(): ApiResponse<Map<String, String>> {
        return try {
            val service = getUserWebClient(accountName)
            val response = service.fetchExtendedProfile(AppFilterRequest())
            ApiResponse.success(response.data.getProfile())
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Asks for the tracking result details with the workout-result flag set to false and returns
     * only trackingActivityResult.
     */
    fun getPerformedActivity(performedActivityId: String): ApiResponse<PerformedActivity> {
        return try {
            val service = getTrainingUserClient()
            val response = service.getTrackingActivityResultDetails(
                PerformedActivityRequest()
                    .setWorkoutResult(false)
                    .setPerformedActivityId(performedActivityId)
            )

            ApiResponse.success(response.data?.trackingActivityResult)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Lists the record categories for the app id. The service is not tied to the user's account
     * name.
     */
    fun getChallenges(): ApiResponse<List<RecordCategoryInfo>> {
        return try {
            val challengesService = RecordCategoriesService(
                context,
                SdkInstance.getInstance(),
                null,
                context.getString(R.string.lorlalia_app_id),
                account
            )
            challengesService.getRecordCategories(ApplicationTokenInput())
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Personal records sorted by time. The list comes from data.getRecords(), read without a null
     * check.
     */
    fun getActiveChallenges(): ApiResponse<List<RecordEntry>> {
        return try {
            val challenges = UserChallengeService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )
            ApiResponse.success(
                challenges.getMyPersonalRecords(
                    ChallengeRankingInput().setSortByTime(true)
                ).data.getRecords()
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * Suspend call on the core client's raw repository. Its errors are mapped by
     * toApiResponse(context) in the same way as getMyFacilities.
     */
    suspend fun getSsoAuthToken(): ApiResponse<AuthSsoResponse> {
        return try {
            getCoreClient().rawRepository.getSsoAuthToken().toApiResponse(context)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * Suggested challenges for the facility with a fixed window: from 1 to 10.
     */
    fun getFacilityChallenges(facilityId: String): ApiResponse<List<ChallengeSummary>> {
        return try {
            val challenges = UserChallengeService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )

            ApiResponse.success(
                challenges.getSuggestedChallenges(
                    ExcludeChallengeInput().setFacilityId(facilityId).setFrom(1).setTo(10)
                ).data?.getItems()
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Despite the method name, this returns the time zone list from RemoteApplicationService,
     * using service_domain and the app id.
     */
    fun getAppPermissions(): ApiResponse<List<TimeZoneInfo>> {
        return try {
            RemoteApplicationService(
                context,
                SdkInstance.getInstance(),
                context.getString(R.string.service_domain),
                context.getString(R.string.lorlalia_app_id),
                account
            ).getTimeZones(PlainRequest()).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Same endpoint as getPerformedActivity. It adds the performed date and leaves the
     * workout-result flag unset.
     */
    fun getLogBookEntry(logBookId: String, date: Date): ApiResponse<PerformedActivity> {
        return try {
            ApiResponse.success(
                getTrainingUserClient()
                    .getTrackingActivityResultDetails(
                        PerformedActivityRequest()
                            .setPerformedActivityId(logBookId)
                            .setPerformedDate(date)
                    ).data?.trackingActivityResult
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Returns only the trainingProgram of the facility, using the training-service
     * FacilityTokenRequest2.
     */
    fun getTrainingPlan(facilityId: String): ApiResponse<TrainingProgram2> {
        return try {
            ApiResponse.success(
                TrainingUserService(
                    context, SdkInstance.getInstance(), environment, accountName, account
                ).getFacilityTrainingProgram(
                    FacilityTokenRequest2().setFacilityId(facilityId)
                ).data?.trainingProgram
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * facilityId may be null and is sent as is. The window is fixed: from 1 to 5. Unlike
     * getChallengesPage, these inputs take from/to, not from/limit.
     */
    fun getChallengeEntries(facilityId: String?): ApiResponse<List<JoinedChallenge>> {
        return try {
            val challenges = UserChallengeService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )

            ApiResponse.success(
                challenges.getMyChallenges(
                    FacilityHistoryInput().setFacilityId(facilityId).setFrom(1).setTo(5)
                ).data?.getItems()
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }


    /**
     * Same shape as getChallengeEntries, but for closed challenges, using a FacilityRankingInput
     * with the same fixed window from 1 to 5.
     */
    fun getChallengeResults(facilityId: String?): ApiResponse<List<ChallengeEntry>> {
        return try {
            val challenges = UserChallengeService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )

            ApiResponse.success(
                challenges.getMyClosedChallenges(
                    FacilityRankingInput().setFacilityId(facilityId).setFrom(1).setTo(5)
                ).data?.getItems()
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }


    /**
     * The counters list needs no parameters beyond the session token request. The whole response
     * goes through toApiResponse.
     */
    fun getTrainingSummary(): ApiResponse<ActivityStats> {
        return try {
            getTrainingUserClient()
                .getCountersList(SessionTokenRequest())
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * The device client is built with service_domain. map applies AssignedDevicesMapper to the
     * response, and the mapper turns a null devices field into an empty list.
     */
    fun getAssignedDevices(): ApiResponse<List<Device>> {
        return try {
            val service = UserDeviceClient(
                context,
                SdkInstance.getInstance(),
                context.getString(R.string.service_domain),
                accountName,
                account
            )
            service.getAssignedDevices(
                AssignedDevicesInput()
            ).map(AssignedDevicesMapper)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Same request as getUserAttributes, but the whole SocialProfiles response is converted,
     * errors included.
     */
    fun getUserDetails(): ApiResponse<SocialProfiles> {
        return try {
            getUserWebClient(accountName)
                .fetchExtendedProfile(
                    AppFilterRequest()
                )
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Returns only the facilities of the given chain, or success(null) when there is no data.
     */
    fun getFacilitiesByChain(chainId: String): ApiResponse<List<Facility3>> {
        return try {
            ApiResponse.success(
                getUserWebClient(accountName)
                    .getMyFacilities(
                        ChainTokenRequest().setChainId(chainId)
                    ).data?.facilities
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * Converts the full getNordeLioActions response for the facility.
     */
    fun getFacilityStatus(facilityId: String): ApiResponse<FacilityUserActions> {
        return try {
            getUserWebClient(accountName)
                .getNordeLioActions(
                    FacilityAccessRequest().setFacilityId(facilityId)
                )
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * The leaderboard request for raceId, page and limit is run with execute() inside this call.
     * It is then converted with the context-taking toApiResponse.
     */
    fun getActivityLeaderboard(
        raceId: String,
        page: Int,
        limit: Int
    ): ApiResponse<ActivityLeaderboard> {
        return try {
            getLeaderboardsClient()
                .getLeaderboardService()
                .getRaceLeaderboard(raceId, page, limit)
                .execute()
                .toApiResponse(context)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * Wraps data in success directly, without looking at the response's errors field, unlike
     * getDomainInfoPair.
     */
    fun getDomainConfig(domain: String): ApiResponse<ProfileDetails> {
        return try {
            getUserWebClient(accountName)
                .getDetails(
                    DomainTokenRequest().setDomain(domain)
                ).run {
                    ApiResponse.success(data)
                }
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Makes two requests in order and returns both payloads as a pair. If a response carries
     * errors, the method stops there.
     */
    fun getDomainInfoPair(domain: String): ApiResponse<Pair<ProfileDetails, SocialProfiles>> {
        return try {
            val profileDetailsResponse = getUserWebClient(accountName)
                .getDetails(
                    DomainTokenRequest().setDomain(domain)
                )
            // The return inside let leaves the whole method. So the first error message of the
            // details call becomes the result, and the extended-profile request is never sent. A
            // null message becomes an empty string.
            profileDetailsResponse.errors?.firstOrNull()?.let {
                return ApiErrorResponse(
                    it.errorMessage ?: ""
                )
            }

            val userAttributesResponse = getUserWebClient(accountName)
                .fetchExtendedProfile(
                    AppFilterRequest()
                )
            // Same early exit for the second call. Only the first error in the list is reported.
            userAttributesResponse.errors?.firstOrNull()?.let {
                return ApiErrorResponse(
                    it.errorMessage ?: ""
                )
            }

            // Reached only when neither response listed an error.
            ApiResponse.success(Pair(profileDetailsResponse.data, userAttributesResponse.data))
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * The service is built with service_domain here, while most UserWebService calls pass null. It
     * returns the getUsersThatCanBeMySelf list.
     */
    fun getPrivacyCategories(): ApiResponse<List<FacilityMember>> {
        return try {
            UserWebService(
                context,
                SdkInstance.getInstance(),
                context.getString(R.string.service_domain),
                accountName,
                account
            )
                .getUsersThatCanBeMySelf(
                    TokenOnlyRequest()
                )
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * The privacy map travels on a joinFacility request, so saving these settings goes through the
     * join call for facilityId.
     */
    fun updateFacilityPrivacy(
        facilityId: String,
        privacySettings: Map<String, Boolean>
    ): ApiResponse<Boolean> {
        return try {
            val service = UserWebService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )
            val request = FacilityUserStatusRequest()
                .setFacilityId(facilityId)
                .setPrivacySettings(privacySettings)
            val response = service.joinFacility(request)
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * retrieveActions is sent as sendRequestToDeleteData on the unJoinFacility request. Example:
     * true asks for the facility's data deletion along with leaving.
     */
    fun updateFacilityFlag(facilityId: String, retrieveActions: Boolean): ApiResponse<Boolean> {
        return try {
            val service = UserWebService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )
            val request = FacilityDataDeletionRequest()
                .setFacilityId(facilityId)
                .setSendRequestToDeleteData(retrieveActions)
            val response = service.unJoinFacility(request)
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Despite the method name, this marks the action plan item id as done, timesDone times, on
     * date. Failures are logged under the tag "Service", not the one the other methods use.
     */
    fun getPerformedActivityById(
        id: String,
        date: Date,
        timesDone: Int
    ): ApiResponse<UserAction> {
        return try {
            val response = getTrainingUserClient().markActionPlanItemDone(
                ActionPlanItemDoneRequest()
                    .setActionPlanItemId(id)
                    .setTimesDone(timesDone)
                    .setDoneOn(date)
            )
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("Service", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * The device is identified only by its type. No facility or server string is sent.
     */
    fun revokeUserDevice(type: DeviceTypes): ApiResponse<Boolean> {
        return try {
            UserDeviceClient(
                context,
                SdkInstance.getInstance(),
                context.getString(R.string.service_domain),
                accountName,
                account
            ).revokeDevice(
                RevokeUserDeviceInput().apply {
                    this.type = type
                }
            ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Flattens the profile into string extended-data keys and saves them with saveExtendedData.
     * Boolean getters are stored as their toString() text. The color, band and headphone values
     * are stored as returned.
     */
    fun updateUserProfile(userProfile: UserProfile): ApiResponse<Boolean> {
        return try {
            val data = HashMap<String, String?>()
            data["mwc_marketing_activities"] = userProfile.getIsMarketingActivities().toString()
            data["mwc_shealth"] = userProfile.getIsSHealth().toString()
            data["mwc_googlefit"] = userProfile.getIsGoogleFit().toString()
            data["mwc_user_color"] = userProfile.getColor()
            data["mwc_bthrband"] = userProfile.getBtleAdvertiseId()
            data["mwc_bthrband_name"] = userProfile.getNfcAdvertiseId()
            data["mwc_headphones"] = userProfile.getHeadphonesLastConnectedMAC()
            data["mwc_headphones_name"] = userProfile.getHeadphonesLastConnectedName()
            data["mwc_pushnotification_coaches"] = userProfile.getIsPushNotificationCoaches()
                .toString()

            // Only added when present, so a null leaves zwf_connected out of the map instead of
            // sending a value for it.
            if (userProfile.getZwfConnected() != null)
                data["zwf_connected"] = userProfile.getZwfConnected().toString()
            // getPrivacy() is dereferenced directly, so a null privacy value throws and the method
            // returns ApiResponse.error.
            data["mwc_privacy_visibility"] = userProfile.getPrivacy().getValue()
            getUserWebClient(accountName)
                .saveExtendedData(
                    AppFilterDeleteRequest().setData(data)
                )
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Sends the list tagged with CaloriesTrackerSourceTypes.GoogleFit. uploadSHealthActivities
     * differs only in the tag.
     */
    fun uploadGoogleFitActivities(list: List<TrackedActivityInput>): ApiResponse<Boolean> {
        return try {
            val response = getTrainingUserClient()
                .importThirdPartiesMovementTracker(
                    TrackedMovementsRequest()
                        .setTrackerType(CaloriesTrackerSourceTypes.GoogleFit)
                        .setTrackedMovement(list)
                )
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Same import call as uploadGoogleFitActivities, tagged CaloriesTrackerSourceTypes.SHealth.
     */
    fun uploadSHealthActivities(list: List<TrackedActivityInput>): ApiResponse<Boolean> {
        return try {
            val response = getTrainingUserClient()
                .importThirdPartiesMovementTracker(
                    TrackedMovementsRequest()
                        .setTrackerType(CaloriesTrackerSourceTypes.SHealth)
                        .setTrackedMovement(list)
                )
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Copies ten profile fields into one UserProfileRequest and returns the saved UserProfile3
     * through toApiResponse.
     */
    fun updateProfileFields(userProfile: UserProfile): ApiResponse<UserProfile3> {
        return try {
            getUserWebClient(accountName)
                .saveUserProfile(
                    UserProfileRequest()
                        .setEmail(userProfile.getEmail())
                        .setLanguageId(userProfile.getLanguageId())
                        .setTimeZoneId(userProfile.getTimeZoneId())
                        .setFirstName(userProfile.getFirstName())
                        .setLastName(userProfile.getLastName())
                        .setNickName(userProfile.getNickName())
                        .setBirthDate(userProfile.getBirthDate())
                        .setGender(userProfile.getGender())
                        .setPhoneNumber(userProfile.getPhoneNumber())
                        .setMeasurementSystem(userProfile.getMeasurementSystem())
                )
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Sends the feedback as a notify email with a fixed subject and the topic key as category.
     * Ratings are attached only when all four are non-null. If any one is null, no ratings map is
     * sent at all.
     */
    fun sendFeedback(
        facilityId: String,
        feedback: String,
        topic: UserFeedbackTopic,
        ratingWorkout: Int?,
        ratingResult: Int?,
        ratingBooking: Int?,
        ratingOutdoor: Int?,
        type: FeedbackTypes
    ): ApiResponse<Boolean> {
        return try {
            getUserWebClient(accountName).sendNotifyEmail(
                FeedbackRequest()
                    .setFacilityId(facilityId)
                    .setMailSubject("Lorlalia app user feedback")
                    .setMailBody(feedback)
                    .setCategory(topic.key)
                    .setType(type)
                    .apply {
                        // Each rating is keyed by its topic's key, lowercased with the default
                        // locale. Example: with the Workout key, ratingWorkout is stored under
                        // that key in lower case.
                        if (ratingWorkout != null && ratingResult != null && ratingBooking != null && ratingOutdoor != null) {
                            setRatings(mapOf(
                                Pair(UserFeedbackTopic.Workout.key.lowercase(Locale.getDefault()), ratingWorkout),
                                Pair(UserFeedbackTopic.Results.key.lowercase(Locale.getDefault()), ratingResult),
                                Pair(
                                    UserFeedbackTopic.ClassBooking.key.lowercase(Locale.getDefault()),
                                    ratingBooking
                                ),
                                Pair(
                                    UserFeedbackTopic.OutdoorTracking.key.lowercase(Locale.getDefault()),
                                    ratingOutdoor
                                ),
                            ))
                        }
                    }
            ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Saves params as extended data unchanged, through the same saveExtendedData call that
     * updateUserProfile uses.
     */
    fun updateUserProperties(params: Map<String, String>): ApiResponse<Boolean> {
        return try {
            val service = UserWebService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )
            val response = service.saveExtendedData(
                AppFilterDeleteRequest().setData(params)
            )
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Returns the workoutId from suggestMeAWorkout for the facility, or success(null) when there
     * is no data.
     */
    fun getFacilityCredential(facilityId: String): ApiResponse<String?> {
        return try {
            TrainingUserService(
                context,
                SdkInstance.getInstance(),
                environment,
                accountName,
                account
            ).suggestMeAWorkout(
                FacilityTokenLookupRequest().setFacilityId(facilityId)
            ).run { ApiResponse.success(data?.workoutId) }
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * The result is the done flag of the save response, so a response without data gives
     * success(null). The explicit return has the same effect as the try expression's value.
     */
    fun updateUserPrivacy(
        facilityId: String,
        userPrivacyMap: Map<String, Boolean>
    ): ApiResponse<Boolean> {
        return try {
            val service = UserWebService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )
            val response = service.saveFacilityUserPrivacySettings(
                FacilitySettingsRequest().setFacilityId(facilityId).setSettings(userPrivacyMap)
            )
            return ApiResponse.success(response.data?.done)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Re-encodes the image file as JPEG at quality 100, then Base64-encodes the bytes for the
     * upload request. BitmapFactory.decodeFile returns null for a missing or undecodable file, and
     * the compress call then throws, so that case ends as ApiResponse.error.
     */
    fun uploadProfilePhoto(filePath: String): ApiResponse<String?> {
        return try {
            val baos = ByteArrayOutputStream()
            val bitmap = BitmapFactory.decodeFile(filePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val imageBytes = baos.toByteArray()

            // Base64.DEFAULT inserts line breaks into the output. The string is sent exactly as
            // encoded.
            val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)

            val request = PictureUploadRequest().setPictureContent(encodedImage)
            val response = getUserWebClient(accountName).uploadPhoto(request)
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * type, serverString and facilityId are set on the input. The assigned Device comes back
     * through toApiResponse.
     */
    fun assignUserDevice(
        serverString: String,
        facilityId: String,
        type: DeviceTypes
    ): ApiResponse<Device> {
        return try {
            UserDeviceClient(
                context,
                SdkInstance.getInstance(),
                context.getString(R.string.service_domain),
                accountName,
                account
            ).assignDevice(
                AssignUserDeviceInput().apply {
                    this.type = type
                    this.serverString = serverString
                    this.facilityId = facilityId
                }
            ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Despite the method name, this deletes a tracking activity result. The id goes into the
     * service constructor, not the request. The account comes from
     * AccountHelper.getSavedAccount(context) rather than the inherited account, and the result is
     * the deleted flag.
     */
    fun getPerformedPhysicalActivity(id: String): ApiResponse<Boolean> {
        return try {
            PerformedActivityService(
                context,
                SdkInstance.getInstance(),
                id,
                AccountHelper.getSavedAccount(context)
            ).deleteTrackingActivityResult(
                PerformedPhysicalActivityRequest()
            ).run { ApiResponse.success(data?.deleted) }
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * Fetches workouts for the day range from..to and flattens the per-day groups into one list.
     * Days with no data give success(null).
     */
    fun getAllWorkouts(from: Int, to: Int): ApiResponse<List<LogbookItem>> {
        return try {
            val allWorkouts = getTrainingUserClient()
                .getActivitiesByDatesList(DayRangeWorkoutsRequest().setStartDay(from).setEndDay(to))
            ApiResponse.success(
                allWorkouts.data?.days?.run {
                    ArrayList<LogbookItem>().apply {
                        // this@run is the days collection and this is the new ArrayList. Lists are
                        // appended in the collection's iteration order. Example: groups [a, b]
                        // then [c] give [a, b, c].
                        this@run.forEach { (_, list) ->
                            this.addAll(list)
                        }
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    }

    /**
     * i is sent as the partition date, alongside the calendar event id.
     */
    fun getCalendarEvent(i: Int, calendarEventId: String): ApiResponse<EventParticipation> {
        return try {
            getUserWebClient(accountName)
                .getCalendarEventParticipationData(
                    CalendarEventTokenRequest()
                        .setCalendarEventId(calendarEventId)
                        .setPartitionDate(i)
                ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Despite the method name, this returns the user's coaches (StaffMember list) from
     * getMyCoaches.
     */
    fun getFacilitiesList(): ApiResponse<List<StaffMember>> {
        return try {
            val service = UserWebService(
                context,
                SdkInstance.getInstance(),
                null,
                accountName,
                account
            )
            val response = service.getMyCoaches(TokenPayloadRequest())
            response.toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

}
