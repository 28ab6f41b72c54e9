package compact

import com.solnotor.sdk.fitnessmachineservice.model.common.GymKitConnectionType

/** The 3-byte connection info of an equipment: Wi-Fi, TCP and the paired watch. */
data class CompactConnectionInfo(
    val isWEEnabled: Boolean,
    val isTcpEnabled: Boolean,
    val pairedDevice: GymKitConnectionType
)
