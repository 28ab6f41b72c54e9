package app.home.coach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.ext.makeGone
import app.ext.makeVisible
import app.model.UserCoach
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.coach.CoachesActivity
import com.solnotor.lorlalia.v2.features.home.shared.CollectionView
import com.solnotor.lorlalia.v2.utils.extension.loadUrlOrPlaceholder
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import mymovement.base.BaseListFragment

/**
 * My Movement's coach tile: the member's coaches in a row; a tap opens the coaches screen. The
 * tile is hidden when the member has no coach.
 */
class CoachesFragment : BaseListFragment<List<UserCoach>>() {

    private var adapter: CoachAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CollectionView(requireContext()).apply {
            val coachAdapter = CoachAdapter {
                AnalyticsTracker.requireInstance().logEvent("myMovementCoach")
                startActivity(CoachesActivity.newIntent(requireContext()))
            }
            adapter = coachAdapter
            setHeaderAndAdapter(getString(R.string.mymovement_coaches), coachAdapter)
            onSeeAllClicked = { startActivity(CoachesActivity.newIntent(requireContext())) }
            if (shouldApplyTheme()) applyTheme(this)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        myMovement?.getCoaches(requireContext(), visible)?.observe(this, object : ResourceObserver<List<UserCoach>>() {
            override fun onSuccess(data: List<UserCoach>) {
                showCoaches(data)
            }

            override fun onError(data: List<UserCoach>?, message: String) {
                showCoaches(data ?: emptyList())
            }
        })
    }

    private fun showCoaches(coaches: List<UserCoach>) {
        onDataLoaded(coaches)
        if (coaches.isEmpty()) {
            view?.makeGone()
        } else {
            view?.makeVisible()
            adapter?.items = coaches
        }
    }

    private class CoachAdapter(private val onClick: (UserCoach) -> Unit) : RecyclerView.Adapter<CoachAdapter.CoachViewHolder>() {

        var items: List<UserCoach> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CoachViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coach, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
            val coach = items[position]
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.coach_name).text = coach.displayFullName
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.coach_facility).text = coach.facilityItem?.getName() ?: ""
            holder.itemView.findViewById<ImageView>(R.id.coach_image).loadUrlOrPlaceholder(coach.thumbPictureUrl, R.drawable.ic_profile_person)
            holder.itemView.setOnClickListener { onClick(coach) }
        }

        class CoachViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
