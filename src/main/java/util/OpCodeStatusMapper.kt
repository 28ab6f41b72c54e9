package util

import com.solnotor.sdk.fitnessmachineservice.model.status.OpCodeStatus

/** The Fitness Machine Status op code of a notification's first byte. */
object OpCodeStatusMapper {

    /** The op code whose code is this byte (read unsigned); RESERVED for a code the service does not define. */
    @JvmStatic
    fun fromCode(code: Byte): OpCodeStatus {
        val value = code.toInt() and 0xFF
        return OpCodeStatus.values().firstOrNull { it.code == value } ?: OpCodeStatus.RESERVED
    }
}
