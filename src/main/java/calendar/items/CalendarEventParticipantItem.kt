/*
 * Shows an event participant as a FastAdapter row with an avatar and a nickname. The Factory keys
 * each item on the participant's userId. The item's own userId is compared with the participant's
 * userId when binding: on a match the name gets FacilityConstants.CURRENT_USER_COLOR, otherwise it
 * gets a theme colour resource. bindView sets the image, the text and the colour on every bind,
 * and unbindView does nothing because no listeners are attached.
 */
package calendar.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.items.AbstractItem
import constants.FacilityConstants
import image.ImageLoader
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.Participant

class CalendarEventParticipantItem(
    var participant: Participant,
    val userId: String
) : AbstractItem<CalendarEventParticipantItem, CalendarEventParticipantItem.ParticipantViewHolder>() {

    companion object Factory {

        fun create(
            participant: Participant,
            userId: String
        ): CalendarEventParticipantItem {
            // The identifier is the hash of participant.userId, so the same user listed twice gets
            // the same identifier.
            return CalendarEventParticipantItem(participant, userId)
                .withIdentifier(participant.userId.hashCode().toLong())
        }

        fun createList(
            participants: List<Participant>,
            userId: String
        ): List<CalendarEventParticipantItem> {
            return participants.map { create(it, userId) }
        }
    }

    override fun getLayoutRes(): Int =
        R.layout.item_calendar_event_participant

    override fun getType(): Int =
        R.id.fastadapter_calendareventparticipantitem_id

    override fun getViewHolder(v: View): ParticipantViewHolder {
        return ParticipantViewHolder(v)
    }

    class ParticipantViewHolder(v: View) : FastAdapter.ViewHolder<CalendarEventParticipantItem>(v) {

        private val view: View = v
        private val participantImage: ImageView = v.findViewById(R.id.participant_image)
        private val participantName: TextView = v.findViewById(R.id.participant_name)

        override fun bindView(item: CalendarEventParticipantItem, payloads: List<Any>) {
            val participant = item.participant
            when {
                // A null or blank pictureUrl loads the placeholder drawable. The else branch is
                // reached only when pictureUrl passed as non-blank here, which is what the !!
                // relies on.
                participant.pictureUrl.isNullOrBlank() -> {
                    // Placeholder drawable resource
                    ImageLoader.loadPlaceholder(
                        participantImage,
                        2131231828
                    )
                }
                else -> ImageLoader.loadUrl(participantImage, participant.pictureUrl!!)
            }
            participantName.text = participant.nickName

            // The text colour is set in both branches so that a recycled row never keeps the
            // previous participant's colour. MAIN_COLOUR_ENABLED chooses between main_colour and
            // accent_colour for other users.
            if (participant.userId == item.userId) {
                participantName.setTextColor(FacilityConstants.CURRENT_USER_COLOR)
            } else {
                participantName.setTextColor(
                    ContextCompat.getColor(
                        participantName.context,
                        if (FacilityConstants.MAIN_COLOUR_ENABLED) {
                            R.color.main_colour
                        } else {
                            R.color.accent_colour
                        }
                    )
                )
            }

        }

        override fun unbindView(item: CalendarEventParticipantItem) {
        }

    }
}
