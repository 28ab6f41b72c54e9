/*
 * Wraps the biometrics service calls in methods that return an ApiResponse instead of throwing.
 * Every public method takes the same path: it gets the client through newNotificationClient, fills
 * one SDK request object, calls the matching client method and converts the reply with
 * toApiResponse. Any Exception on that path is logged under the tag CatchApiResponse and returned
 * as an error response through the file-level fromException helper. Callers therefore check the
 * response rather than catching. The class holds no state of its own, so its methods can be called
 * in any order after construction.
 */
package biometrics.service

import android.content.Context
import android.util.Log
import app.client.BaseClient
import app.client.toApiResponse
import app.network.ApiResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.workout5.WorkoutClient
import biometrics.BiometricDescriptor
import biometrics.BiometricMeasure
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricHistory
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricSummary
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTarget
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricsSummary
import com.solnotor.lorlalia.sdk.android.biometrics.model.UserBiometricMeasurement
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.BiometricMeasurementsRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.BiometricTrendsRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.BiometricTypeRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.MeasurementAcquiredRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.MeasurementSaveRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.MeasurementUpdateRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.UserMeasurementTokenRequest
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes
import java.util.Calendar
import java.util.Date

/**
 * Lets each catch block build an ApiResponse<T> of its own result type from a Throwable, through
 * ApiResponse.error.
 */
private fun <T> ApiResponse.factory.fromException(e: Throwable): ApiResponse<T> = ApiResponse.error(e)

class BiometricsApi(
    context: Context, config: BaseClient.ClientConfig
) : BaseClient(context, config) {

    // Runs at construction: reads the workout service address from the string resources, gets or
    // creates the WorkoutClient for it and applies the app headers to it.
    init {
        val serviceUrl = context.getString(R.string.workout_service_address)
        val serviceClient = WorkoutClient.getOrCreate(serviceUrl)
        applyAppHeaders(serviceClient)
    }

    // Every request goes through this accessor, which returns biometricsClient, so the client used
    // by all methods is chosen in one place.
    private fun newNotificationClient() = biometricsClient

    // Fetches the history of one biometric descriptor. The startDate default is evaluated on each
    // call, so leaving it out means the moment of the call; trend defaults to TrendsTypes.All.
    fun getTrends(
        biometricDescId: String,
        startDate: Date = Calendar.getInstance().getTime(),
        trend: TrendsTypes = TrendsTypes.All
    ): ApiResponse<BiometricHistory> {
        return try {
            val client = newNotificationClient()
            val request = BiometricTrendsRequest().apply {
                setBiometricDescriptorId(biometricDescId)
                setStartDay(startDate)
                setTrends(trend)
            }
            val summary = client.getBiometricTrends(request)
            summary.toApiResponse()
        } catch (ex: Exception) {
            // Only Exception is caught, so Errors still propagate; a null ex.message is logged as
            // the text null.
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }

    // Fetches the latest measurements. A null list leaves the filter unset, while a non-null list,
    // even an empty one, is passed to setJustThese as it is.
    fun getBiometricDescriptors(
        list: List<BiometricTypes>? = null
    ): ApiResponse<BiometricSummary> {
        return try {
            val client = newNotificationClient()
            val request = BiometricMeasurementsRequest()

            list?.let {
                request.setJustThese(it)
            }

            val summary = client.getLastMeasurements(request)
            summary.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }

    /**
     * Saves one measurement with a value for each BiometricDescriptor in the Map
     */
    fun addMeasurementValues(
        measureDate: Date,
        measureValues: Map<BiometricDescriptor, Double>,
        measurementId: String
    ): ApiResponse<String> {
        // Builds one BiometricTarget per map entry, with the id and unit taken from the descriptor
        // key and the value from the map value; for example, a map of two descriptors saves one
        // measurement with two targets. An empty map sends an empty biometrics list, and
        // measurementId becomes the measure descriptor id.
        return try {
            val client = newNotificationClient()
            val request = MeasurementSaveRequest().apply {
                setMeasureDescriptorId(measurementId)
                setMeasurementDate(measureDate)
                setBiometrics(
                    measureValues.entries.map { entry ->
                        BiometricTarget().apply {
                            setBiometricDescriptorId(entry.key.id)
                            setValue(entry.value)
                            setMeasurementUnit(entry.key.unit)
                        }
                    }
                )
            }

            val summary = client.saveMeasurement(request)
            summary.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }

    // Single-value form of the save path: the unit is passed explicitly instead of coming from a
    // descriptor, and the request carries a list of exactly one target.
    fun addMeasurement(
        measureDate: Date,
        measureValue: Double,
        measureUnit: MeasurementUnitTypes,
        biometricDescriptorId: String,
        measureDescriptorId: String
    ): ApiResponse<String> {
        return try {
            val client = newNotificationClient()
            val request = MeasurementSaveRequest().apply {
                setMeasureDescriptorId(measureDescriptorId)
                setMeasurementDate(measureDate)
                setBiometrics(
                    listOf(BiometricTarget().apply {
                        setBiometricDescriptorId(biometricDescriptorId)
                        setValue(measureValue)
                        setMeasurementUnit(measureUnit)
                    })
                )
            }

            val summary = client.saveMeasurement(request)
            summary.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }

    // Uses MeasurementUpdateRequest and updateMeasurement instead of the save path, and returns
    // the resulting UserBiometricMeasurement rather than a String. A null userMeasurementId is
    // passed to the request unchanged.
    fun addMeasurementWithNote(
        measureDate: Date,
        measureValue: Double,
        measureUnit: MeasurementUnitTypes,
        biometricDescriptorId: String,
        measureDescriptorId: String,
        userMeasurementId: String?
    ): ApiResponse<UserBiometricMeasurement> {
        return try {
            val client = newNotificationClient()
            val request = MeasurementUpdateRequest().apply {
                setMeasureDescriptorId(measureDescriptorId)
                setUserMeasurementId(userMeasurementId)
                setMeasurementDate(measureDate)
                setBiometrics(
                    listOf(BiometricTarget().apply {
                        setBiometricDescriptorId(biometricDescriptorId)
                        setValue(measureValue)
                        setMeasurementUnit(measureUnit)
                    })
                )
            }

            val summary = client.updateMeasurement(request)
            summary.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }

    /**
     * Delete the given BiometricMeasure
     */
    fun deleteMeasurement(measure: BiometricMeasure): ApiResponse<Boolean> {
        return try {
            val client = newNotificationClient()
            // Only the measure's id is sent; no other field of the BiometricMeasure is read.
            val request = UserMeasurementTokenRequest().apply {
                setUserMeasurementId(measure.id)
            }

            val summary = client.deleteMeasurement(request)
            summary.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }

    // Loads the details of one stored measurement by its user measurement id.
    fun getMeasurement(measureId: String): ApiResponse<UserBiometricMeasurement> {
        return try {
            val client = newNotificationClient()
            val request = MeasurementAcquiredRequest().apply {
                setUserMeasurementId(measureId)
            }

            val summary = client.getMeasurementDetails(request)
            summary.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }

    // Sends a default BiometricTypeRequest on which nothing is set.
    fun getMeasurementTypes(): ApiResponse<BiometricsSummary> {
        return try {
            val summary = newNotificationClient().getMeasurementDescriptorList(
                BiometricTypeRequest())
            summary.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.fromException(ex)
        }
    }
}
