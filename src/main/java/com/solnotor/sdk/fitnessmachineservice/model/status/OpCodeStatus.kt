package com.solnotor.sdk.fitnessmachineservice.model.status

import android.os.Parcel
import android.os.Parcelable

/**
 * The op codes of the Fitness Machine Status characteristic (Bluetooth Fitness Machine Service),
 * in code order after the reserved 0x00: [code] is the first byte of a status notification.
 * [FTMStatusOp] carries one, parcelled by name.
 */
enum class OpCodeStatus(val code: Int) : Parcelable {
    RESERVED(0x00),
    RESET(0x01),
    STOPPED_OR_PAUSED_BY_USER(0x02),
    STOPPED_BY_SAFETY_KEY(0x03),
    STARTED_OR_RESUMED_BY_USER(0x04),
    TARGET_SPEED_CHANGED(0x05),
    TARGET_INCLINE_CHANGED(0x06),
    TARGET_RESISTANCE_LEVEL_CHANGED(0x07),
    TARGET_POWER_CHANGED(0x08),
    TARGET_HEART_RATE_CHANGED(0x09),
    TARGETED_EXPENDED_ENERGY_CHANGED(0x0A),
    TARGETED_NUMBER_OF_STEPS_CHANGED(0x0B),
    TARGETED_NUMBER_OF_STRIDES_CHANGED(0x0C),
    TARGETED_DISTANCE_CHANGED(0x0D),
    TARGETED_TRAINING_TIME_CHANGED(0x0E),
    TARGETED_TIME_IN_TWO_HR_ZONES_CHANGED(0x0F),
    TARGETED_TIME_IN_THREE_HR_ZONES_CHANGED(0x10),
    TARGETED_TIME_IN_FIVE_HR_ZONES_CHANGED(0x11),
    INDOOR_BIKE_SIMULATION_PARAMETERS_CHANGED(0x12),
    WHEEL_CIRCUMFERENCE_CHANGED(0x13),
    SPIN_DOWN_STATUS(0x14),
    TARGETED_CADENCE_CHANGED(0x15),
    CONTROL_PERMISSION_LOST(0xFF);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OpCodeStatus> {
        override fun createFromParcel(parcel: Parcel): OpCodeStatus = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<OpCodeStatus?> = arrayOfNulls(size)
    }
}
