/*
 * Gives the barcode screen two operations: fetching a facility's barcode and submitting a new one.
 * Both go through a FacilityRepository that getRepository builds on first use and keeps until
 * onCleared drops it. Submission results then pass through ErrorMessageMapper, which replaces the
 * message on error results with a localized string before observers see them.
 */
package facility.viewmodel

import android.content.Context
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import reflection.AppComponents
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.network.Resource2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeBody
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeResponse
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import retrofit2.HttpException

open class BarcodeViewModel : ViewModel() {

    private var repository: FacilityRepository? = null

    override fun onCleared() {
        repository = null
        AppComponents.clear()
    }

    fun getFacilityBarcode(context: Context, facilityId: String, forceRefresh: Boolean): LiveData<Resource2<BarcodeResponse>> {
        return getRepository(context).getBarcode(facilityId, forceRefresh)
    }

    /**
     * Builds the repository on the first call and reuses it afterwards. After onCleared sets the
     * field to null, the next call builds a fresh one. Only the application context is passed in,
     * so the cached repository does not hold the caller's Activity.
     */
    protected fun getRepository(context: Context): FacilityRepository {
        var repository = repository
        if (repository == null) {
            synchronized(this) {
                repository = FacilityRepository(
                    FacilityService(context.applicationContext, AppVersionConfig),
                    FacilityStorage(context.applicationContext)
                )
                this.repository = repository
            }
        }
        return repository!!
    }

    /**
     * Each call makes a new mapper around the caller's context. map applies it to every value the
     * repository emits while the returned LiveData is observed.
     */
    fun submitBarcode(context: Context, facilityId: String, barcode: String): LiveData<Resource2<Unit>> {
        return getRepository(context)
                .saveBarcode(BarcodeBody(facilityId, barcode))
                .map(ErrorMessageMapper(context)::apply)
    }

    /**
     * Map the response to a user friendly message
     */
    class ErrorMessageMapper(private val context: Context) : Function<Resource2<Unit>, Resource2<Unit>> {
        override fun apply(response: Resource2<Unit>): Resource2<Unit> {
            // Only ERROR results change. An HttpException with code 409 gets the 409-specific
            // text. Any other code, such as 500, or any non-HTTP exception gets the generic text.
            // The same object is mutated and returned.
            if (response.status == Status.ERROR) {
                val newMessage = if (response.exception is HttpException) {
                    val e = response.exception
                    if (e.code() == 409) {
                        context.getString(R.string.barcode_input_error_409_description)
                    } else {
                        context.getString(R.string.barcode_input_error_description)
                    }
                } else{
                    context.getString(R.string.barcode_input_error_description)
                }
                response.message = newMessage
            }
            return response
        }
    }
}
