package cms

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnotor.lorlalia.sdk.android.apis.model.cms.EquipmentCategories
import equipment.EquipmentCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CmsDao of CmsDatabase (written by hand: Room's processor does not run in this build). One row of
 * the EquipmentCategory table per category, keyed by name (the CMS id); ids and tags are kept as
 * JSON. Categories from the CMS replace the stored ones of the same id, counts included, until the
 * repository counts them again.
 */
class CmsDao_Impl(private val database: RoomDatabase) : CmsDao {

    private val gson = Gson()

    override suspend fun saveItem(item: EquipmentCategory) = withContext(Dispatchers.IO) {
        insert(listOf(item))
    }

    override suspend fun getItems(): List<EquipmentCategory> = withContext(Dispatchers.IO) {
        query("SELECT * FROM `EquipmentCategory`")
    }

    override suspend fun saveEquipmentCategories(cmsList: List<EquipmentCategories.Data.Equipment>) = withContext(Dispatchers.IO) {
        insert(cmsList.map { EquipmentCategory(it) })
    }

    override suspend fun getCachedItems(): List<EquipmentCategory> = getItems()

    private fun insert(items: List<EquipmentCategory>) {
        database.runInTransaction {
            val db = database.openHelper.writableDatabase
            for (item in items) {
                val values = ContentValues()
                values.put("name", item.name)
                values.put("description", item.description)
                values.put("code", item.code)
                values.put("type", item.type)
                values.put("imageUrl", item.imageUrl)
                values.put("sortOrder", item.sortOrder)
                values.put("count", item.count)
                values.put("ids", gson.toJson(item.ids))
                values.put("tags", gson.toJson(item.tags))
                db.insert("EquipmentCategory", SQLiteDatabase.CONFLICT_REPLACE, values)
            }
        }
    }

    private fun query(sql: String): List<EquipmentCategory> =
        database.query(SimpleSQLiteQuery(sql)).use { c ->
            val list = ArrayList<EquipmentCategory>()
            while (c.moveToNext()) list.add(read(c))
            list
        }

    private fun read(c: Cursor) = EquipmentCategory().apply {
        name = c.getString(c.getColumnIndexOrThrow("name"))
        description = c.getString(c.getColumnIndexOrThrow("description"))
        code = c.getString(c.getColumnIndexOrThrow("code"))
        type = c.getString(c.getColumnIndexOrThrow("type"))
        imageUrl = c.getString(c.getColumnIndexOrThrow("imageUrl"))
        sortOrder = c.getColumnIndexOrThrow("sortOrder").let { if (c.isNull(it)) null else c.getInt(it) }
        count = c.getColumnIndexOrThrow("count").let { if (c.isNull(it)) null else c.getInt(it) }
        ids = gson.fromJson(c.getString(c.getColumnIndexOrThrow("ids")), object : TypeToken<MutableList<Int>>() {}.type)
        tags = gson.fromJson(c.getString(c.getColumnIndexOrThrow("tags")), object : TypeToken<MutableList<String>>() {}.type)
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
