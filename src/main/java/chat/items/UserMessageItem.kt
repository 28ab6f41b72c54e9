/*
 * Binds the user's own chat bubble: the first image attachment, the text, avatar visibility, the
 * bubble arrow and copying on long press. It works like the coach bubble, except that the avatar
 * follows showAvatar and no picture is loaded for it here.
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

/**
 * User item module.
 */
class UserMessageItem(message: Message) : BaseMessageItem(message) {
    override fun getLayoutRes(): Int = R.layout.item_chat_message_user
    override fun getType(): Int = R.id.fastadapter_message_user_item_id

    override fun bindView(viewHolder: MessageViewHolder, payloads: List<Any?>) {
        super.bindView(viewHolder, payloads)

        viewHolder.imageView?.let {
            if (message.attachments.isNotEmpty()) {
                // A null first element skips this block, so neither view's visibility is set here.
                message.attachments[0]?.let { attachment ->
                    it.minimumWidth = attachment.width
                    it.minimumHeight = attachment.height
                    it.isVisible = true
                    it.transitionName = attachment.url
                    ImageLoader.load(it, attachment.url)
                    // The text hides when it is empty or equals the attachment's guessed file
                    // name; for example, the text "photo.jpg" with a URL ending in /photo.jpg
                    // shows only the image.
                    viewHolder.messageText?.setVisibleIf(message.text.isNotEmpty() && message.text != URLUtil.guessFileName(attachment.url, null, null))
                    it.setOnClickListener {
                        it.transitionName = attachment.url
                        it.context.startActivity(ImageActivity.launcher.createIntent(it.context, attachment.url, ""))
                    }
                }
            } else {
                viewHolder.messageText?.isVisible = true
                it.isVisible = false
            }
        }

        viewHolder.messageText?.let {
            it.text = message.text
        }
        // Invisible rather than gone, so the avatar's space is kept while it is hidden.
        viewHolder.iconView?.isInvisible = !showAvatar
        viewHolder.cardLayout?.let {
            it.arrowPosition = if (!showArrow) -it.arrowHeight.toFloat() else 0F
        }
        viewHolder.itemView.setOnLongClickListener {
            (it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(ClipData.newPlainText("Copied message", message.text))
            true
        }
    }

}
