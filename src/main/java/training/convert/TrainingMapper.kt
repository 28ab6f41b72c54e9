/*
 * Converts SDK training models into the app's Equipment and EquipmentTags types. Every nullable
 * SDK field is replaced by a default: "" for text, 0 for numbers, false for flags and _Undefined
 * for a missing usage type, so the app types never receive null from here.
 */
package training.convert

import app.equipment.Equipment
import app.equipment.EquipmentTags
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentUsageTypes
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentUsage
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutTags
import java.util.LinkedList

fun EquipmentUsage.toSessionItem(): Equipment {
    return Equipment(
        id = this.id ?: "",
        nAttr = this.nAttr ?: 0,
        equipmentLabel = this.equipmentLabel ?: 0,
        equipmentTypeName = this.equipmentTypeName ?: "",
        equipmentUsageTypes = this.usageType?.toString() ?: EquipmentUsageTypes._Undefined.toString(),
        name = this.name ?: "",
        pictureThumbUrl = this.pictureThumbUrl ?: "",
        pictureUrl = this.pictureUrl ?: "",
        isInFacility = this.isInFacility ?: false,
        addQrCode = this.addWithUsingQr ?: false,
        isCardio = this.isCardio ?: false
    )
}

fun WorkoutTags.toProgramGroup(): EquipmentTags {
    // linkedMapOf keeps the SDK map's iteration order, and each value list is copied into a new
    // LinkedList. Null tags give an empty map.
    val tagsMap = linkedMapOf<String, LinkedList<Int>>()

    this.tags?.forEach {
        tagsMap[it.key] = LinkedList(it.value)
    }

    return EquipmentTags(
        tags = tagsMap,
        strengthEqCodesWithActiveNFC = this.strengthEquipmentCodes ?: listOf()
    )
}

/**
 * Converts each element with toSessionItem, keeping the list order.
 */
fun List<EquipmentUsage>.toSessionItems(): List<Equipment> {
    return map { it.toSessionItem() }
}
