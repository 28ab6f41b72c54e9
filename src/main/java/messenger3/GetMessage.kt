package messenger3

import com.solnotor.lorlalia.v2.data.messenger.local.model.Message

/**
 * Encapsulates the result of a get chat messages call
 */
data class GetMessage(
    var from: Int = 0,
    var to: Int = 0,
    var items: List<Message> = arrayListOf(),
    var totalCount: Int = 0,
)
