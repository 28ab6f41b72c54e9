/*
 * Shows leaderboard entries in a FastAdapter list, one row per entry, and highlights the row whose
 * user id matches the id the item was built with. The companion wraps a leaderboard list into
 * items that share that user id, the view holder looks up its views once, and bindView fills them.
 * Positions 1 to 3 get rank icons with white text and other positions get none. Missing pictures
 * fall back to a placeholder, and a zero duration hides the time.
 */
package app.race

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.items.AbstractItem
import app.colors.ContextColors
import app.format.ValueFormatter
import com.mikepenz.fastadapter.FastAdapter
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.model.leaderboards.Leaderboard
import java.util.concurrent.TimeUnit

class RaceItem(val leaderboard: Leaderboard, val userId: String) : AbstractItem<RaceItem, RaceItem.RaceItemViewHolder>() {

    companion object {

        /**
         * Keeps the source order and gives every item the same user id, so one list can mark the
         * viewer's own entry.
         */
        fun createRaceItems(source: List<Leaderboard>, userId: String): List<RaceItem> {
            val list = ArrayList<RaceItem>()
            for (leaderboard in source)
                list.add(RaceItem(leaderboard, userId))
            return list
        }
    }

    /**
     * FastAdapter uses this id to tell this item kind apart from others.
     */
    override fun getType(): Int {
        return R.id.fastadapter_raceitem_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_race
    }

    override fun getViewHolder(view: View): RaceItemViewHolder {
        return RaceItemViewHolder(view)
    }

    class RaceItemViewHolder(private val view: View) : FastAdapter.ViewHolder<RaceItem>(view) {

        /**
         * The views are looked up once per holder and reused when the row is bound again.
         */
        private val positionValue: TextView = view.findViewById(R.id.position_value)
        private val positionImage: ImageView = view.findViewById(R.id.position_image)
        private val userImage: ImageView = view.findViewById(R.id.user_image)
        private val userName: TextView = view.findViewById(R.id.user_name)
        private val userTime: TextView = view.findViewById(R.id.user_time)

        override fun bindView(item: RaceItem, payloads: List<Any>) {
            item.leaderboard.let {

                // setRankIcon(0) is the no-icon case. It also resets a text colour that an earlier
                // binding may have left.
                when (it.position) {
                    1 -> setRankIcon(R.drawable.ic_rank_first)
                    2 -> setRankIcon(R.drawable.ic_rank_second)
                    3 -> setRankIcon(R.drawable.ic_rank_third)
                    else -> setRankIcon(0)
                }
                positionValue.text = it.position.toString()

                // Both branches resize to the same dimension resource, so the image size does not
                // depend on whether a picture exists.
                if (it.pictureUrl.isNotEmpty()) {
                    Picasso.with(itemView.context)
                        .load(it.pictureUrl)
                        .resizeDimen(R.dimen.leaderboard_user_image_size, R.dimen.leaderboard_user_image_size)
                        .into(userImage)
                } else {
                    Picasso.with(itemView.context)
                        .load(R.drawable.ic_user_place_holder)
                        .resizeDimen(R.dimen.leaderboard_user_image_size, R.dimen.leaderboard_user_image_size)
                        .into(userImage)
                }

                userName.text = it.nickName

                // Duration is in seconds. For example, 90 becomes 90000 ms before it is formatted
                // with the second argument 2.
                if (it.duration != 0) {
                    userTime.visibility = View.VISIBLE
                    userTime.text = ValueFormatter.formatDuration(TimeUnit.SECONDS.toMillis(it.duration.toLong()), 2)
                } else {
                    userTime.visibility = View.GONE
                }

                // Both branches set a background so that a reused row cannot keep an old
                // highlight. The own row uses the facility colour with an alpha factor of 0.15.
                if (it.userId == item.userId) {
                    itemView.setBackgroundColor(ContextColors.applyAlpha(ContextCompat.getColor(itemView.context, R.color.color_facility_primary), 0.15f))
                } else {
                    itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }

        override fun unbindView(item: RaceItem) {

        }

        /**
         * Zero clears the image and sets the text to the new_background colour. Any other id is
         * shown as the image, with white text.
         */
        private fun setRankIcon(rankIconId: Int) {
            if (rankIconId == 0) {
                positionImage.setImageDrawable(null)
                positionValue.setTextColor(ContextCompat.getColor(positionValue.context, R.color.new_background))
            } else {
                positionImage.setImageResource(rankIconId)
                positionValue.setTextColor(Color.WHITE)
            }
        }
    }
}
