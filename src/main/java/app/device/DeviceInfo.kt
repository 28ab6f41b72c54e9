package app.device

/**
 * A third-party account row: its code, logo ([signalStrength] holds the drawable), info text and
 * connect/disconnect addresses. [supported] marks a connected account, [trusted] one whose
 * authorisation is pending, [connected] a row whose description row is open.
 */
open class DeviceInfo : Typed {
    override val type: Int = 0
    var code: String? = null
    var description: String? = null
    var signalStrength: Int = 0
    var connectUrl: String? = null
    var disconnectUrl: String? = null
    var connected: Boolean = false
    var supported: Boolean = false
    var trusted: Boolean = false

    /** The description row shown below this account row. */
    fun toDescriptor(): DeviceDescriptor = DeviceDescriptor(description)
}
