package bits

/**
 * Splits bytes into their bits, lowest bit of the first byte first (the order of BLE flag fields).
 */
object BitConverter {

    @JvmStatic
    fun bytesToBits(bytes: List<Byte>): List<Byte> =
        bytes.flatMap { b -> (0 until 8).map { ((b.toInt() shr it) and 1).toByte() } }

    @JvmStatic
    fun toBits(bytes: List<Byte>): List<Byte> = bytesToBits(bytes)
}

/** The bits of these bytes as 0/1 values, lowest bit of the first byte first. */
fun List<Byte>.toBits(): List<Int> = BitConverter.bytesToBits(this).map { it.toInt() }
