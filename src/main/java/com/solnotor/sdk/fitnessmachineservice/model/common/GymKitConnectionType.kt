package com.solnotor.sdk.fitnessmachineservice.model.common

/** The watch an equipment is paired with over GymKit. */
enum class GymKitConnectionType {
    DISCONNECTED,
    APPLE,
    SAMSUNG
}
