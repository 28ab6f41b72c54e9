/*
 * Shared base for chat rows that each render one Message through FastAdapter; subclasses choose a
 * layout and type id and fill the common MessageViewHolder in their own bindView. The holder
 * resolves each view by id once, and a layout without that id leaves the field null, so every
 * access to it goes through safe calls.
 */
package chat.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import com.solnotor.lorlalia.v2.features.coach.chat.view.ChatCardLayout
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * Chat message module.
 */
abstract class BaseMessageItem(message: Message) : ModelAbstractItem<Message, BaseMessageItem, BaseMessageItem.MessageViewHolder>(message) {

    var message: Message = message

    val timeFormat: DateFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT)
    @Suppress("unused")
    val dateFormat: DateFormat = SimpleDateFormat.getDateInstance()

    @Suppress("MemberVisibilityCanBePrivate")
    var showArrow = false
    @Suppress("MemberVisibilityCanBePrivate")
    var showAvatar = false
        private set

    init {
        // The identifier is message.id.hashCode() widened to Long, so two items for messages with
        // equal ids get the same identifier.
        withIdentifier(message.id.hashCode().toLong())
    }

    override fun getViewHolder(v: View): MessageViewHolder {
        return MessageViewHolder(v)
    }

    override fun unbindView(holder: MessageViewHolder) {
        super.unbindView(holder)
        // Clearing the text means a recycled holder shows nothing stale before its next bind.
        holder.messageText?.let {
            it.text = null
        }
    }

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageText = itemView.findViewById<TextView?>(R.id.message)
        val dateText = itemView.findViewById<TextView?>(R.id.date)
        val iconView = itemView.findViewById<ImageView?>(R.id.icon)
        val imageView = itemView.findViewById<ImageView?>(R.id.image)
        val cardLayout = itemView.findViewById<ChatCardLayout?>(R.id.card)
    }
}
