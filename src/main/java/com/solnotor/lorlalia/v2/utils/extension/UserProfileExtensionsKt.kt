package com.solnotor.lorlalia.v2.utils.extension

import app.ble.frame.StatusFrame
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile

/**
 * The login frame the equipment takes over Bluetooth for this member: the member's BLE advertise
 * id (hex) as the payload, the age as the mode, the gender flag (male) and the weight as the scale
 * (70 when none is saved, as for the NFC login). Null without an advertise id.
 */
fun UserProfile.toBodyParams(): StatusFrame? {
    val advertiseId = btleAdvertiseId
    if (advertiseId.isNullOrBlank()) return null
    return StatusFrame.newBuilder()
        .setPayloadHex(advertiseId)
        .setMode(age)
        .setFlagged(gender == GenderTypes.M)
        .setScale(weight?.value?.toFloat() ?: 70f)
        .build()
}
