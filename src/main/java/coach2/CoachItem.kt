/*
 * Shows one coach as a row in a FastAdapter list: full name, a facility line, a picture and, when
 * a conversation with a last message is attached, a preview of that message, its time and an
 * unread badge. The companion turns a coach list into items, pairing each coach with its first
 * matching conversation and deriving a stable identifier from the coach's userId. ViewHolder finds
 * its views once in init, and bindView refills them on every bind.
 */
package coach2

import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import app.ext.makeGone
import app.ext.makeVisible
import app.model.UserCoach
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.lorlalia.v2.features.shared.widget.CircleValueView
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import messenger3.Conversation

/**
 * userId is the current user's id, which bindView compares with a message author's id to choose
 * the "you" prefix; conversation is a var, so a caller can attach a newer one and rebind the row.
 */
class CoachItem(
    val userCoach: UserCoach,
    var conversation: Conversation?, val userId: String
) : AbstractItem<CoachItem, CoachItem.ViewHolder>() {

    override fun getType(): Int {
        return R.id.fastadapter_coachitem_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_coach
    }

    override fun getViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : FastAdapter.ViewHolder<CoachItem>(view) {

        private val coachImage: CircleImageView
        private val coachName: LorlaLiaTextView
        private val coachFacility: LorlaLiaTextView
        private val lastMessage: LorlaLiaTextView
        private val lastMessageHour: LorlaLiaTextView
        private val rightInfo: LinearLayout
        private val unreadMessageCount: CircleValueView

        init {

            coachImage = itemView.findViewById(R.id.coach_image)
            coachName = itemView.findViewById(R.id.coach_name)
            coachFacility = itemView.findViewById(R.id.coach_facility)
            lastMessage = itemView.findViewById(R.id.coach_last_message)
            lastMessageHour = itemView.findViewById(R.id.coach_last_message_hour)
            rightInfo = itemView.findViewById(R.id.coach_right_info)
            unreadMessageCount = itemView.findViewById(R.id.coach_unread_message_count)
        }

        /**
         * The message text, time, badge and right column are reset first because holders are
         * reused; without this, a row whose new coach has no conversation or no last message would
         * keep the previous coach's preview.
         */
        override fun bindView(item: CoachItem, payloads: List<Any>) {
            val userCoach = item.userCoach
            val conversation = item.conversation
            lastMessage.text = ""
            lastMessageHour.text = ""
            unreadMessageCount.makeGone()
            rightInfo.makeGone()
            if (conversation != null) {
                val message = conversation.lastMessage
                if (message != null) {
                    // A message "Hi" reads as "<you>: Hi" when the author's userId equals
                    // item.userId, "<display name>: Hi" for any other author, and just "Hi" when
                    // there is no author.
                    lastMessage.text = if (message.author != null) {
                        if (message.author!!.userId == item.userId) {
                            itemView.context.getString(R.string.common_you) + ": " + message.text
                        } else {
                            "${message.author!!.displayName}: ${message.text}"
                        }
                    } else {
                        message.text
                    }
                    val sentOn = message.sentOn
                    if (sentOn != null) {
                        // Only the time of day is shown, in the device's 12- or 24-hour format; a
                        // null sentOn leaves the text empty.
                        lastMessageHour.text = DateFormat.getTimeFormat(itemView.context).format(sentOn)
                    }
                    // A zero or negative count leaves the badge hidden, but the right column is
                    // still shown.
                    if (conversation.unreadMessageCount > 0) {
                        unreadMessageCount.setValue(conversation.unreadMessageCount)
                        unreadMessageCount.makeVisible()
                    }
                    rightInfo.makeVisible()
                }
            }
            coachName.text = userCoach.firstName + " " + userCoach.lastName
            // Empty when there is no facility item or its getWebsite() returns null.
            coachFacility.text = if (userCoach.facilityItem != null) {
                val f = userCoach.facilityItem?.getWebsite()
                if (f != null) f else ""
            } else {
                ""
            }
            val picture = userCoach.pictureUrl

            // An empty or whitespace-only URL falls back to the bundled coach drawable.
            if (picture.isBlank()) {
                coachImage.loadResource(R.drawable.ic_devices_coach)
            } else {
                coachImage.loadUrl(picture)
            }
        }

        override fun unbindView(item: CoachItem) {

        }
    }

    companion object {

        fun create(data: UserCoach, conversation: Conversation?, userId: String): CoachItem {
            val item = CoachItem(data, conversation, userId)
            // The same userId always yields the same identifier, so the adapter can match a
            // coach's row across rebuilt lists.
            item.withIdentifier(data.userId.hashCode().toLong())
            return item
        }

        /**
         * The result has one item per coach in input order; when several conversations match a
         * coach the first in the list wins, and an empty list leaves every item without a
         * conversation.
         */
        fun createItems(list: List<UserCoach>, conversations: List<Conversation>, userId: String): List<CoachItem> {
            val result = mutableListOf<CoachItem>()
            list.forEach {
                // pair each coach with the first conversation that belongs to it, if any
                var conversation : Conversation? = null
                if (conversations.isNotEmpty()) {
                    conversation = conversations.firstOrNull { conversation -> conversation.isCoachForUser(it, userId) }
                }

                result.add(create(it, conversation, userId))
            }
            return result
        }
    }

}
