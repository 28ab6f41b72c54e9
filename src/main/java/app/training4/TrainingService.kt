package app.training4

import android.content.Context
import android.util.Log
import app.auth.AccountHelper
import app.client.BaseClient
import app.client.BaseClient.ClientConfig
import app.client.SdkInstance
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.service.FacilityService
import app.service.TrainingUserService
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationMapContainer
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile
import com.solnotor.lorlalia.sdk.android.aspirations.service.user.input.TokenPayload
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.training.model.ActivityList
import com.solnotor.lorlalia.sdk.android.training.model.ActivityShareResult
import com.solnotor.lorlalia.sdk.android.training.model.ActivityTracking
import com.solnotor.lorlalia.sdk.android.training.model.NewTrackingActivityTypes
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDetails
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2
import com.solnotor.lorlalia.sdk.android.training.model.SuggestedWorkout
import com.solnotor.lorlalia.sdk.android.training.model.TimeForWorkoutTypes
import com.solnotor.lorlalia.sdk.android.training.model.TimesForWeekTypes
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramRenewal
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSearchResult
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSummary
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingProgramResponse
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityTokenInput
import com.solnotor.lorlalia.sdk.android.training.service.physicalactivity.input.GuideMeTextRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.ActivityHistoryRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenQueryRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.GoalWorkoutPlanRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.LibraryTrainingProgramAssignRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrackingResultRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingProgramRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutPlanRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutSessionRequest
import java.util.Date

/**
 * Wraps training SDK calls so that each returns an ApiResponse; exceptions are logged and turned
 * into error responses instead of propagating.
 */
open class TrainingService constructor(
    context: Context,
    config: ClientConfig
) : BaseClient(context, config) {

    /**
     * This API allows to retrieve the information about the specified physical activity.
     *
     * @param physicalActivityId Id of the physical activity.
     * @return [ApiResponse] with the result of the operation
     */
    fun getPhysicalActivity(
        physicalActivityId: String
    ): ApiResponse<ActivityTracking> {
        return try {
            // An empty GuideMeTextRequest is sent; only the activity id selects what is returned.
            val body = getDeviceClient(physicalActivityId)
                .getTrackingActivityDetails(GuideMeTextRequest())
            ApiResponse.success(body.data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * This API allows to retrieve the training preferences of the facility.
     *
     * @param token Token to access facilities.
     * @return [ApiResponse] with the result of the operation
     */
    fun getActivityFacilityInfo(
        token: String?,
        facilityId: String,
    ): ApiResponse<TrainingPreferences> {
        return try {
            // The caller's token, which may be null, picks the service used to read the facility's
            // search filters.
            val service = getTrainingUserClient(token)
            val body = FacilityTokenQueryRequest().setFacilityId(facilityId)
            ApiResponse.success(service.getTrainingPlanSearchFilters(body).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Perform an activity
     *
     * @param facilityId Id of the facility where the physical measurements have been performed.
     * @param physicalActivityId Identifier of the activity performed
     * @param performedOn Date and time when the activity has been performed
     * @param properties Measured physical properties
     * @return [ApiResponse] with the result of the operation
     */
    fun addPerformedActivity(
        facilityId: String,
        physicalActivityId: String,
        shareActivityToCoFacility: Boolean?,
        performedOn: Date,
        properties: List<MeasurementValue>
    ): ApiResponse<ActivityShareResult> {
        return try {
            val service = this.getTrainingUserClient()

            // The facility id is sent only when sharing is explicitly true; both null and false
            // keep the activity off the facility.
            val request = TrackingResultRequest()
                .setFacilityId(if (shareActivityToCoFacility == true) facilityId else null)
                .setTrackingActivityResult(
                    PhysicalActivityDetails()
                        .setPhysicalActivityId(physicalActivityId)
                        .setPerformedDate(performedOn)
                        .setPhysicalProperties(properties)
                )

            val response = service.saveTrackingActivityResult(request)
            // A success result is built only when the response carries no errors; otherwise every
            // error message is joined into a single error response.
            if (response.errors.isNullOrEmpty()) {
                ApiResponse.success(response.data)
            } else {
                ApiErrorResponse(response.errors.joinToString { it.errorMessage })
            }
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * This API allows to search for a list of suggested training programs
     *
     * @param facilityId Id of the facility where the programs have been suggested from.
     * @param timesForWeek Times per week the program has to be done
     * @param timeForWorkout Average duration of a workout
     * @param expertiseLevel Expertise level the program has to be suited for
     * @param oSpecificGoal Specific goal the programs have to be suited for. Can be null
     * @param from Starting element (included) of the results (used for pagination)
     * @param to Last element (included) of the results (used for pagination)
     * @return [ApiResponse] with the result of the operation
     */
    fun searchTrainingPrograms(
        facilityId: String,
        timesForWeek: TimesForWeekTypes?,
        timeForWorkout: TimeForWorkoutTypes?,
        expertiseLevel: ExpertiseLevelTypes?,
        oSpecificGoal: SpecificGoal2?,
        from: Int,
        to: Int,
    ): ApiResponse<TrainingProgramSearchResult> {
        return try {
            val service = this.getTrainingUserClient()

            // When no workout duration is given, the search defaults to 45 to 60 minutes, while
            // the other null criteria are passed through unchanged.
            val request = GoalWorkoutPlanRequest()
                .setTimesForWeek(timesForWeek)
                .setTimeForWorkout(
                    timeForWorkout ?: TimeForWorkoutTypes.Between45and60minutes
                )
                .setExpertiseLevel(expertiseLevel)
                .setSpecificGoal(oSpecificGoal?.specificGoalType)
                .setFrom(from)
                .setTo(to)
                .setFacilityId(facilityId)

            ApiResponse.success(service.searchUserTrainingProgram(request).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * This API allows to search for a list of suggested training programs
     *
     * @param facilityId Id of the facility where the programs have been suggested from.
     * @param timesForWeek Times per week the plan has to be done
     * @param timeForWorkout Average duration of a workout
     * @param expertiseLevel Expertise level the plan has to be suited for
     * @param aspirationProfile Aspiration profile having the main and secondary aspiration
     * @param from Starting element (included) of the results (used for pagination)
     * @param to Last element (included) of the results (used for pagination)
     * @return [ApiResponse] with the result of the operation
     */
    fun searchTrainingPlans(
        facilityId: String,
        timesForWeek: TimesForWeekTypes?,
        timeForWorkout: TimeForWorkoutTypes?,
        expertiseLevel: ExpertiseLevelTypes?,
        aspirationProfile: AspirationProfile?,
        from: Int,
        to: Int,
    ): ApiResponse<TrainingProgramSearchResult> {
        return try {
            val service = this.getTrainingUserClient()

            // This builds the same search as searchTrainingPrograms, but keyed by the main and
            // secondary aspiration instead of a specific goal.
            val request = WorkoutPlanRequest()
                .setTimesForWeek(timesForWeek)
                .setTimeForWorkout(
                    timeForWorkout ?: TimeForWorkoutTypes.Between45and60minutes
                )
                .setExpertiseLevel(expertiseLevel)
                .setMainAspiration(aspirationProfile?.mainAspiration)
                .setSecondaryAspiration(aspirationProfile?.secondaryAspiration)
                .setFrom(from)
                .setTo(to)
                .setFacilityId(facilityId)

            ApiResponse.success(service.searchUserTrainingProgramByAspiration(request).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Retrieve a training program
     *
     * @param trainingProgramId Id of the training program to be retrieved.
     * @param facilityId Id of the facility where the program has been searched from.
     * @return [ApiResponse] with the result of the operation
     */
    fun getTrainingProgram(
        trainingProgramId: String,
        facilityId: String
    ): ApiResponse<SuggestedWorkout> {
        // Account and user id are read outside the try block, so any exception raised here reaches
        // the caller instead of becoming an error response.
        val account = AccountHelper.getSavedAccount(context)
        val userId = AccountHelper.getUserId(context, account)
        // With a null access token, the service is given the account and user id instead.
        val service = TrainingUserService(
            context,
            SdkInstance.getInstance(),
            null,
            userId,
            account
        )
        // The library program is assigned to the user, with the given facility recorded as the
        // assigner, and the assigned program is returned.
        val body = LibraryTrainingProgramAssignRequest().apply {
            setLibraryTrainingProgramId(trainingProgramId).setAssignedByFacilityId(facilityId)
        }

        return try {
            ApiResponse.success(service.assignTrainingProgram(body).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Retrieve the aspirations
     *
     * @return [ApiResponse] with the result of the operation
     */
    fun getAspirations(): ApiResponse<AspirationMapContainer> {
        return try {
            // A fresh authenticated client is built for each call, and an empty token payload is
            // sent.
            ApiResponse.success(authClient.fetchAspirationMap(TokenPayload()).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Retrieve the details of a training program
     *
     * @param trainingProgramId Id of the training program to be retrieved.
     * @param facilityId Id of the facility where the program has been searched from.
     * @return [ApiResponse] with the result of the operation
     */
    fun getTrainingProgramDetails(
        trainingProgramId: String,
        facilityId: String
    ): ApiResponse<UserTrainingProgramResponse> {
        // These lookups run outside the try block, the same as in getTrainingProgram, so their
        // failures are thrown to the caller.
        val account = AccountHelper.getSavedAccount(context)
        val userId = AccountHelper.getUserId(context, account)
        val service = TrainingUserService(context,
            SdkInstance.getInstance(),
            null,
            userId,
            account
        )
        val body: TrainingProgramRequest = TrainingProgramRequest().apply {
            setLibraryTrainingProgramId(trainingProgramId)
            // Asks for the program's physical activities so the details include them.
            setShowPhysicalActivities(true).setFacilityId(facilityId)
        }
        return try {
            ApiResponse.success(service.getLibraryUserTrainingProgram(body).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Retrieve the details of a workout
     *
     * @param workoutId Id of the workout to be retrieved.
     * @param facilityId Id of the facility where the workout has been searched from.
     * @return [ApiResponse] with the result of the operation
     */
    fun getWorkout(
        workoutId: String,
        facilityId: String
    ): ApiResponse<TrainingProgramRenewal> {
        // These lookups also sit outside the try block, so their exceptions propagate to the
        // caller.
        val account = AccountHelper.getSavedAccount(context)
        val userId = AccountHelper.getUserId(context, account)
        val service =
            TrainingUserService(context,
                SdkInstance.getInstance(),
                null,
                userId,
                account)
        val body = WorkoutSessionRequest().apply {
            setLibraryWorkoutSessionId(workoutId)
            // Workloads are requested along with the workout session.
            this.setFacilityId(facilityId).setShowWorkloads(true)
        }
        return try {
            ApiResponse.success(service.getLibraryUserWorkoutSession(body).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Retrieve the training programs suggested by the facility.
     *
     * @param facilityId Id of the facility.
     * @return [ApiResponse] with the result of the operation
     */
    fun getFacilityActivityTypes(
        facilityId: String
    ): ApiResponse<List<TrainingProgramSummary>> {
        return try {
            // This uses the inherited account, not a freshly loaded saved account, and a null
            // token.
            val service = FacilityService(
                context,
                SdkInstance.getInstance(),
                null,
                facilityId,
                account
            )
            val response = service.getSuggestedTrainingPrograms(FacilityTokenInput())
            // A missing response body gives a successful response holding null, not an error.
            ApiResponse.success(response.data?.suggestedPrograms)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }


    /**
     * Search tracking activity history
     *
     * @param facilityId Id of the facility which the tracking activities have been
     * @param filterText Text to search within the tracking activities history
     * @param from Starting element (included) of the results (used for pagination)
     * @param to Last element (included) of the results (used for pagination)
     * @param filter List of types of tracking activities to search
     * @return [ApiResponse] with the result of the operation
     **/
    fun searchTrackingActivities(
        facilityId: String,
        filterText: String?,
        from: Int?,
        to: Int?,
        filter: List<NewTrackingActivityTypes>,
    ): ApiResponse<ActivityList> {
        return try {
            val service = this.getTrainingUserClient()
            // Results are limited to the given facility; a null filter text, from or to is passed
            // through unchanged.
            val activityHistoryRequest = ActivityHistoryRequest()
                .setOnlyThisFacility(facilityId)
                .setFilterText(filterText)
                .setFrom(from)
                .setTo(to)
                .setNewTrackingActivityTypeFilter(filter)
            ApiResponse.success(service.searchTrackingActivities(activityHistoryRequest).data)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }
}
