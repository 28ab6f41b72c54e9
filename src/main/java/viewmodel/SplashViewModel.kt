package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.network.ApiErrorResponse
import app.network.ApiSuccessResponse
import app.network.Resource2
import app.user.UserService
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import kotlinx.coroutines.Dispatchers

/**
 * The launch route's data: the clubs the signed-in member belongs to.
 */
class SplashViewModel : ViewModel() {

    /** Loading, then the member's clubs, or an error with the server's message. */
    fun loadFacilities(context: Context): LiveData<Resource2<List<Facility>>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val service = UserService(context.applicationContext, AppVersionConfig)
        when (val response = service.getMyFacilities(null, null)) {
            is ApiSuccessResponse -> emit(Resource2.success(response.body))
            is ApiErrorResponse -> emit(Resource2.error(response.errorMessage))
        }
    }
}
