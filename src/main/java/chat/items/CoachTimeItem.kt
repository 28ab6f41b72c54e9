/*
 * Header row for coach messages that shows the author's first and last name followed by a bullet,
 * next to the short time the message was sent.
 */
package chat.items

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message

class CoachTimeItem(message: Message) : BaseMessageItem(message) {
    override fun getLayoutRes(): Int = R.layout.item_chat_time_coach
    override fun getType(): Int = R.id.fastadapter_time_coach_item_id

    override fun bindView(holder: MessageViewHolder, payloads: List<Any?>) {
        super.bindView(holder, payloads)
        var coach = "${message.author?.firstName} ${message.author?.lastName}"
        if (coach.isNotEmpty()) {
            coach = "$coach • "
        }
        holder.messageText?.let {
            it.text = coach
        }
        holder.dateText?.let {

            // Uses the short, locale-dependent time style held by the base item.
            it.text = timeFormat.format(message.sentOn)
        }

    }
}
