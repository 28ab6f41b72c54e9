/*
 * Binds a coach's chat bubble: an optional image attachment, the message text, the coach avatar
 * and the bubble arrow, plus copying the text to the clipboard on long press. The avatar and arrow
 * both follow showArrow from the base item, and only the first attachment decides the image.
 */
package chat.items

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.URLUtil
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ext.setVisibleIf
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import com.solnotor.lorlalia.v2.features.coach.chat.ImageActivity
import image.ImageLoader

class CoachMessageItem(message: Message) : BaseMessageItem(message) {
    override fun getLayoutRes(): Int = R.layout.item_chat_message_coach
    override fun getType(): Int = R.id.fastadapter_message_coach_item_id

    override fun bindView(holder: MessageViewHolder, payloads: List<Any?>) {
        super.bindView(holder, payloads)

        holder.imageView?.let {
            if (message.attachments.isNotEmpty()) {
                message.attachments[0]?.let { attachment ->
                    it.minimumWidth = attachment.width
                    it.minimumHeight = attachment.height
                    it.isVisible = true
                    it.transitionName = attachment.url
                    ImageLoader.load(it, attachment.url)
                    // Text stays visible only when it is non-empty and not just the file name
                    // guessed from the attachment URL, so an upload whose text is its file name
                    // shows the picture alone.
                    holder.messageText?.setVisibleIf(message.text.isNotEmpty() && message.text != URLUtil.guessFileName(attachment.url, null, null))
                    it.setOnClickListener {
                        it.transitionName = attachment.url
                        it.context.startActivity(ImageActivity.launcher.createIntent(it.context, attachment.url, ""))
                    }
                }
            } else {
                holder.messageText?.isVisible = true
                it.isVisible = false
            }
        }

        holder.messageText?.let {
            it.text = message.text
        }
        holder.iconView?.let {
            // Only with showArrow does the avatar show, falling back to a placeholder when the
            // author has no picture URL; otherwise it is made invisible but keeps its layout
            // space.
            if (showArrow) {
                val photoUrl = message.author?.pictureUrl
                if (!photoUrl.isNullOrBlank()) {
                    ImageLoader.load(it, photoUrl)
                } else {
                    ImageLoader.loadResource(it, R.drawable.ic_empty_profile_photo)
                }
                it.isInvisible = false
            } else {
                it.isInvisible = true
            }
        }
        holder.cardLayout?.let {
            // Without the arrow, its position is set to minus its height, so an arrowHeight of 12
            // gives -12; with the arrow it is 0.
            it.arrowPosition = if (!showArrow) -it.arrowHeight.toFloat() else 0F
        }
        holder.itemView.setOnLongClickListener {
            (holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(ClipData.newPlainText("Copied message", message.text))
            true
        }
    }
}
