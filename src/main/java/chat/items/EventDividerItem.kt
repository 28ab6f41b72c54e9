/*
 * Divider row saying that the message author joined or left the chat, chosen by the joined flag.
 */
package chat.items

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message

class EventDividerItem(message: Message, val joined: Boolean) : BaseMessageItem(message) {
    override fun getLayoutRes(): Int = R.layout.item_chat_divider_event
    override fun getType(): Int = R.id.fastadapter_divider_event_item_id

    override fun bindView(holder: MessageViewHolder, payloads: List<Any?>) {
        super.bindView(holder, payloads)
        holder.messageText?.let {
            // The author's first and last name fill the single placeholder of whichever string
            // resource is picked.
            it.text = holder.itemView.context.getString(if (joined) R.string.chat_joined_message else R.string.chat_left_message, "${message.author?.firstName} ${message.author?.lastName}")
        }
    }
}
