/*
 * Exposes the core service to callers in two ways. The lookups are suspend functions that hand
 * each raw service response to a mapper object through mapResult and return a Result. sendLog and
 * shareContactsInfo instead return LiveData, which first emits a loading state and then the
 * service outcome converted with toResource. The storage and service are passed to the base
 * repository constructor.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.toResource
import app.client.toResult
import app.client.mapResult
import app.network.Resource2
import app.result.Result
import app.service.core.CoreService
import app.storage.BaseServiceRepository
import com.solnotor.lorlalia.core.local.CoreStorage
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.CountryInfo
import kotlinx.coroutines.Dispatchers

class CoreRepository(
    storage: CoreStorage,
    service: CoreService,
) : BaseServiceRepository<CoreStorage, CoreService>(storage, service) {

    suspend fun getCountryInfoList(): Result<List<CountryInfo>> =
        service.getCountryInfoList().mapResult(CountryListMapper)

    suspend fun getTgAppAccessLink(): Result<String> =
        service.getTgAppAccessLink().mapResult(AccessLinkMapper)

    /**
     * Uses the facility-specific mapper, which also turns a missing short link into an empty
     * string.
     */
    suspend fun getTgAppAccessLinkByFacility(facilityId: String): Result<String> =
        service.getTgAppAccessLinkByFacility(
            facilityId
        ).mapResult(FacilityAccessLinkMapper)

    fun sendLog(
        message: String,
        logLevel: String,
        facilityId: String,
        deviceData: Map<String, String>,
        eventData: Map<String, String>,
    ): LiveData<Resource2<Unit>> = liveData(Dispatchers.IO) {
        // The liveData block runs on the IO dispatcher only after the LiveData gains an active
        // observer, and observers receive loading before the call's outcome.
        emit(Resource2.loading())
        emit(
            service.sendLog(
                message,
                logLevel,
                facilityId,
                deviceData,
                eventData
            ).toResource()
        )
    }

    fun shareContactsInfo(
        consent: Boolean,
        facilityId: String,
        email: String,
        phoneNumber: String,
        country: String,
        notes: String,
    ): LiveData<Resource2<Unit>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        emit(
            service.shareContactsInfo(
                consent,
                email,
                facilityId,
                phoneNumber,
                notes,
                country
            ).toResource()
        )
    }
}
