/*
 * Maps the two OTA commands to the byte values sent for them.
 */
package com.solnotor.sdk.fitnessmachineservice.model

enum class OtaCommand(val value: Byte) {

    Start(0x25),
    End(0x28)
}
