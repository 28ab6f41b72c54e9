/*
 * Mutable holder of two button-press flags and a GymKit connection state, defaulting to unpressed
 * and DISCONNECTED.
 */
package app.equipment3

import com.solnotor.sdk.fitnessmachineservice.model.common.GymKitConnectionType

data class PassiveEquipmentPhysicalSensorData(
    var positiveButtonPressed: Boolean = false,
    var negativeButtonPressed: Boolean = false,
    var gymKitConnectionType: GymKitConnectionType = GymKitConnectionType.DISCONNECTED,
)
