package cms

import com.solnotor.lorlalia.sdk.android.apis.model.cms.EquipmentCategories
import equipment.EquipmentCategory

/**
 * DAO of CmsDatabase: the equipment categories cached from the CMS, and the counts kept on them.
 * (CmsDatabase has no generated implementation in the tree.)
 */
interface CmsDao {

    suspend fun saveItem(item: EquipmentCategory)

    suspend fun getItems(): List<EquipmentCategory>

    suspend fun saveEquipmentCategories(cmsList: List<EquipmentCategories.Data.Equipment>)

    suspend fun getCachedItems(): List<EquipmentCategory>
}
