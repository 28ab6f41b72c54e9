/*
 * Wraps facility and access-link repository calls in LiveData, building each repository on first
 * use and caching it while the ViewModel lives. Each public getter starts a liveData block on
 * Dispatchers.IO that emits the single result of a suspended repository call once the LiveData is
 * observed. onCleared drops both cached repositories.
 */
package resources

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.client.BaseClient
import app.core.CoreRepository
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.service.core.CoreService
import com.solnotor.lorlalia.core.local.CoreStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import kotlinx.coroutines.Dispatchers

internal class FacilityCodeViewModel : ViewModel() {
    private var facilityRepository: FacilityRepository? = null
    private var tgAppRepository: CoreRepository? = null

    override fun onCleared() {
        super.onCleared()
        facilityRepository = null
        tgAppRepository = null
    }

    /**
     * Returns the cached repository if one is set. Otherwise it builds CoreStorage and CoreService
     * under this ViewModel's lock and stores the new CoreRepository. Only the application context
     * is passed on, so the cached objects do not keep an Activity alive.
     */
    protected fun getTgAppRepository(context: Context): CoreRepository = tgAppRepository ?: synchronized(this) {
        val appContext = context.applicationContext
        CoreStorage()
            .let {
                CoreService(appContext, BaseClient.ClientConfig("", 101, false))
                    .let { api ->
                        CoreRepository(it, api)
                            .also {
                                tgAppRepository = it
                            }
                    }
            }
    }

    /**
     * Uses the same lazy caching as getTgAppRepository, but passes the service before the storage
     * to FacilityRepository.
     */
    protected fun getFacilityRepository(context: Context): FacilityRepository = facilityRepository ?: synchronized(this) {
        val appContext = context.applicationContext
        FacilityService(appContext, BaseClient.ClientConfig("", 101, false))
            .let { api ->
                appContext
                    .let { FacilityStorage(it) }
                    .let {
                        FacilityRepository(api, it)
                            .also {
                                facilityRepository = it
                            }
                    }
            }
    }

    /**
     * The block runs only while the LiveData has an active observer. Whichever getter is called
     * first creates the repository from the context it receives.
     */
    fun getFacilityByFacilityCode(context: Context, facilityCode: String) = liveData(Dispatchers.IO) {
        emit(getFacilityRepository(context).getFacilityByFacilityUrlSuspended(facilityCode))
    }

    fun getFacilityByFacilityId(context: Context, facilityId: String) = liveData(Dispatchers.IO) {
        emit(getFacilityRepository(context).getFacilityByFacilityIdSuspended(facilityId))
    }

    fun getTgAppAccessLink(context: Context) = liveData(Dispatchers.IO) {
        emit(getTgAppRepository(context).getTgAppAccessLink())
    }
}
