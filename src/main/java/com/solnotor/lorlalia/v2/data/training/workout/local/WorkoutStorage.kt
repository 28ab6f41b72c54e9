/*
 * Keeps the equipment list and equipment tag settings in the shared Room WorkoutDatabase through
 * its workoutDao. It records when the equipment list was last refreshed in a private preference
 * file.
 */
package com.solnotor.lorlalia.v2.data.training.workout.local

import android.content.Context
import android.content.SharedPreferences
import com.solnotor.lorlalia.v2.data.training.workout.local.database.WorkoutDatabase
import app.equipment.Equipment
import app.equipment.EquipmentTags
import app.storage2.Clearable
import java.util.Calendar
import java.util.Date

class WorkoutStorage(context: Context) : Clearable {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("WorkoutStorage", Context.MODE_PRIVATE)
    private val database = WorkoutDatabase.getDatabase(context)

    /**
     * Clearing both stores also drops the refresh time, so getLastUpdateEquipments returns null
     * afterwards.
     */
    override fun clear() {
        database.clearAllTables()
        sharedPreferences.edit().clear().apply()
    }

    fun setEquipmentsUpdated() {
        // Callers stamp this themselves; setEquipments does not record the time.
        sharedPreferences.edit().putLong("LastUpdateEquipments", Calendar.getInstance().timeInMillis).apply()
    }

    //region Ricerca Attrezzature

    fun getLastUpdateEquipments(): Date? {
        // A missing key reads as 0, which is reported as null rather than as the epoch.
        val time = sharedPreferences.getLong("LastUpdateEquipments", 0)
        return if (time > 0) Date(time) else null
    }

    fun getEquipmentTags(): EquipmentTags? {
        return database.workoutDao.getSettings()
    }

    fun setEquipmentTags(equipmentTags: EquipmentTags) {
        database.workoutDao.setSettings(equipmentTags)
    }

    fun getEquipments() : List<Equipment> {
        return database.workoutDao.getEquipment()
    }

    fun setEquipments(equipments: List<Equipment>) {
        database.workoutDao.updateEquipment(equipments)
    }

    //endregion
}
