/*
 * Defines the steps for loading and saving equipment and settings; updateEquipment always runs
 * prepare before applyEquipment.
 */
package app.db.equipment

import app.equipment.Equipment
import app.equipment.EquipmentTags

abstract class EquipmentSetup {
    abstract fun prepare()

    abstract fun getEquipment(): List<Equipment>
    abstract fun getSettings(): EquipmentTags

    abstract fun applyEquipment(equipment: List<Equipment>)
    abstract fun setSettings(settings: EquipmentTags)

    /**
     * Open, so subclasses may replace this order; overrides that skip prepare apply equipment
     * without it.
     */
    open fun updateEquipment(equipment: List<Equipment>) {
        prepare()
        applyEquipment(equipment)
    }
}
