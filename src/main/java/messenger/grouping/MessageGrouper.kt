/*
 * Turns a chronological list of messages into display items, split by whether the author id equals
 * userId. A message that can join the current group is placed before the group's trailing time
 * item, which is retargeted to it. Otherwise an arrow-marked item and its time item are appended,
 * so the list always ends with a time item.
 */
package messenger.grouping

import chat.items.BaseMessageItem
import chat.items.CoachMessageItem
import chat.items.CoachTimeItem
import chat.items.EventDividerItem
import chat.items.UnreadDividerItem
import chat.items.UserMessageItem
import chat.items.UserTimeItem
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import java.util.Calendar

class MessageGrouper(
    val userId: String,
    private val groupWindowMinutes: Int
) {

    companion object

    private fun appendReceived(items: MutableList<BaseMessageItem>, newMessage: Message) {
        if (canJoinGroup(items, newMessage)) {
            appendItem(items, CoachMessageItem(newMessage))
        } else {
            addItemWithDate(items,CoachMessageItem(newMessage),CoachTimeItem(newMessage))
        }
    }

    private fun appendSent(items: MutableList<BaseMessageItem>, newMessage: Message) {
        if (canJoinGroup(items, newMessage)) {
            appendItem(items, UserMessageItem(newMessage))
        } else {
            addItemWithDate(items,UserMessageItem(newMessage),UserTimeItem(newMessage))
        }
    }

    /**
     * Only reached after canJoinGroup passed, so items is non-empty; the trailing time item now
     * carries the newest message and the new item goes just before it.
     */
    private fun appendItem(items: MutableList<BaseMessageItem>, newItem: BaseMessageItem) {
        items.last().message = newItem.message

        items.add(items.lastIndex, newItem)
    }

    fun addItemWithDate(
        messages: MutableList<BaseMessageItem> ,
        messageItem: BaseMessageItem ,
        dateItem: BaseMessageItem
    ) {
        // The arrow flag marks the first item of a group, which canJoinGroup looks up later.
        messageItem.showArrow =true
        messages.add(messageItem)
        messages.add(dateItem)

    }

    fun findRecentOtherMessage(messages: List<Message>, distanceFromEnd: Int): Message? {

        if (distanceFromEnd <= 0) return null

        // Messages with no author are kept, since their null id never equals userId.
        val coachMessages = messages
            .filter { it.author?.id != userId  }

        val size = coachMessages.size
        // Example: with three other-author messages and distanceFromEnd 2, index 1 is returned;
        // with distance 5 the first one is returned instead.
        return when {
            size >= distanceFromEnd -> coachMessages[size - distanceFromEnd] // Return the message at the correct distance from the end
            size > 0 -> coachMessages.first()
            else -> null
        }
    }

    fun groupMessages(messages: List<Message>): List<BaseMessageItem> {
        val items = mutableListOf<BaseMessageItem>()
        for (message in messages) {
            if (message.author?.id== userId ) {
                appendSent(items, message)
            } else {
                appendReceived(items, message)
            }

        }
        return items
    }

    fun Message.isSameSenderWithin(
        item: BaseMessageItem?,
        windowMinutes: Int
    ): Boolean {
        if(item == null ) return false

        // Dividers always break a group.
        if( item is EventDividerItem) return false
        if( item is UnreadDividerItem) return false

        // Both messages must share one concrete class and have equal authors.
        if( item.message::class != this::class) return false

        if( item.message?.author != this.author) return false

        val date = item.message?.sentOn ?: return false
        // Example: window 5 with this message sent at 10:07 gives a cutoff of 10:02, so an item
        // sent at 10:03 passes; with no sentOn the cutoff falls before the epoch.
        val cal = Calendar.getInstance().apply {
            timeInMillis = this@isSameSenderWithin.sentOn?.time ?: 0L
            add(Calendar.MINUTE, -windowMinutes)
        }
        return date.after(cal.time)
    }

    fun canJoinGroup(
        messages: List<BaseMessageItem>,
        message: Message
    ): Boolean {
        // Both the latest arrow item and the last item must come from the same sender within the window.
        return message.isSameSenderWithin(messages.lastOrNull { it.showArrow }, groupWindowMinutes) &&
                message.isSameSenderWithin(messages.lastOrNull(), groupWindowMinutes)
    }
}
