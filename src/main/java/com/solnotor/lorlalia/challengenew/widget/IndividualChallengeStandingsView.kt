/*
 * Shows individual challenge standings in one vertical RecyclerView whose adapter merges three
 * item adapters. bindChallenge always starts a background fetch of ranks 1 to 5. When the user
 * ranks below fifth, it also starts a fetch for the user's own rank. Each fetch fills its own
 * adapter, or shows an error toast when its result has errors, needs a refresh or has no
 * standings. The shared flags standingsLoaded and ranksLoaded let whichever callback finishes
 * second notify the LoadListener.
 */
package com.solnotor.lorlalia.challengenew.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranenex.backgroundfetch.StatusType
import com.solnotor.lorlalia.challengenew.ChallengeStandingsFetchData
import com.solnotor.lorlalia.challengenew.ChallengeStandingsIndividualActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import com.solnotor.lorlalia.sdk.android.core.widget.FloatingAppButton
import com.solnotor.lorlalia.support.UiUtils
import app.work.ResultCallback
import app.work.WorkManager
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter_extensions.items.ProgressItem
import challengeitems.ChallengeParticipantItem

class IndividualChallengeStandingsView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	/**
	 * Set by the full-standings callback and read by the own-rank callback, so that callback only
	 * reports completion once the top five are in.
	 */
	private var standingsLoaded: Boolean = false
	/**
	 * Set by the own-rank callback and read by loadAllStandings only when the user ranks below
	 * fifth.
	 */
	private var ranksLoaded: Boolean = false
	/**
	 * The three adapters go to UiUtils.mergeSources in the order standings, footer, top, and all
	 * of them feed a single RecyclerView.
	 */
	private var standingItems = ItemAdapter<ChallengeParticipantItem>()
	private var footerItems = ItemAdapter<ProgressItem>()
	private var topItems = ItemAdapter<ChallengeParticipantItem>()

	init {
		LayoutInflater.from(context).inflate(R.layout.view_challenge_home_standings, this, true)

		val combinedAdapter = UiUtils.mergeSources(standingItems, footerItems, topItems)

		val viewStandings = findViewById<RecyclerView>(R.id.standingsRecyclerView)
		viewStandings.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		viewStandings.adapter = combinedAdapter
	}

	private fun loadTopStandings(challenge: Challenge, individualRank: Int, loadListener: LoadListener) {
		// individualRank is passed as both range arguments, so rank 12 enqueues
		// ChallengeStandingsFetchData(id, 12, 12).
		WorkManager(context).enqueue(ChallengeStandingsFetchData(challenge.id, individualRank, individualRank), ResultCallback<ChallengeStandingsFetchData.ChallengeStandingsResult> { workState ->

			if (workState.status.type == StatusType.NO_ERRORS && workState.value?.needsRefresh == false) {

				// The let block evaluates to Unit, so updateList is null only when the result or
				// its standings is null. The progress footer is added before the top item, and add
				// appends, so each call adds more rows.
				val updateList = workState.value?.standings?.let { ranking ->
					footerItems.add(ProgressItem().withEnabled(true))

					// Only the first entry is shown, if there is one.
					if (ranking.individuals.isNotEmpty()) {
						topItems.add(ChallengeParticipantItem(ranking.individuals[0], true))
					}
				}

				if (updateList == null) {
					showError()
				}
			} else {
				showError()
			}

			// Set even after an error, so the pair can still complete and the listener is not left
			// waiting.
			ranksLoaded = true

			// The listener is notified once both requests have completed
			if (standingsLoaded) {
				loadListener.onLoadFinished()
			}
		})
	}

	private fun loadAllStandings(challenge: Challenge, currentUserId: String?, individualRank: Int, loadListener: LoadListener) {
		// Always requests with arguments 1 and 5, whatever the user's own rank is.
		WorkManager(context).enqueue(ChallengeStandingsFetchData(challenge.id, 1, 5), ResultCallback<ChallengeStandingsFetchData.ChallengeStandingsResult> { workState ->

			if (workState.status.type == StatusType.NO_ERRORS && workState.value?.needsRefresh == false) {

				// standingItems.set replaces any earlier rows, and a row is highlighted when its
				// userId equals currentUserId.
				val updateList = workState.value?.standings?.let { ranking ->
					standingItems.set(ranking.individuals.map { individual ->
						ChallengeParticipantItem(
								individual,
								individual.userId == currentUserId
						)
					})
				}

				if (updateList == null) {
					showError()
				}
			} else {
				showError()
			}

			standingsLoaded = true

			// Rank 3 finishes here at once because no second request was started, while rank 8
			// finishes here only if ranksLoaded was already set.
			if (individualRank <= 5 || ranksLoaded) {
				loadListener.onLoadFinished()
			}
		})
	}

	private fun showError() {
		Toast.makeText(context, context.getString(R.string.common_generic_error), Toast.LENGTH_SHORT).show()
	}

	/**
	 * Starts one or two fetches, then shows the standings button, which opens the full individual
	 * standings screen.
	 */
	fun bindChallenge(challenge: Challenge, currentUserId: String?, individualRank: Int, loadListener: LoadListener) {

		loadAllStandings(challenge, currentUserId, individualRank, loadListener)

		// Outside the top five, the row at the user's own rank is loaded as well
		if (individualRank > 5) {
			loadTopStandings(challenge, individualRank, loadListener)
		}

		findViewById<FloatingAppButton>(R.id.standingsButton).visibility = View.VISIBLE
		findViewById<FloatingAppButton>(R.id.standingsButton).setOnClickListener {
			// (currentUserId == null).not() passes true exactly when a user id is present.
			context.startActivity(ChallengeStandingsIndividualActivity.createIntent(context, challenge, (currentUserId == null).not()))
		}
	}
}
