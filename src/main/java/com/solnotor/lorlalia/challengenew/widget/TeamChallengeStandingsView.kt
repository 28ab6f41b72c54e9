/*
 * Shows a challenge's leading team rankings in a RecyclerView and links to the full team standings
 * and to each team's participants. No fetch happens here. bindTeams replaces the item list, wires
 * row clicks, and shows one of two buttons depending on team membership and challenge timing. It
 * then adds the first two teams and reports completion to the LoadListener in the same call.
 */
package com.solnotor.lorlalia.challengenew.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.challengenew.ChallengeStandingsTeamActivity
import com.solnotor.lorlalia.challengenew.ChallengeTeamParticipantsActivityNew
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking
import com.solnotor.lorlalia.sdk.android.core.widget.FloatingAppButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import java.util.Date
import app.ui.itemlist.SelectableItemList
import challengeitems.ChallengeTeamItem

class TeamChallengeStandingsView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	/**
	 * Replaced on every bindTeams call, so the list created with the field is never set as the
	 * RecyclerView adapter.
	 */
	private var teamItems = SelectableItemList<ChallengeTeamItem>()

	init {
		LayoutInflater.from(context).inflate(R.layout.view_challenge_home_standings, this, true)
	}

	private fun openTeamParticipants(item: ChallengeTeamItem, challenge: Challenge, myTeamId: String?) {
		context.startActivity(ChallengeTeamParticipantsActivityNew.createIntent(
				context,
				challenge,
				item.team,
				(myTeamId == null).not()))
	}

	private fun openTeamStandings(challenge: Challenge, myTeamId: String?) {
		context.startActivity(ChallengeStandingsTeamActivity.createIntent(
				context,
				challenge,
				myTeamId))
	}

	fun bindTeams(challenge: Challenge, myTeamId: String?, teams: List<ChallengeTeamRanking>, loadListener: LoadListener) {

		// A fresh list on each call means a rebind starts from no rows instead of adding to the
		// previous ones.
		teamItems = SelectableItemList<ChallengeTeamItem>()

		findViewById<RecyclerView>(R.id.standingsRecyclerView).apply {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			// Each row click opens that team's participants, using the challenge and myTeamId from
			// this call.
			adapter = teamItems.withOnClickListener { _, _, item, _ ->
				openTeamParticipants(item, challenge, myTeamId)
				true
			}
		}

		// Members of a team see the standings button once the challenge has started or ended
		if (myTeamId != null && (challenge.isOnGoing || Date().after(challenge.endDate))) {
			// The check uses the device clock at bind time, so the buttons shown do not change if
			// the challenge ends while the view is on screen.
			findViewById<FloatingAppButton>(R.id.standingsButton).visibility = View.VISIBLE
			findViewById<FloatingAppButton>(R.id.standingsButton).setOnClickListener {
				openTeamStandings(challenge, myTeamId)
			}
		} else {
			// Users without a team, or with a team before the challenge starts, get the all-teams
			// button and label instead, and both buttons open the same standings screen.
			findViewById<FloatingAppButton>(R.id.allTeamsButton).visibility = View.VISIBLE
			findViewById<SolnotorTextView>(R.id.allTeamsLabel).visibility = View.VISIBLE

			findViewById<FloatingAppButton>(R.id.allTeamsButton).setOnClickListener {
				openTeamStandings(challenge, myTeamId)
			}
		}

		// addItems appends to the list created at the start of this call.
		teamItems.addItems(teams.subList(0, 2).map { team ->
			ChallengeTeamItem(
					team,
					team.id == myTeamId,
					myTeamId != null,
					challenge.isOnGoing,
					Date().after(challenge.endDate),
					true)
		})

		// Called at the end of bindTeams once items exist. subList(0, 2) takes teams 0 and 1 and
		// throws when fewer than two are given. Each item carries whether it is the user's team,
		// whether the user has a team, and the challenge's ongoing and ended state.
		loadListener.onLoadFinished()
	}

}
