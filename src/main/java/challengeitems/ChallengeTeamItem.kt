package challengeitems

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ListitemChallengeStandingTeamBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking

/**
 * One team of a team challenge's standings (listitem_challenge_standing_team): its name and
 * picture, the overlay on the member's own team ([isLoggedUser]) and the action icon on the teams
 * a member without a team ([userJoined] false) can still join while the challenge runs.
 * [isEnded]: the challenge is over; [isPreview]: the row stands in the challenge's top-teams widget.
 */
class ChallengeTeamItem(
    val team: ChallengeTeamRanking,
    val isLoggedUser: Boolean,
    val userJoined: Boolean,
    val isOnGoing: Boolean,
    val isEnded: Boolean,
    val isPreview: Boolean
) : AbstractItem<ChallengeTeamItem, ChallengeTeamItem.ViewHolder>() {

    override fun getType(): Int = R.id.fastadapter_challengeteamitem_id

    override fun getLayoutRes(): Int = R.layout.listitem_challenge_standing_team

    override fun getViewHolder(v: View) = ViewHolder(v)

    class ViewHolder(view: View) : FastAdapter.ViewHolder<ChallengeTeamItem>(view) {
        private val binding: ListitemChallengeStandingTeamBinding = DataBindingUtil.bind(view)!!

        init {
            // the binding's first pass sets the row's own click; the list's click is attached after it
            binding.executePendingBindings()
        }

        override fun bindView(item: ChallengeTeamItem, payloads: List<Any>) {
            binding.setChallenge(item.team)
            binding.setVisibleState(item.isLoggedUser)
            binding.setEnabledState(!item.userJoined && item.isOnGoing && !item.isEnded)
            binding.executePendingBindings()
        }

        override fun unbindView(item: ChallengeTeamItem) {
            binding.setChallenge(null)
        }
    }
}
