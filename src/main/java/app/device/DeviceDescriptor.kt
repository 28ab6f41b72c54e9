package app.device

/**
 * The description row that opens below a third-party account row.
 */
class DeviceDescriptor(private val text: String?) : Typed {
    override val type: Int = 1

    fun getText(): String = text.orEmpty()
}
