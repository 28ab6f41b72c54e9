package app.messaging

/**
 * Represents messages transferred over a data message channel.
 */
data class DataMessage(
    val timestampMs: Long,
    val topic: String,        // The topic associated with the data message
    val data: ByteArray,      // The data associated with the message, as a byte array
    val senderAttendeeId: String,
    val senderExternalUserId: String,
    val throttled: Boolean,
)
