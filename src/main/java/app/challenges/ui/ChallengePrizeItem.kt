/*
 * A FastAdapter list row that shows one challenge prize: its position, its name and its picture
 * with rounded corners, loaded through Picasso. When a participants type is given, the row also
 * shows a participant image, a circular avatar for Individual and a group image otherwise, and it
 * may tint its background as a highlight. The holder keeps its views and the background it was
 * created with. bindView first restores the shared state and then applies the item's state, while
 * unbindView clears the texts and image and hides the container and both participant views, so a
 * recycled row shows nothing from its previous item.
 */
package app.challenges.ui

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantsTypes
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengePrize
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import com.mikepenz.fastadapter.items.AbstractItem
import app.format.ViewUtils
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import com.mikepenz.fastadapter.FastAdapter

class ChallengePrizeItem(
    val prize: ChallengePrize,
    private val participantsType: ChallengeParticipantsTypes?,
    private val participantImageUrl: String?,
    private val highlighted: Boolean?
) : AbstractItem<ChallengePrizeItem, ChallengePrizeItem.PrizeViewHolder>() {
    override fun getType(): Int =
        R.id.fastadapter_selectitem_id

    override fun getLayoutRes(): Int =
        R.layout.listitem_challenge_prize_new

    /**
     * This forces each row to 88dp, converted to pixels, whatever height the layout declares.
     */
    override fun getViewHolder(v: View): PrizeViewHolder {
        val lp = v.layoutParams
        lp.height = ViewUtils.dpToPx(88f, v.context)
        v.layoutParams = lp
        return PrizeViewHolder(v)
    }

    class PrizeViewHolder(private val rootView: View) :
        FastAdapter.ViewHolder<ChallengePrizeItem>(rootView) {
        private val positionText: SolnotorTextView = rootView.findViewById(R.id.prizePosition)
        private val descriptionText: SolnotorTextView =
            rootView.findViewById(R.id.prizeName)
        private val prizeImage: SolnotorImageView = rootView.findViewById(R.id.prizeImage)
        private val prizeContainer: LinearLayout = rootView.findViewById(R.id.prizeContainer)
        /**
         * The background is captured once, when the holder is created, so bindView can restore it
         * after a highlighted row is reused.
         */
        private val defaultBackground = rootView.background
        override fun bindView(item: ChallengePrizeItem?, payloads: List<Any>?) {
            descriptionText.text = item?.prize?.name ?: ""
            val template = rootView.context.resources.getString(R.string.challenge_prize_position)
            // The order is followed by a degree sign; a null prize or order shows the text
            // "null°".
            positionText.text =
                String.format(template, ("${item?.prize?.order}°"))

            val url = item?.prize?.pictureUrl
            // The same ic_prize drawable serves as placeholder and error image, and the !! throws
            // if it cannot be resolved. Corners are rounded to 4dp with no margin.
            Picasso.with(rootView.context)
                .load(url)
                .placeholder(ContextCompat.getDrawable(rootView.context, R.drawable.ic_prize)!!)
                .error(ContextCompat.getDrawable(rootView.context, R.drawable.ic_prize)!!)
                .transform(RoundedCornersTransformation(ViewUtils.dpToPx(4f, rootView.context), 0))
                .into(prizeImage)

            // These reset steps must run before the participant and highlight logic, because
            // recycled holders may still carry a previous item's highlight or hidden container.
            rootView.background = defaultBackground
            prizeContainer.visibility = View.VISIBLE
            // With a null participants type, no participant image is shown and no highlight is
            // applied.
            if (item?.participantsType != null) {
                // Enum constants are singletons, so this identity check behaves the same as ==.
                if (item.participantsType === ChallengeParticipantsTypes.Individual) {
                    val img = rootView.findViewById<CircleImageView>(R.id.participantAvatar)
                    img.visibility = View.VISIBLE
                    Picasso.with(rootView.context)
                        .load(item.participantImageUrl)
                        .fit().centerCrop()
                        .placeholder(R.drawable.live_coach_placeholder)
                        .error(R.drawable.live_coach_placeholder)
                        .into(img)
                } else {
                    // Any type other than Individual, including new enum values, falls through to
                    // the group image.
                    val trainerImage = rootView.findViewById<SolnotorImageView>(R.id.groupImage)
                    trainerImage.visibility = View.VISIBLE
                    Picasso.with(rootView.context)
                        .load(item.participantImageUrl)
                        .fit().centerCrop()
                        .placeholder(R.drawable.live_coach_placeholder)
                        .error(R.drawable.live_coach_placeholder)
                        .into(trainerImage)
                }

                // The highlight is set only when this is true; otherwise the row keeps the
                // background it had when the holder was created.
                if (item.highlighted == true) {
                    // This takes the facility primary colour and passes it, together with the
                    // alpha string "28", to UiUtils.parseColorWithAlpha.
                    val color = UiUtils.parseColorWithAlpha(
                        ContextCompat.getColor(
                            rootView.context,
                            R.color.color_facility_primary
                        ), "28"
                    )
                    rootView.setBackgroundColor(color)
                }
            }
        }

        override fun unbindView(item: ChallengePrizeItem) {
            positionText.text = null
            descriptionText.text = null
            prizeImage.setImageDrawable(null)
            prizeContainer.visibility = View.GONE
            // Both participant views are hidden here; bindView makes visible only the one that
            // matches the next item's type.
            rootView.findViewById<CircleImageView>(R.id.participantAvatar).visibility = View.GONE
            rootView.findViewById<SolnotorImageView>(R.id.groupImage).visibility = View.GONE
        }
    }
}
