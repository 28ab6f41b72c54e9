/*
 * Divider row that shows an unread message count.
 */
package chat.items

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message

class UnreadDividerItem(message: Message, var unreadCount: Int) : BaseMessageItem(message) {
    override fun getLayoutRes(): Int = R.layout.item_chat_divider_unread
    override fun getType(): Int = R.id.fastadapter_divider_unread_item_id

    override fun bindView(holder: MessageViewHolder, payloads: List<Any?>) {
        super.bindView(holder, payloads)
        holder.messageText?.let {
            // unreadCount is mutable, so a new value shows only after the item is bound again; the
            // number is passed as text into the string's placeholder, so 3 becomes "3".
            it.text = holder.itemView.context.getString(R.string.chat_unread_messages, unreadCount.toString())
        }
    }
}
