/*
 * Keeps a connected device's equipment code and in-workout flag as values only this class can set;
 * the device's other properties are read but not stored.
 */
package equipment

import com.solnotor.lorlalia.sdk.android.common.model.ConnectedDeviceTypes
import com.solnotor.lorlalia.sdk.android.training.model.ConnectedDevice

class EquipmentSnapshot {
    var maxLevel: Int? = null
        private set
    var enabled: Boolean? = false
        private set

    constructor(equipment: ConnectedDevice) {
        equipment.serial
        equipment.last
        // maxLevel is the device's equipment code, copied unchanged.
        maxLevel = equipment.equipmentCode
        // Replaces the false default with the device's in-workout flag, which may be null.
        enabled = equipment.inWorkout
        equipment.userInWorkout
        describeTypes(equipment.deviceType)
        equipment.workoutStartedInSeconds
    }

    fun describeTypes(typesSet: ConnectedDeviceTypes?) {
        // The string form is built but not kept.
        typesSet.toString()
    }
}
