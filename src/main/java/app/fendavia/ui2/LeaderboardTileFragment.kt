/*
 * Shows a leaderboard tile with the top three entries of a leaderboard summary, or an info card
 * when no usable data exists. onCreateView builds both views and must run before loadData or
 * updateLeaderboard, because those methods touch lateinit views. loadData observes the leaderboard
 * resource: while loading, it hides the card and puts the collection into its loading state, and
 * both success and error pass their data to updateLeaderboard. Taps on the card or on any cell go
 * to onClick, which opens LeaderboardActivity with the last summary received.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.fendavia.base.BaseFragment
import model.CellItem
import app.ext.ColorUtils
import app.ext.makeGone
import app.ext.setVisibleIf
import app.model.LeaderboardSumUp
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.PictureInfoCardView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.container.Collection
import com.solnotor.lorlalia.sdk.android.ui.core.kit.container.CollectionProportionalView
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.features.leaderboard.LeaderboardActivity

class LeaderboardTileFragment : BaseFragment<LeaderboardSumUp?>(), Cell.ActionListener {

    /**
     * Holds the last non-null summary and is passed to LeaderboardActivity on tap. It stays null
     * until data first arrives, so a tap before then launches the activity with null.
     */
    private var leaderboard: LeaderboardSumUp? = null
    private lateinit var leaderBoardView: CollectionProportionalView
    private lateinit var infoView: PictureInfoCardView

    override fun loadData(force: Boolean) {
        super.loadData(force)

        // Nothing is loaded when there is no interface or when getLeaderboard returns null. The
        // observer is tied to this fragment's lifecycle.
        this.getFendaViaInterface()?.let { fendaViaInterface ->
            fendaViaInterface.getLeaderboard(requireContext(), true)?.observe(this,
                object : ResourceObserver<LeaderboardSumUp>() {
                    override fun onLoading() {
                        infoView.makeGone()
                        leaderBoardView.setLoading(true)
                    }

                    // The data here may be null, and in that case updateLeaderboard falls back to
                    // the info card.
                    override fun onError(
                        data: LeaderboardSumUp?,
                        message: String
                    ) {
                        updateLeaderboard(data)
                    }

                    override fun onSuccess(
                        data: LeaderboardSumUp
                    ) {
                        updateLeaderboard(data)
                    }
                })
        }
    }

    /**
     * The two views are always switched together so that only one is visible. The default argument
     * shows the info card.
     */
    fun showInfoView(toggleVisibility: Boolean = true) {
        leaderBoardView.setVisibleIf(!toggleVisibility)
        infoView.setVisibleIf(toggleVisibility)
    }

    /**
     * A null summary keeps the previously stored leaderboard for the tap handler, and only
     * switches the view to the info card.
     */
    fun updateLeaderboard(data: LeaderboardSumUp?) {
        super.updateData(data)
        if (data != null) {
            leaderboard = data
            // The podium needs at least three entries; otherwise the info card is shown
            if (data.people.size < 3) {
                showInfoView()
            } else {
                showInfoView(false)
                // An entry without a picture gets the info icon's resource URI instead. An entry
                // is marked as the current user when its position equals the summary's
                // userPosition.
                leaderBoardView.setItems(data.people.subList(0, 3).map {
                    CellItem(
                        it.userId,
                        if (it.picture.isEmpty()) UiUtils.getResourceUri(context?.resources, R.drawable.ic_info_orange).toString()
                        else it.picture,
                        it.nickName,
                        it.counter.toInt().toString(),
                        this,
                        unitOfMeasure = it.unitOfMeasure,
                        currentPosition = it.pos,
                        isCurrentUser = it.pos == data.userPosition,
                        tagColor = ContextCompat.getColor(requireContext(), R.color.color_facility_primary))
                })
            }
        } else {
            showInfoView()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val tileRootView = LinearLayout(context)
        tileRootView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tileRootView.orientation = LinearLayout.VERTICAL

        val headerText = getString(R.string.tile_leaderboard_title)
        // The fragment is passed as the listener, so taps on the info card reach this fragment's
        // listener methods.
        infoView = PictureInfoCardView(requireContext()).setup(
            headerText,
            "",
            headerText,
            getString(R.string.leaderboard_description),
            this,
            PictureInfoCardView.AspectRatio.FULL,
            null,
            getString(R.string.tile_leaderboard_title)
        )
        infoView.setImage(R.drawable.background_default)

        leaderBoardView = CollectionProportionalView(requireContext())
        // Starts empty and shows three elements, which matches the three items that
        // updateLeaderboard supplies.
        leaderBoardView.setup(collection = mutableListOf(),
            cellType = Cell.Type.CHALLENGE_USER_SCORE_CELL,
            seeAllText = getString(R.string.tile_see_all),
            title = headerText,
            orientation = Collection.Orientation.HORIZONTAL,
            visibleElements = 3)
        leaderBoardView.setPadding(ColorUtils.getDimensionPixelSize(this, R.dimen.element_spacing), 0, ColorUtils.getDimensionPixelSize(this, R.dimen.element_spacing), 0)


        // Added in this order, the info card sits above the collection, and showInfoView keeps
        // only one of them visible.
        tileRootView.addView(infoView)
        tileRootView.addView(leaderBoardView)

        if (shouldApplyTheme()) {
            applyTheme(tileRootView)
        }
        return tileRootView
    }

    /**
     * Cell actions are handled exactly like clicks, so both open the leaderboard screen.
     */
    override fun onAction(id: String, type: String?, action: String?, title: String?, text: String?, payload: Any?) {
        onClick(id, type, action, title, text, payload)
    }

    override fun onClick(id: String, type: String?, action: String?, title: String?, text: String?, payload: Any?) {
        AnalyticsTracker.requireInstance().logEvent("viewLeaderboard")

        requireContext().startActivity(LeaderboardActivity.createIntent(
            requireContext(),
            leaderboard
        ))
    }

}
