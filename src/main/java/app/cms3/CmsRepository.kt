/*
 * Keeps locally cached content: the last pull-down time lives in private shared preferences, and
 * items and equipment categories go through the database's DAO, whose suspend calls must run
 * inside a coroutine.
 */
package app.cms3

import android.content.Context
import com.solnotor.lorlalia.sdk.android.apis.model.cms.EquipmentCategories
import com.solnotor.lorlalia.v2.data.cms.local.database.CmsDatabase
import equipment.EquipmentCategory
import java.util.Date

class CmsRepository(context: Context) {
  private val prefs = context.getSharedPreferences("cms_storage", Context.MODE_PRIVATE)
  private val database = CmsDatabase.getInstance(context)

  /**
   * Returns the epoch (time 0) when no date was ever stored.
   */
  fun getLastPullDownDate() = Date(prefs.getLong("key_last_pull_down_date", 0L))

  fun setLastPullDownDate(date: Date) {
    prefs.edit().putLong("key_last_pull_down_date", date.time).apply()
  }

  /**
   * Empties every table but leaves the stored pull-down date in preferences untouched.
   */
  fun clearCache() {
    database.clearAllTables()
  }

  suspend fun saveItem(item: EquipmentCategory) {
    database.cmsDao.saveItem(item)
  }

  suspend fun getItems() = database.cmsDao.getItems()

  suspend fun saveEquipmentCategories(cmsList: List<EquipmentCategories.Data.Equipment>) {
    database.cmsDao.saveEquipmentCategories(cmsList)
  }

  suspend fun getCachedItems() = database.cmsDao.getCachedItems()
}
