/*
 * Wraps training-related SDK calls. Each method builds a service or client, sends one request, and
 * returns its data in ApiResponse.success. Any Exception is logged under one tag and returned as
 * ApiResponse.error, so callers never see a throw. Three methods build application-level services
 * directly from the context, the SDK instance, appId and the inherited account. The others use the
 * getTrainingUserClient or getDeviceClient helpers from BaseClient. Each method returns only after
 * its service call has returned, so the caller chooses the thread it runs on.
 */
package app.remote.training

import android.content.Context
import android.util.Log
import app.client.BaseClient
import app.client.SdkInstance
import app.lorlalia.service.RemoteApplicationService
import app.network.ApiResponse
import app.service.TrainingApplicationService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.common.model.SortTypes
import com.solnotor.lorlalia.sdk.android.core.model.ConnectedDevice
import com.solnotor.lorlalia.sdk.android.core.service.application.input.ConfirmationRequest
import com.solnotor.lorlalia.sdk.android.training.model.ActivityTracking
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentSortFieldTypes
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentUsage
import com.solnotor.lorlalia.sdk.android.training.model.ItemPage
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData
import com.solnotor.lorlalia.sdk.android.training.model.SavePerformedActivityResult
import com.solnotor.lorlalia.sdk.android.training.model.TrainingLastUpdate
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutTags
import com.solnotor.lorlalia.sdk.android.training.service.application.input.ApplicationRequestBody
import com.solnotor.lorlalia.sdk.android.training.service.application.input.ApplicationTokenInput
import com.solnotor.lorlalia.sdk.android.training.service.physicalactivity.input.GuideMeTextRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.EquipmentSearchRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRecordRequest
import java.util.Date

class TrainingApi(context: Context, config: BaseClient.ClientConfig) : BaseClient(context, config) {
    /**
     * Read once from string resources at construction and passed to every application-level
     * service built below.
     */
    private val appId = context.getString(R.string.lorlalia_app_id)

    /**
     * Despite the method name, the data returned is the equipment tag set, fetched with an empty
     * ApplicationTokenInput.
     */
    fun fetchTrainingOverview(): ApiResponse<WorkoutTags> {
        try {
            val service = TrainingApplicationService(
                context,
                SdkInstance.getInstance(),
                null,
                appId,
                account
            )
            val request = ApplicationTokenInput()
            return ApiResponse.success(service.fetchEquipmentTags(request).data)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            return ApiResponse.error(ex)
        }
    }

    /**
     * Requests equipment sorted by name in ascending order, with no filters, starting at 1 and
     * limited to 2000 entries in one call.
     */
    fun fetchEquipmentList(): ApiResponse<List<EquipmentUsage>?> {
        try {
            val service = getTrainingUserClient()
            val request = EquipmentSearchRequest().setSortField(
                EquipmentSortFieldTypes.SortByEquipmentName
            ).setSortOrder(
                SortTypes.Asc
            ).setAllNoFilter(
                true
            ).setLimits(2000).setFrom(1)
            // If the response has no data, the safe call yields success with a null list rather
            // than an error.
            return ApiResponse.success(service.searchEquipment(request).data?.items)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            return ApiResponse.error(ex)
        }
    }

    /**
     * The date comes from the equipment last-update call, and a missing payload gives success with
     * null.
     */
    fun fetchServerDate(): ApiResponse<Date?> {
        try {
            val service = TrainingApplicationService(
                context,
                SdkInstance.getInstance(),
                null,
                appId,
                account
            )
            val request = ApplicationRequestBody()
            return ApiResponse.success(service.fetchEquipmentLastUpdate(request).data?.lastUpdate)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            return ApiResponse.error(ex)
        }
    }

    fun fetchPhysicalActivity(physicalActivityId: String): ApiResponse<ActivityTracking> {
        try {
            // The device client is chosen by the activity id, and guide-me text is explicitly not
            // requested, which keeps the tracking details lean.
            return ApiResponse.success(getDeviceClient(physicalActivityId).getTrackingActivityDetails(
                GuideMeTextRequest().setRetrieveGuideMeText(
                    false
                )
            ).data)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            return ApiResponse.error(ex)
        }
    }

    fun fetchEquipment(equipmentCode: String): ApiResponse<ConnectedDevice> {
        try {
            // RemoteApplicationService is built with the same arguments as the training service,
            // but here it logs in by the equipment code.
            val service = RemoteApplicationService(
                context,
                SdkInstance.getInstance(),
                null,
                appId,
                account
            )
            // With login left enabled, the code both identifies the equipment and performs a
            // login; the connected device is what is returned.
            val request = ConfirmationRequest().setDisableLogin(false).setCode(equipmentCode)
            return ApiResponse.success(service.loginByCode(request).data)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            return ApiResponse.error(ex)
        }
    }

    /**
     * Records one performed activity whose only summary value is its duration, given in seconds.
     */
    fun saveWorkoutDuration(
        facilityId: String,
        physicalActivityId: String,
        totalSeconds: Double
    ): ApiResponse<SavePerformedActivityResult> {
        try {
            // STEP 1. Create the summary data holding the workout duration.
            val summaryData = PhysicalActivityData().setData(
                listOf(
                    (MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.Duration)
                        .setUnitOfMeasure(MeasurementUnitTypes.Sec)
                        .setValue(totalSeconds)),
                )
            )

            // STEP 2. Create the actual request action using the newly created summary data.
            val request =
                PerformedActivityRecordRequest().setFacilityId(facilityId)
                    .setPhysicalActivityId(physicalActivityId).setManuallyDone(false)
                    .setSummaryData(summaryData)
            // Sent through the training user client, unlike the application-level services above.
            return ApiResponse.success(getTrainingUserClient().savePerformedPhysicalActivity(request).data)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            return ApiResponse.error(ex)
        }
    }
}
