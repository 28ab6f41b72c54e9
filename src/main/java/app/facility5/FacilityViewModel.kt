/*
 * Exposes equipment availability for the selected facility, and the last pulldown time, as
 * LiveData from a CmsRepository. The ViewModel builds that repository itself, so initRepository
 * must run before loadFacilities or getLastUpdated. Both of those dereference it with !! and throw
 * a NullPointerException otherwise.
 */
package app.facility5

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.cms.CmsService
import app.cms2.CmsRepository
import app.cms3.CmsRepository as DefaultCmsStorage
import equipment.EquipmentCategory
import app.network.Resource2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import java.util.Date

class FacilityViewModel : ViewModel() {

    private var repository: CmsRepository? = null

    fun loadFacilities(context: Context, forceUpdate: Boolean): LiveData<Resource2<List<EquipmentCategory>>> {

        val facilityId = FacilityConstants.SELECTED_FACILITY_ID

        val facilitySearchServer = context.getString(R.string.lorlalia_facility_url)

        return repository!!.getEquipmentAvailabilities(facilityId, facilitySearchServer, forceUpdate)

    }

    fun getLastUpdated(): LiveData<Resource2<Date?>> {
        return repository!!.getLastPulldownUpdate()
    }

    /**
     * Only the first call builds the repository, and later calls keep it. The service and storage
     * receive the application context rather than the caller's context.
     */
    fun initRepository(context: Context) {
        if (repository == null) {
            val cmsService = CmsService(context.applicationContext, AppVersionConfig)
            val cmsStorage = DefaultCmsStorage(context.applicationContext)
            repository = CmsRepository(cmsService, cmsStorage)
        }
    }
}
