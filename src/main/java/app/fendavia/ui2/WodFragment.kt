/*
 * Lists the workouts of the day in a titled CollectionView and opens a workout session when one is
 * tapped. loadData asks getFendaVia() for the Wod list and observes the result for this fragment's
 * lifecycle. Both success and error go through showWods, which hides the whole view when the list
 * is empty and otherwise hands the list to the private Adapter. onCreateView must create that
 * adapter first, because showWods writes to it only when it is set. Each item shows a picture, the
 * name and the first part of its instructions.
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
import app.ext.makeGone
import app.ext.makeVisible
import app.facility2.Wod
import app.network.ResourceObserver
import app.ui.AutoClearedValue
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import com.solnotor.lorlalia.v2.features.home.shared.CollectionView
import com.solnotor.lorlalia.v2.utils.extension.loadUrlWithTransforms
import com.solnotor.lorlalia.workout.activity.workout.WorkoutSessionActivity
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView

class WodFragment : BaseFragment<List<Wod>>() {

    /**
     * Held through AutoClearedValue tied to this fragment, so it can be null; callers use ?. and
     * skip the update in that case.
     */
    private var adapter: Adapter? by AutoClearedValue(this)

    companion object {
        fun newInstance(title: String) = WodFragment().apply {
            arguments = Bundle().also {
                it.putString("title", title)
            }
        }
    }

    override fun loadData(refresh: Boolean) {
        super.loadData(refresh)

        getFendaVia()?.getWods(requireContext(), refresh)?.observe(this, object : ResourceObserver<List<Wod>>() {
            override fun onSuccess(data: List<Wod>) {
                showWods(data)
            }

            // On error, any data delivered with the failure is still shown; with none, the empty
            // list hides the view.
            override fun onError(data: List<Wod>?, message: String) {
                showWods(data ?: emptyList())
            }
        })
    }

    fun showWods(data: List<Wod>) {
        // Reports the list to the base class before any view work, so this runs even when the view
        // does not exist yet.
        super.onDataLoaded(data)

        if (data.isNotEmpty()) {
            view?.makeVisible()
            adapter?.items = data
        } else {
            view?.makeGone()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or empty title argument falls back to the string resource, and this final
        // value is also sent with the click analytics.
        var title = arguments?.getString("title") ?: ""
        if(title.isEmpty()){
            title = getString(R.string.facility_area_workouts_of_the_day_title)
        }
        val collectionView = CollectionView(requireContext())
        if (shouldApplyTheme()) applyTheme(collectionView)

        val wodAdapter = Adapter()
        adapter = wodAdapter
        wodAdapter.onItemClick = {
            AnalyticsTracker.requireInstance().logEventWithParams("workoutOfDay", mapOf("name" to title))
            WorkoutSessionActivity.start(activity, it.eventTypeId, true)
        }
        collectionView.setHeaderAndAdapter(title, wodAdapter)

        return collectionView
    }

    private class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * Each assignment redraws the whole list, with no comparison between the old and new
         * items.
         */
        var items: List<Wod> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var onItemClick: ((Wod) -> Unit)? = null

        private var inflater: LayoutInflater? = null

        /**
         * Creates the inflater from the first parent's context and reuses it for every later
         * holder.
         */
        private fun getInflater(context: Context): LayoutInflater {
            return inflater ?: LayoutInflater.from(context).also {
                inflater = it
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(getInflater(parent.context).inflate(R.layout.item_wod, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(item: Wod) {
                if (!item.pictureUrl.isBlank()) {
                    itemView.findViewById<ImageView>(R.id.image).loadUrlWithTransforms(item.pictureUrl,
                        listOf(RoundedCornersTransformation(SolnotorTheme.getOrCreate(itemView.context).mediumSpacing.toInt(), 0)))
                }

                itemView.findViewById<SolnotorTextView>(R.id.title).text = item.name

                // Keeps the text before the first hyphen: "Squats - 5x5" gives "Squats ", and
                // instructions with no hyphen are shown whole.
                itemView.findViewById<SolnotorTextView>(R.id.subtitle).text = item.instructions.split("-").firstOrNull() ?: ""

                // Set again on every bind, so the listener always passes the item now shown in
                // this holder.
                itemView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }
        }
    }
}
