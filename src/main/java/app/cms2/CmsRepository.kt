/*
 * Loads equipment categories for a facility through a network-bound resource and keeps each stored
 * category's counts in line with the facility's device list. The loader's createCall first fetches
 * and stores the category list, then requests the facility. saveCallResult then records the
 * pull-down date and recounts every stored category from the returned devices. A separate LiveData
 * reads the stored pull-down date back.
 */
package app.cms2

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.cms.CmsService
import app.cms3.CmsRepository as CmsStorage
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.NetworkBoundResource
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.apis.model.cms.EquipmentCategories
import com.solnotor.lorlalia.sdk.android.training.model.ConnectedDevice
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentList2
import equipment.EquipmentCategory
import equipment.EquipmentSnapshot
import java.util.Date
import kotlinx.coroutines.Dispatchers

class CmsRepository(
    private val service: CmsService,
    private val cmsStorage: CmsStorage,
) {

    // region Equipment availabilities

    inner class EquipmentAvailabilityLoader(
        private val facilityId: String,
        private val facilityUrl: String,
    ) : NetworkBoundResource<List<EquipmentCategory>, EquipmentList2>(true) {

        /**
         * A response with no equipment list leaves both the pull-down date and the stored counts
         * unchanged.
         */
        override suspend fun saveCallResult(item: EquipmentList2) {
            val data: MutableList<ConnectedDevice>? = item.equipments
            if (data != null) {
                cmsStorage.setLastPullDownDate(Date())
                manageEquipmentAvailabilities(data)
            }
        }

        /**
         * Always true, so every load goes on to createCall whatever the cache holds.
         */
        override suspend fun shouldFetch(data: List<EquipmentCategory>?): Boolean = true

        override suspend fun loadFromDb(): List<EquipmentCategory>? =
            cmsStorage.getCachedItems()

        /**
         * The two requests run in order. The category list is saved before the facility call, so
         * manageEquipmentAvailabilities later works on the fresh categories. A failed category
         * request logs its message and returns a new ApiErrorResponse without calling getFacility.
         */
        override suspend fun createCall(): ApiResponse<EquipmentList2> {
            val apiResponse = service.getEquipmentCategories()
            if (apiResponse !is ApiSuccessResponse) {
                Log.e(
                    "GET AVAILABILITIES",
                    "getEquipmentCategories ApiResponseError " + (apiResponse as ApiErrorResponse).errorMessage
                )
                return ApiErrorResponse()
            } else {
                val equipments = apiResponse.body.data?.equipments ?: emptyList()
                cmsStorage.saveEquipmentCategories(equipments)
                return service.getFacility(facilityId, facilityUrl)
            }

        }
    }

    /**
     * Each stored category is recounted from the valid devices whose maxLevel is among that
     * category's ids, then saved back.
     */
    private suspend fun manageEquipmentAvailabilities(equipmentList: List<ConnectedDevice>) {
        val equipmentAvailabilities = equipmentList.asSequence()
            .filter(HasValidEquipment)
            .map(ToAvailabilityItem)
            .toList()
        cmsStorage.getItems().forEach { category ->
            val validAvailabilities = equipmentAvailabilities.filter { availability ->
                availability.maxLevel in (category.ids)
            }
            // sortOrder takes the number of matches and count takes the matches that are not
            // enabled. For example, three matches with enabled values true, false and null give
            // sortOrder 3 and count 2.
            category.sortOrder = validAvailabilities.size
            category.count = validAvailabilities
                .filter { it.enabled == false || it.enabled == null }.size
            cmsStorage.saveItem(category)
        }
    }

    fun getEquipmentAvailabilities(
        facilityId: String,
        facilityUrl: String,
        isRefresh: Boolean,
    ): LiveData<Resource2<List<EquipmentCategory>>> =
        EquipmentAvailabilityLoader(facilityId, facilityUrl).asLiveData()

    /**
     * Runs on the IO dispatcher and emits loading before the stored date, which may be null.
     */
    fun getLastPulldownUpdate(): LiveData<Resource2<Date?>> = liveData(
        Dispatchers.IO
    ) {
        emit(Resource2.loading())

        // <= Got date of pulldown from storage
        val date = cmsStorage.getLastPullDownDate()
        emit(Resource2.success(date))
    }

    // endregion

    // region Helpers

    private object ToAvailabilityItem : Function1<ConnectedDevice, EquipmentSnapshot> {
        override fun invoke(device: ConnectedDevice): EquipmentSnapshot = EquipmentSnapshot(device)
    }

    /**
     * Devices missing a serial or an equipment code are dropped before they are mapped to
     * snapshots.
     */
    private object HasValidEquipment : Function1<ConnectedDevice, Boolean> {
        override fun invoke(device: ConnectedDevice): Boolean =
            device.serial != null && device.equipmentCode != null
    }

    // endregion
}
