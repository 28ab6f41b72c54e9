/*
 * Shows a snapping list of suggested challenges and hides the whole view when there are none. Each
 * visibility change asks fendaVia for the challenges and observes the result, and success and
 * error both end in showChallenges. showChallenges makes the view visible and hands the list to
 * the adapter, or hides the view when the list is empty. onCreateView creates the adapter and
 * stores it in the fragment. Each row shows a picture, the name and the participant count, plus
 * one of three things: the days left, a countdown to the subscription start, or nothing once the
 * challenge has ended.
 */
package app.fendavia.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.fendavia.base.BaseFragment
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import utils.autoCleared
import com.solnotor.lorlalia.challengenew.ChallengeBaseDetailActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeSummary
import com.solnotor.lorlalia.ui.CountDownTimerView
import com.solnotor.lorlalia.v2.features.home.shared.CollectionView
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import java.util.Calendar

class SuggestedChallengesFragment : BaseFragment<List<ChallengeSummary>>() {

    /**
     * Null until onCreateView assigns it; showChallenges uses a safe call, so data that arrives
     * while it is null only changes visibility.
     */
    private var adapter: ChallengeAdapter? by autoCleared()

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // The data is fetched again on each visibility change, with the visible flag passed
        // through. Nothing happens if fendaVia is null.
        fendaVia?.getSuggestedChallenges(requireContext(), visible)?.observe(this, object : ResourceObserver<List<ChallengeSummary>>() {
            override fun onLoading() {
            }

            override fun onSuccess(data: List<ChallengeSummary>) {
                showChallenges(data)
            }

            // An error falls back to whatever data came with it, or to an empty list, which makes
            // showChallenges hide the section.
            override fun onError(data: List<ChallengeSummary>?, message: String) {
                onSuccess(data ?: emptyList())
            }
        })
    }

    fun showChallenges(data: List<ChallengeSummary>) {
        // The base class is told about the data before visibility changes, for empty lists too.
        super.onDataLoaded(data)
        if (data.isNotEmpty()) {
            view?.makeVisible()
            adapter?.items = data
        } else {
            view?.makeGone()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return CollectionView(requireContext()).apply {
            if (shouldApplyTheme()) applyTheme(this)
            setSnap(androidx.recyclerview.widget.LinearSnapHelper())
            val headerText = getString(R.string.tile_join_challenge_title)
            val challengeAdapter = ChallengeAdapter()
            this@SuggestedChallengesFragment.adapter = challengeAdapter
            // Clicking a row logs an analytics event with the challenge name and then opens that
            // challenge's detail screen by its id.
            challengeAdapter.onItemClick = {
                AnalyticsTracker.requireInstance().logEventWithParams("fendaViaChallengeOpen", mapOf("name" to it.name))
                startActivity(ChallengeBaseDetailActivity.newIntent(requireContext(), it.id, false, false))
            }
            setHeaderAndAdapter(headerText, challengeAdapter)
        }
    }

    private class ChallengeAdapter : RecyclerView.Adapter<ChallengeAdapter.ChallengeViewHolder>() {
        private var inflater: LayoutInflater? = null
        /**
         * Assigning a new list calls notifyDataSetChanged, so each assignment rebinds every row,
         * with no diffing.
         */
        var items: List<ChallengeSummary> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var onItemClick: ((ChallengeSummary) -> Unit)? = null
        /**
         * The LayoutInflater from the first parent's context is cached and reused for every later
         * view holder.
         */
        private fun getInflater(context: Context) = inflater
            ?: LayoutInflater.from(context)
                .also { li -> inflater = li }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder {
            val inflater = getInflater(parent.context)
            val view = inflater.inflate(R.layout.item_suggested_chanllenges, parent, false)
            return ChallengeViewHolder(view)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
            holder.bind(items[position])
        }

        inner class ChallengeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            fun bind(challenge: ChallengeSummary) {
                // The picture is loaded, with corners rounded by the theme's large spacing, only
                // when the URL is non-blank; otherwise the ImageView is not touched.
                challenge.pictureUrl.let {
                    if (it.isNotBlank()) {
                        itemView.findViewById<ImageView>(R.id.image).loadFitUrlWithTransforms(
                            it, listOf(
                                RoundedCornersTransformation(SolnotorTheme.getOrCreate(itemView.context).largeSpacing.toInt(), 0)
                            )
                        )
                    }
                }
                itemView.findViewById<SolnotorTextView>(R.id.title).text = challenge.name
                itemView.findViewById<SolnotorTextView>(R.id.subtitle).text = itemView.context.getString(R.string.challenge_participants_count, challenge.participants.toString())
                // The three display states come from comparing now with subscriptionStartDate and
                // endDate, so a challenge whose subscription has opened and that has not ended
                // counts as running.
                val now = Calendar.getInstance().timeInMillis
                val hasStarted = now > challenge.subscriptionStartDate.time
                val hasEnded = now > challenge.endDate.time
                val countDownTimerView = itemView.findViewById<CountDownTimerView>(R.id.countDown)
                if (hasStarted && !hasEnded) {
                    // Days left are whole days by integer division: 2.5 days remaining is
                    // 216,000,000 ms, and dividing by 86,400,000 gives 2.
                    countDownTimerView.text = itemView.context.getString(R.string.challenge_days_left,
                        ((challenge.endDate.time - Calendar.getInstance().timeInMillis) / (1000 * 60 * 60 * 24)).toString()
                    )
                } else if (hasEnded) {
                    // An ended challenge shows no countdown text.
                    countDownTimerView.text = ""
                } else {
                    // When the subscription has not opened yet, the countdown starts with the
                    // milliseconds remaining until it opens.
                    countDownTimerView.start(challenge.subscriptionStartDate.time - Calendar.getInstance().timeInMillis)
                }
                itemView.setOnClickListener { view ->
                    dispatchItemClick(this@ChallengeAdapter, challenge, view)
                }
            }

            /**
             * Does nothing when no onItemClick callback has been set.
             */
            private fun dispatchItemClick(adapter: ChallengeAdapter, item: ChallengeSummary, view: View) {
                adapter.onItemClick?.invoke(item)
            }
        }
    }
}
