/*
 * Row showing the short send time of a user message, or empty text when sentOn is null, which also
 * overwrites any earlier time on a recycled view.
 */
package chat.items

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message

class UserTimeItem(message: Message) : BaseMessageItem(message) {
    override fun getLayoutRes(): Int = R.layout.item_chat_time_user
    override fun getType(): Int = R.id.fastadapter_time_user_item_id

    override fun bindView(holder: MessageViewHolder, payloads: List<Any?>) {
        super.bindView(holder, payloads)
        holder.dateText?.let {
            it.text = message.sentOn?.let { date -> timeFormat.format(date) } ?: ""
        }
    }
}
