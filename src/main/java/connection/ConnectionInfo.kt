package connection

import com.solnotor.sdk.fitnessmachineservice.model.common.GymKitConnectionType

/** The full connection info of an equipment: Wi-Fi, TCP and SI links, their ports and the paired watch. */
data class ConnectionInfo(
    val isWEEnabled: Boolean,
    val isTcpEnabled: Boolean,
    val isSIEnabled: Boolean,
    val wePort: Byte,
    val siPort: Byte,
    val pairedDevice: GymKitConnectionType
)
