package app.home.coach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.ext.makeGone
import app.ext.makeVisible
import mymovement.base.BaseListFragment
import app.network.ResourceObserver
import com.solnotor.lorlalia.challengenew.ChallengeBaseDetailActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.v2.features.home.mymovement.data.MyMovementInterface
import com.solnotor.lorlalia.v2.features.home.shared.CollectionView
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import localchanges.LocalChange

/**
 * Screen listing the user's active and closed challenges in two collections. Both lists are kept
 * in fields and rendered together once the chained loads in onVisibilityChanged finish.
 */
class MyMovementChallengesFragment : BaseListFragment<List<Any>>() {

    /**
     * Last loaded active challenges. The list starts empty, so the section stays hidden until data
     * arrives, and it is replaced on every active fetch, whether it succeeds or fails.
     */
    private var activeChallenges: List<JoinedChallenge> = ArrayList()
    /**
     * Last loaded closed challenges, replaced on every closed fetch. It is always written after
     * activeChallenges in the same loading round.
     */
    private var closedChallenges: List<ChallengeEntry> = ArrayList()

    /**
     * A change under either key reloads both lists, since onLocalChange ignores which key fired.
     */
    override val localChangeKeys: List<String>
        get() = arrayListOf(
            "ACTION_UPDATE_MY_CHALLENGES_FOR_FACILITY_AREA",
            "ACTION_UPDATE_MY_CLOSED_CHALLENGES_FOR_FACILITY_AREA"
        )

    /**
     * The same two actions as localChangeKeys, so a broadcast and a local change lead to the same
     * reload.
     */
    override val broadcastActions: List<String>
        get() = arrayListOf(
            "ACTION_UPDATE_MY_CHALLENGES_FOR_FACILITY_AREA",
            "ACTION_UPDATE_MY_CLOSED_CHALLENGES_FOR_FACILITY_AREA"
        )

    /**
     * The intent's action and extras are not read. Any subscribed broadcast simply triggers
     * refresh.
     */
    override fun onLocalBroadcast(intent: Intent) {
        refresh()
    }

    /**
     * The LocalChange content is not inspected. Refresh reloads everything.
     */
    override fun onLocalChange(localChanges: LocalChange) {
        refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        initBundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_challenges, parent, false)

        // Each collection gets its own LinearSnapHelper instance, so the two lists snap
        // independently.
        view.findViewById<CollectionView>(R.id.collectionChallenges)
            .setSnap(LinearSnapHelper())
        view.findViewById<CollectionView>(R.id.collectionCompletedChallenges)
            .setSnap(LinearSnapHelper())

        // Pull-to-refresh is wired to both collections only when the base class enables
        // refreshing.
        if (refreshEnabled) {
            setupRefresh(view.findViewById(R.id.collectionChallenges))
        }
        if (refreshEnabled) {
            setupRefresh(view.findViewById(R.id.collectionCompletedChallenges))
        }

        return view
    }

    /**
     * Loading is chained: active challenges are fetched first, and the closed fetch starts only
     * from their success or error callback. The visibility flag is passed as the second argument
     * of both fetches, where the closed call names it useCache. A new observer tied to this
     * fragment is registered on every visibility change.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)

        // When getMyMovementInterface returns null, nothing is fetched and the current views stay
        // as they are.
        getMyMovementInterface()?.getUserChallenges(requireContext(), isVisible)
            ?.observe(this, object : ResourceObserver<List<JoinedChallenge>>() {
                override fun onLoading() {
                    // Nothing to do while loading
                }

                // The active list must be stored before the closed fetch starts, because
                // showChallengeCollections reads both fields when the chain ends.
                override fun onSuccess(data: List<JoinedChallenge>) {
                    activeChallenges = data
                    loadClosedChallenges(isVisible)
                }

                // On error, any partial data, or an empty list, is treated as a success. The chain
                // therefore still loads and shows closed challenges when the active fetch fails.
                override fun onError(data: List<JoinedChallenge>?, message: String) {
                    onSuccess(data ?: listOf())
                }
            })
    }

    /**
     * Second step of the chain, called only from the active observer. useCache carries the
     * visibility flag through unchanged.
     */
    private fun loadClosedChallenges(useCache: Boolean) {
        getMyMovementInterface()?.getUserClosedChallenges(requireContext(), useCache)
            ?.observe(this, object : ResourceObserver<List<ChallengeEntry>>() {
                // End of the chain. The base list receives an empty list, and both collections are
                // filled from the stored fields instead.
                override fun onSuccess(data: List<ChallengeEntry>) {
                    closedChallenges = data
                    showItems(data = ArrayList())
                }

                // As with active challenges, a failed closed fetch falls back to partial or empty
                // data and still renders.
                override fun onError(data: List<ChallengeEntry>?, message: String) {
                    onSuccess(data ?: listOf())
                }
            })
    }

    /**
     * The base class gets the given data first, then both challenge collections are rebuilt from
     * the fields.
     */
    fun showItems(data: List<Any>) {
        super.updateView(data)
        showChallengeCollections()
    }

    private fun showChallengeCollections() {
        // view is null before onCreateView or after the view is destroyed. In that case the
        // fetched data is stored but nothing is drawn.
        view?.let {
            // Example: with 0 active and 0 closed, the whole fragment view is hidden. With 2
            // active and 0 closed, the view and the active collection are shown and the completed
            // collection is hidden.
            if (activeChallenges.isEmpty() && closedChallenges.isEmpty()) {
                it.makeGone()
            } else {
                it.makeVisible()
                if (activeChallenges.isNotEmpty()) {
                    it.findViewById<CollectionView>(R.id.collectionChallenges).makeVisible()
                    // A fresh adapter is built on every render, so the previous adapter and its
                    // click lambda are dropped.
                    it.findViewById<CollectionView>(R.id.collectionChallenges)
                        .setHeaderAndAdapter(
                            headerValue = getString(R.string.mymovement_challenges),
                            adapter = ActiveChallengesAdapter().apply {
                                items = activeChallenges
                                onItemClick = { challenge ->
                                    requireContext().let {
                                        // Active rows open the detail screen with arguments true,
                                        // false. Closed rows pass true, true, so only the last
                                        // argument differs between the two collections.
                                        startActivity(
                                            ChallengeBaseDetailActivity.createIntent(
                                                it,
                                                challenge.id,
                                                true,
                                                false
                                            )
                                        )
                                    }
                                }
                            }
                        )
                } else {
                    it.findViewById<CollectionView>(R.id.collectionChallenges).makeGone()
                }
                if (closedChallenges.isNotEmpty()) {
                    it.findViewById<CollectionView>(R.id.collectionCompletedChallenges).makeVisible()
                    it.findViewById<CollectionView>(R.id.collectionCompletedChallenges)
                        .setHeaderAndAdapter(
                            headerValue = getString(R.string.my_movement_challenge_closed),
                            adapter = ClosedChallengesAdapter().apply {
                                items = closedChallenges
                                onItemClick = { challenge ->
                                    requireContext().let {
                                        startActivity(
                                            ChallengeBaseDetailActivity.createIntent(
                                                it,
                                                challenge.id,
                                                true,
                                                true
                                            )
                                        )
                                    }
                                }
                            }
                        )
                } else {
                    it.findViewById<CollectionView>(R.id.collectionCompletedChallenges).makeGone()
                }
            }
        }
    }

    /**
     * Adapter for JoinedChallenge rows. It shows name, participant count, picture, trend arrow and
     * the user's position, and forwards taps to onItemClick.
     */
    private class ActiveChallengesAdapter :
        RecyclerView.Adapter<ActiveChallengesAdapter.ActiveChallengeViewHolder>() {

        /**
         * Set by the fragment before display. A null value makes taps do nothing.
         */
        var onItemClick: ((JoinedChallenge) -> Unit)? = null
        private var inflater: LayoutInflater? = null

        /**
         * The inflater is created from the first parent's context and reused for every later row
         * of this adapter.
         */
        private fun getInflater(context: Context): LayoutInflater {
            return inflater ?: run {
                val inf = LayoutInflater.from(context)
                inflater = inf
                inf
            }
        }

        var items: List<JoinedChallenge> = listOf()
            set(value) {
                field = value
                // Every assignment redraws all rows because there is no item diffing. The fragment
                // assigns once per adapter.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ActiveChallengeViewHolder {
            return ActiveChallengeViewHolder(getInflater(parent.context)
                .inflate(
                    R.layout.item_mymovement_challenge,
                    parent,
                    false
                )
            )
        }

        /**
         * The position stays within 0 until items.size, because getItemCount reports items.size.
         */
        override fun onBindViewHolder(holder: ActiveChallengeViewHolder, position: Int) =
            holder.bind(items[position])

        override fun getItemCount(): Int = items.size

        inner class ActiveChallengeViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            fun bind(item: JoinedChallenge) {
                with(itemView) {
                    itemView.findViewById<SolnotorTextView>(R.id.textChallengeName).text =
                        item.name
                    itemView.findViewById<SolnotorTextView>(R.id.textViewParticipants).text =
                        context.getString(
                            R.string.challenge_participants_count,
                            item.participants.toString()
                        )
                    // A blank or empty URL skips loading and leaves the ImageView untouched.
                    if (item.pictureUrl.isNotBlank()) {
                        // The corner radius is the theme's largeSpacing truncated to an int, with
                        // a margin of 0.
                        itemView.findViewById<ImageView>(R.id.image)
                            .loadFitUrlWithTransforms(
                                item.pictureUrl,
                                arrayListOf(
                                    RoundedCornersTransformation(
                                        SolnotorTheme.getOrCreate(context).largeSpacing.toInt(),
                                        0
                                    )
                                )
                            )
                    }
                    // Arrow choice: no position at all gives equals. A null trend gives down, and
                    // 0 gives equals. A negative trend such as -2 gives up, and a positive trend
                    // such as 3 gives down.
                    itemView.findViewById<SolnotorImageView>(R.id.imageViewArrowIndicator)
                        .setImageResource(
                            if (item.myPosition == null) {
                                R.drawable.ic_oval_equals
                            } else {
                                when (item.myPosition?.trend) {
                                    null -> R.drawable.ic_oval_down
                                    0 -> R.drawable.ic_oval_equals
                                    in Int.MIN_VALUE..-1 -> R.drawable.ic_oval_up
                                    else -> R.drawable.ic_oval_down
                                }
                            }
                        )
                    // A missing position is shown as "0".
                    itemView.findViewById<SolnotorTextView>(R.id.textViewUserPosition).text =
                        (item.myPosition?.position ?: 0).toString()
                    // The listener is replaced on every bind, so a recycled row reports the item
                    // it currently shows.
                    itemView.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                }
            }
        }
    }

    /**
     * Adapter for ChallengeEntry rows. It uses the same row layout as active challenges but always
     * leaves the trend arrow empty.
     */
    private class ClosedChallengesAdapter :
        RecyclerView.Adapter<ClosedChallengesAdapter.ClosedChallengeViewHolder>() {

        /**
         * Set by the fragment. A null value makes taps on closed rows do nothing.
         */
        var onItemClick: ((ChallengeEntry) -> Unit)? = null
        private var inflater: LayoutInflater? = null

        /**
         * Same lazy inflater caching as the active adapter, kept separately per instance.
         */
        private fun getInflater(context: Context): LayoutInflater {
            return inflater ?: run {
                val inf = LayoutInflater.from(context)
                inflater = inf
                inf
            }
        }

        var items: List<ChallengeEntry> = listOf()
            set(value) {
                field = value
                // A full redraw on each assignment, matching the active adapter.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ClosedChallengeViewHolder {
            return ClosedChallengeViewHolder(getInflater(parent.context).inflate(
                R.layout.item_mymovement_challenge,
                parent,
                false
            )
            )
        }

        override fun onBindViewHolder(holder: ClosedChallengeViewHolder, position: Int) =
            holder.bind(items[position])

        override fun getItemCount(): Int = items.size

        inner class ClosedChallengeViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            fun bind(item: ChallengeEntry) {
                with(itemView) {
                    itemView.findViewById<SolnotorTextView>(R.id.textChallengeName).text =
                        item.name
                    itemView.findViewById<SolnotorTextView>(R.id.textViewParticipants).text =
                        context.getString(
                            R.string.challenge_participants_count,
                            item.participants.toString()
                        )
                    // Pictures load only for non-blank URLs, with the same theme-based rounded
                    // corners as active rows.
                    if (item.pictureUrl.isNotBlank()) {
                        itemView.findViewById<ImageView>(R.id.image)
                            .loadFitUrlWithTransforms(
                                item.pictureUrl,
                                arrayListOf(
                                    RoundedCornersTransformation(
                                        SolnotorTheme.getOrCreate(context).largeSpacing.toInt(),
                                        0
                                    )
                                )
                            )
                    }
                    // The drawable is cleared on every bind, so a closed row never shows a trend
                    // arrow.
                    itemView.findViewById<SolnotorImageView>(R.id.imageViewArrowIndicator)
                        .setImageDrawable(null)
                    // The user's final position is shown, or "0" when the entry has none.
                    itemView.findViewById<SolnotorTextView>(R.id.textViewUserPosition).text =
                        (item.myPosition?.position ?: 0).toString()
                    // Rebound on each bind so the click passes the row's current ChallengeEntry.
                    itemView.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                }
            }
        }
    }
}
