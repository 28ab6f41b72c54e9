/*
 * Turns user data service calls into LiveData streams that run on the IO dispatcher. Each stream
 * emits a loading state first, then success or error depending on whether the response is an
 * ApiSuccessResponse.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.network.ApiSuccessResponse
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import kotlinx.coroutines.Dispatchers
import user.UserDataRepository

open class UserRepository(
    private val service: UserDataRepository
) {

    /**
     * This function update user consent.
     */
    fun acceptEndUserPolicy(
        isOver13: Boolean
    ): LiveData<Resource2<String>> = liveData(Dispatchers.IO) {
        // Loading goes out before the suspending service call, so observers can show progress
        // while it waits.
        emit(Resource2.loading())
        val response = service.updateConsent(isOver13)
        if (response is ApiSuccessResponse) {
            emit(Resource2.success(response.body))
        }
        else {
            // Every non-success response maps to the same error, with an empty message and no
            // data.
            emit(Resource2.error("", null))
        }
    }

    /**
     * This function get user settings.
     */
    fun getUserProfile(
        userId: String?
    ): LiveData<Resource2<UserModel>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val response = service.getUserSettings(userId)
        if (response is ApiSuccessResponse) {
            // The raw settings result is turned into a UserModel before observers receive it.
            emit(
                Resource2.success(
                    UserModel.fromUserProfileResult(
                        response.body
                    )
                )
            )
        }
        else {
            emit(Resource2.error("", null))
        }
    }

    /**
     * This function save user profile configuration.
     */
    fun saveUserProfile(
        userProfile: UserModel
    ): LiveData<Resource2<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val response = service.saveUserProfile(userProfile)
        if (response is ApiSuccessResponse) {
            // Picture, height and weight uploads run one after another, each only when its field
            // is set. Their responses are only logged, so success is emitted even if one of them
            // fails.
            if (userProfile.pictureContent != null) {
                val res = service.uploadPicture(
                    userProfile.pictureContent!!
                )
                Log.d(TAG, "$res")
            }
            if (userProfile.height != null) {
                val res = service.addHeight(
                    userProfile.height!!.toDouble()
                )
                Log.d(TAG, "$res")
            }
            if (userProfile.weight != null) {
                val res = service.addWeight(
                    userProfile.weight!!.toDouble()
                )
                Log.d(TAG, "$res")
            }
            emit(Resource2.success(true))
        } else {
            // Unlike the other methods, the error here carries false as data rather than null.
            emit(Resource2.error("", false))
        }
    }

    companion object {
        private const val TAG = "UserRepository"
    }

}
