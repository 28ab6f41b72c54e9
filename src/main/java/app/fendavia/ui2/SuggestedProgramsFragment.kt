/*
 * Displays suggested training programs in a titled collection backed by a private RecyclerView
 * adapter. onCreateView creates the adapter, keeps it in an auto-cleared property and wires its
 * click callback to log an analytics event and start the program screen for the selected facility.
 * loadData fetches programs through fendaVia and observes them against the view lifecycle.
 * showPrograms then hides the whole view for an empty result or hands the list to the adapter.
 * Errors fall back to whatever data came with the error, or to an empty list.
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
import app.network.ResourceObserver
import app.ui.AutoClearedValue
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSummary
import com.solnotor.lorlalia.v2.features.home.shared.CollectionView
import com.solnotor.lorlalia.v2.features.training.program.TrainingProgramActivity
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import constants.FacilityConstants
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class SuggestedProgramsFragment : BaseFragment<List<TrainingProgramSummary>>() {

    /**
     * The property is nullable and read with ?. in showPrograms, so a list that arrives while no
     * adapter is held is not shown.
     */
    private var adapter: ProgramAdapter? by AutoClearedValue.create(this)

    private class ProgramAdapter : RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder>() {

        // Assigning a new list redraws every row through notifyDataSetChanged; no diff is
        // computed.
        var items: List<TrainingProgramSummary> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        private var inflater: LayoutInflater? = null
        var clickListener: ((TrainingProgramSummary) -> Unit)? = null

        // Creates the inflater from the first parent's context and reuses it for every later row.
        private fun inflaterFor(context: Context): LayoutInflater {
            var inflater = this.inflater
            if (inflater == null) {
                inflater = LayoutInflater.from(context)
                this.inflater = inflater
            }
            return inflater!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
            return ProgramViewHolder(
                inflaterFor(parent.context).inflate(R.layout.item_suggested_program, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: TrainingProgramSummary) {
                // The picture loads only for a non-blank URL, with its corners rounded by the
                // theme's medium spacing.
                if (!item.pictureUrl.isNullOrBlank()) {
                    itemView.findViewById<ImageView>(R.id.image).loadFitUrlWithTransforms(
                        item.pictureUrl,
                        listOf(
                            RoundedCornersTransformation(
                                SolnotorTheme.getOrCreate(itemView.context).mediumSpacing.toInt(),
                                0
                            )
                        )
                    )
                }
                itemView.findViewById<SolnotorTextView>(R.id.title).text = item.name
                // Joins the session count and the level with a space; for example, 8 and
                // "Beginner" give "8 Beginner".
                itemView.findViewById<SolnotorTextView>(R.id.subtitle).text =
                    "${item.numberOfSessions} ${item.expertiseLevel}"


                // clickListener is read at tap time, so a listener assigned after binding still
                // takes effect.
                itemView.setOnClickListener {
                    clickListener?.invoke(item)
                }
            }
        }
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        fendaVia?.getSuggestedPrograms(requireContext(), isRefresh)
            ?.observe(viewLifecycleOwner, object : ResourceObserver<List<TrainingProgramSummary>>() {
                override fun onSuccess(data: List<TrainingProgramSummary>) = showPrograms(data)
                // An error reuses the success path with its data, or an empty list, so an error
                // without data hides the view.
                override fun onError(data: List<TrainingProgramSummary>?, message: String) =
                    onSuccess(data ?: ArrayList())
            })
    }

    fun showPrograms(data: List<TrainingProgramSummary>) {
        super.onDataLoaded(data)
        // view is the root returned by onCreateView, so the header disappears together with the
        // list.
        if (data.isNullOrEmpty()) {
            view?.makeGone()
        } else {
            view?.makeVisible()
            adapter?.items = data
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing or empty title argument falls back to the featured-programs string, and the
        // resolved title is also what the analytics event reports.
        var title = arguments?.getString("title") ?: ""
        if (title.isEmpty()) {
            title = getString(R.string.featured_programs)
        }

        val collectionView = CollectionView(requireContext())

        if (isRefreshEnabled) {
            setupRefresh(collectionView)
        }

        val adapter = ProgramAdapter().also { this.adapter = it }
        // The lambda receives the tapped summary as it and opens its program with
        // FacilityConstants.SELECTED_FACILITY_ID.
        adapter.clickListener = {
            // FEATURED PROGRAM EVENT
            AnalyticsTracker.requireInstance().logEventWithParams(
                "featuredProgrammes",
                mapOf("name" to title)
            )

            TrainingProgramActivity.start(
                requireActivity(),
                it.trainingProgramId,
                FacilityConstants.SELECTED_FACILITY_ID
            )
        }
        collectionView.setHeaderAndAdapter(title, adapter)

        return collectionView
    }

}
