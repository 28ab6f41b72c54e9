package challengeitems

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.colors.ContextColors
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeIndividual
import com.squareup.picasso.Picasso

/**
 * One row of a challenge's individual standings: position, picture, name and counter. The row of
 * the signed-in member ([isLoggedUser]) is tinted with the facility colour; the leader gets the win
 * icon.
 */
class ChallengeParticipantItem(val individual: ChallengeIndividual, val isLoggedUser: Boolean) :
    AbstractItem<ChallengeParticipantItem, ChallengeParticipantItem.ViewHolder>() {

    override fun getType(): Int = R.id.fastadapter_challengeparticipantitem_id

    override fun getLayoutRes(): Int = R.layout.listitem_challenge_standing_sticky_individual

    override fun getViewHolder(v: View) = ViewHolder(v)

    class ViewHolder(view: View) : FastAdapter.ViewHolder<ChallengeParticipantItem>(view) {
        private val position: TextView = view.findViewById(R.id.participant_position)
        private val name: TextView = view.findViewById(R.id.participant_name)
        private val counter: TextView = view.findViewById(R.id.participant_counter_value)
        private val picture: ImageView = view.findViewById(R.id.participant_picture)
        private val winIcon: ImageView = view.findViewById(R.id.participant_win_icon)

        override fun bindView(item: ChallengeParticipantItem, payloads: List<Any>) {
            val individual = item.individual
            position.text = individual.position?.toString() ?: ""
            name.text = individual.userDisplayName ?: ""
            counter.text = individual.counterDisplayValue ?: ""
            winIcon.visibility = if (individual.position == 1) View.VISIBLE else View.GONE
            if (!individual.pictureUrl.isNullOrBlank()) {
                Picasso.with(itemView.context).load(individual.pictureUrl).into(picture)
            } else {
                picture.setImageResource(R.drawable.ic_user_place_holder)
            }
            itemView.setBackgroundColor(
                if (item.isLoggedUser) ContextColors.applyAlpha(ContextCompat.getColor(itemView.context, R.color.color_facility_primary), 0.15f)
                else Color.TRANSPARENT
            )
        }

        override fun unbindView(item: ChallengeParticipantItem) {
            picture.setImageDrawable(null)
        }
    }
}
