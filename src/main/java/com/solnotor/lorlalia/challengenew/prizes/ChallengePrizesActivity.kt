/*
 * Lists a challenge's prizes. start passes the challenge as JSON plus an optional participant id,
 * and onCreate reads both before setupPrizeList uses them. With no participant id, one item per
 * prize is added at once with no standings data. With an id, a standings fetch is queued on the
 * app's WorkManager, which is paused and resumed with the activity, and onPrizesLoaded pairs each
 * prize with the ranked entry at the same index. Tapping a prize opens
 * ChallengePrizeDetailsActivity.
 */
package com.solnotor.lorlalia.challengenew.prizes

import com.mikepenz.fastadapter.IAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.google.gson.Gson
import com.dranenex.backgroundfetch.StatusType
import com.solnotor.lorlalia.challengenew.ChallengeStandingsFetchData
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantsTypes
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengePrize
import app.ui.itemlist.SelectableItemList
import app.challenges.ui.ChallengePrizeItem
import app.work.TaskState
import app.work.WorkManager

class ChallengePrizesActivity : BaseActivity() {

    /**
     * challenge, prizes and prizesAdapter are set in onCreate and setupPrizeList, so they must not
     * be read before those run.
     */
    private lateinit var challenge: Challenge
    private lateinit var prizes: List<ChallengePrize>
    /**
     * Stays null when start got no id, and that null case skips the standings fetch.
     */
    private var participantId: String? = null
    private lateinit var prizesAdapter: SelectableItemList<ChallengePrizeItem>
    private lateinit var mWorkHelper: WorkManager

    companion object {
        fun start(activity: Activity, challenge: Challenge, participantId: String?) {
            val intent = Intent(activity, ChallengePrizesActivity::class.java)
            intent.putExtra("args_challenge", Gson().toJson(challenge))
            intent.putExtra("args_id", participantId)

            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_prizes)

        findViewById<Toolbar>(R.id.toolbar).title =
            resources.getString(R.string.challenge_prizes_title)
        setupToolbarWithAppColor(
            findViewById(R.id.toolbar),
            true,
            true,
            true
        )

        // This must be created before setupPrizeList, because the enqueue call there uses it.
        mWorkHelper = WorkManager(this)
        challenge = Gson().fromJson(intent.getStringExtra("args_challenge"), Challenge::class.java)
        prizes = challenge.prizes
        participantId = intent.getStringExtra("args_id")

        setupPrizeList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false
        when (item.itemId) {
            android.R.id.home -> {
                consumed = true
                onBackPressed()
            }
        }
        // Only the toolbar home item is handled here; any other item goes to the superclass.
        return consumed || super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        mWorkHelper.pause()
    }

    override fun onResume() {
        super.onResume()
        mWorkHelper.resume()
    }

    private fun setupPrizeList() {
        prizesAdapter = SelectableItemList()

        // With no participant id there is nothing to highlight, so items get null type, image and
        // isMe.
        if (participantId != null) {
            mWorkHelper.enqueue(
                ChallengeStandingsFetchData(
                    challenge.id,
                    1,
                    prizes.size
                )
            ) {
                onPrizesLoaded(it)
            }
        } else prizes.forEach { prizesAdapter.addItem(ChallengePrizeItem(it, null, null, null)) }

        // The adapter is attached right away, so in the fetch path the list starts empty and fills
        // when onPrizesLoaded runs.
        findViewById<RecyclerView>(R.id.prizesList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = prizesAdapter
            prizesAdapter.withOnClickListener(::onPrizeClicked)
        }
    }

    private fun onPrizesLoaded(taskState: TaskState<*>) {
        // Items are added only when the status is NO_ERRORS and needsRefresh is exactly false. A
        // null value, a true or null needsRefresh, or an error adds nothing, and the list stays
        // empty.
        if (taskState.status.type == StatusType.NO_ERRORS &&
            (taskState.value as ChallengeStandingsFetchData.ChallengeStandingsResult?)?.needsRefresh == false
        ) {
            (taskState.value as ChallengeStandingsFetchData.ChallengeStandingsResult?)?.standings?.let { ranking ->
                prizes.forEachIndexed { index, prize ->
                    var imageUrl: String? = null
                    var isMe = false
                    // Individual challenges match against individuals by userId, and any other
                    // type matches against teams by team id.
                    if (challenge.participantsType == ChallengeParticipantsTypes.Individual) {
                        // Prizes past the end of the ranking keep a null image and isMe false, so
                        // with 5 prizes and 3 ranked entries, indexes 3 and 4 get no picture.
                        if (index < ranking.individuals.size) {
                            imageUrl = ranking.individuals[index].pictureUrl
                            isMe =
                                ranking.individuals[index].userId == participantId
                        }
                    } else {
                        if (index < ranking.teams.size) {
                            imageUrl = ranking.teams[index].pictureUrl
                            isMe = ranking.teams[index].id == participantId
                        }
                    }
                    // Items are appended without clearing, so each successful callback adds one
                    // item per prize.
                    prizesAdapter.addItem(
                        ChallengePrizeItem(
                            prize,
                            challenge.participantsType,
                            imageUrl,
                            isMe
                        )
                    )
                }
            }
        }
    }

    private fun onPrizeClicked(
        view: View?,
        adapter: IAdapter<ChallengePrizeItem>,
        item: ChallengePrizeItem,
        position: Int
    ): Boolean {
        // Returning true marks the click as handled.
        ChallengePrizeDetailsActivity.start(this, item.prize)

        return true
    }
}
