/*
 * Sends profile, consent, photo and body measurement updates for the account saved on the device.
 * Every call looks up the saved account and its user id through AccountHelper, builds a fresh user
 * or biometrics service bound to them, sends one request and returns only the response's data
 * wrapped in ApiResponse. Exceptions from the service call are logged and returned as errors. The
 * account lookup and request building happen before try, so failures there reach the caller.
 */
package user

import android.content.Context
import android.util.Log
import app.auth.AccountHelper
import app.client.SdkInstance
import app.lorlalia.service.UserWebService
import app.network.ApiResponse
import biometrics.client.BiometricsClient
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.HeightMeasurementRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.WeightMeasurementRequest
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.core.model.UserProfile3
import com.solnotor.lorlalia.sdk.android.core.service.user.input.BrandedFacilityRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.PictureUploadRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserConsentRequest
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import java.util.Calendar

open class UserDataRepository(private val context: Context) {

    /**
     * The account is looked up again on every call, so a change of saved account applies to the
     * next request.
     */
    private fun createBiometricService(): BiometricsClient {
        val account = AccountHelper.getSavedAccount(context)
        val userId = AccountHelper.getUserId(context, account)
        return BiometricsClient(context,
                SdkInstance.getInstance(),
                null,
                userId,
                account)
    }

    private fun createUserService(): UserWebService {
        val account = AccountHelper.getSavedAccount(context)
        val userId = AccountHelper.getUserId(context, account)
        return UserWebService(context,
                SdkInstance.getInstance(),
                null,
                userId,
                account)
    }

     fun updateConsent(offerAccepted:Boolean): ApiResponse<String> {
        val userService = createUserService()
        // Policy and sensitive-data consent are always sent as accepted; only marketing follows
        // offerAccepted.
        val userConsentRequest = UserConsentRequest()
                .setPolicy(true)
                .setAcceptSensitiveDataProcessing(true)
                .setMarketing(offerAccepted)
        return try {
            ApiResponse.factory.success(userService.acceptEndUserPolicyStatement(userConsentRequest).data)
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun getUserSettings(chainId:String?): ApiResponse<UserProfile3> {
        val userWebService = createUserService()
        // chainId may be null and is passed to the request as given.
        val request = BrandedFacilityRequest().setChainId(chainId)
        return try {
            ApiResponse.factory.success(userWebService.getUserProfileLatest(request).data)
        } catch (error: Exception) {
            Log.e("CatchApiResponse", error.message.toString(), error)
            ApiResponse.factory.error(error)
        }
    }

    fun addHeight(height: Double): ApiResponse<String?> {
        val biometricService = createBiometricService()
        val input = HeightMeasurementRequest()
        // Height comes in centimetres and is sent in metres
        input.setHeight(height / 100)
        // The measurement is stamped with the device's current time.
        input.setMeasurementDate(Calendar.getInstance().time)
        // The unit must match the divided value: an input of 175 goes out as 1.75 Meter.
        input.setMeasurementUnit(MeasurementUnitTypes.Meter)
        return try {
            ApiResponse.factory.success(biometricService.saveHeight(input).data)
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun saveUserProfile(model: UserModel): ApiResponse<UserProfile3> {
        val userService = createUserService()
        // The model is converted to the service input before try, so a conversion failure reaches
        // the caller.
        val input = UserModel.toSaveUserProfileInput(model)
        return try {
            ApiResponse.factory.success(userService.saveUserProfile(input).data)
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun addWeight(weight: Double): ApiResponse<String?> {
        val biometricService = createBiometricService()
        val input = WeightMeasurementRequest()
        // Weight is sent unchanged with the Kg unit, so 72.5 goes out as 72.5 Kg.
        input.setWeight(weight)
        input.setMeasurementDate(Calendar.getInstance().time)
        input.setMeasurementUnit(MeasurementUnitTypes.Kg)
        return try {
            ApiResponse.factory.success(biometricService.saveWeight(input).data)
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

    fun uploadPicture(pictureContent: String): ApiResponse<String> {
        // Same upload as AuthRepository.uploadPicture, but bound to the account saved on the
        // device rather than one the caller passes.
        val userService = createUserService()
        val pictureUploadRequest = PictureUploadRequest().setPictureContent(pictureContent)
        return try {
            ApiResponse.factory.success(userService.uploadPhoto(pictureUploadRequest).data)
        } catch (ioe: Exception) {
            Log.e("CatchApiResponse", ioe.message.toString(), ioe)
            ApiResponse.factory.error(ioe)
        }
    }

}
