/*
 * Shows a titled list of featured classes inside a CollectionView and hides itself when there are
 * none. onCreateView builds the view and an adapter whose click handler logs an analytics event
 * and opens FeaturedClassActivity. loadData then fetches the classes through the object returned
 * by getFendaVia and hands them to showClasses. showClasses reports them to the base class and
 * fills the adapter. Errors go down the same path as success, so a failed load with no data hides
 * the view rather than showing an error.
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
import app.facility2.FeaturedClass
import app.network.ResourceObserver
import app.ui.autoClearedFragment
import app.fendavia.base.BaseFragment
import com.squareup.picasso.Transformation
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.featured.FeaturedClassActivity
import com.solnotor.lorlalia.v2.features.home.fendavia.data.FendaViaInterface
import com.solnotor.lorlalia.v2.features.home.shared.CollectionView
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class SuggestedClassesFragment : BaseFragment<List<FeaturedClass>>() {

    private var adapter by autoClearedFragment<Adapter>()

    /**
     * When getFendaVia() or getFeaturedClasses returns null, only the base call runs. force is
     * passed through to the fetch, and observation is bound to viewLifecycleOwner, so this needs
     * the view to exist.
     */
    override fun loadData(force: Boolean) {
        super.loadData(force)
        getFendaVia()?.let {
            it.getFeaturedClasses(requireContext(), force)
                ?.observe(viewLifecycleOwner, object : ResourceObserver<List<FeaturedClass>>() {

                    override fun onSuccess(response: List<FeaturedClass>) {
                        showClasses(response)
                    }

                    override fun onError(data: List<FeaturedClass>?, error: String) {
                        // Data delivered along with an error is shown as normal; null data becomes
                        // an empty list, which makes showClasses hide the view.
                        onSuccess(data ?: mutableListOf())
                    }
                })
        }
    }

    /**
     * Handle the featured classes response from the facility area
     * if list is not empty, will be shown, in other case the view is hidden
     */
    fun showClasses(list: List<FeaturedClass>) {
        // The base class is notified even for an empty list, before visibility changes. view and
        // adapter are reached with safe calls, so nothing changes on screen when either is null.
        super.onDataLoaded(list)
        if (list.isNotEmpty()) {
            view?.makeVisible()
            adapter?.setItems(list)
        } else {
            view?.makeGone()
        }
    }

    /**
     * Create the title header and the list inside [CollectionView]
     * @return [CollectionView]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Null and empty arguments both give the default featured-classes title; the same title
        // feeds the header and the analytics parameter.
        val title = arguments?.getString("title").orEmpty()
            .ifEmpty { getString(R.string.featured_classes_title) }
        return CollectionView(requireContext()).also { view ->
            if (shouldApplyTheme()) {
                applyTheme(view)
            }
            adapter = Adapter().apply {
                // The "name" analytics parameter carries the section title, not the clicked
                // class's name, and the last intent argument is an empty string.
                itemClickListener = {
                    AnalyticsTracker.requireInstance().logEventWithParams(
                        "featuredClass", mapOf("name" to title)
                    )
                    requireActivity().startActivity(
                        FeaturedClassActivity.createIntent(
                            requireActivity(),
                            it.physicalActivityId,
                            it.pictureUrl,
                            it.name,
                            it.videoUrl,
                            ""
                        )
                    )
                }
            }
            view.setHeaderAndAdapter(title, adapter)
        }
    }

    private class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        private var items: List<FeaturedClass> = emptyList()

        /**
         * Cached on first use by getLayoutInflater, so every later view holder reuses the inflater
         * built from the first parent's context.
         */
        private var inflater: LayoutInflater? = null

        var itemClickListener: ((FeaturedClass) -> Unit)? = null

        private fun getLayoutInflater(context: Context): LayoutInflater {
            return inflater ?: LayoutInflater.from(context).apply {
                inflater = this
            }

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                getLayoutInflater(parent.context).inflate(
                    R.layout.item_suggested_class,
                    parent,
                    false
                )
            )
        }

        /**
         * Replaces the whole list by reference and redraws every row; no diffing is done.
         */
        fun setItems(value: List<FeaturedClass>) {
            items = value
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: FeaturedClass) {
                // Only non-blank URLs are loaded; for a blank URL the ImageView is not touched.
                if (item.pictureUrl.isNotBlank()) {
                    itemView.findViewById<ImageView>(R.id.image).apply {
                        // The corner radius is the theme's medium spacing truncated to Int, with a
                        // zero margin; for example, a spacing of 12.7 gives a radius of 12.
                        val cornerRadius: Int =
                            SolnotorTheme.getOrCreate(itemView.context).mediumSpacing.toInt()
                        val transformations: MutableList<Transformation> =
                            mutableListOf(RoundedCornersTransformation(cornerRadius, 0))
                        loadFitUrlWithTransforms(item.pictureUrl, transformations)
                    }
                }
                itemView.findViewById<SolnotorTextView>(R.id.name).text = item.name
                // The listener is set again on every bind, so a recycled row reports the item it
                // currently shows.
                itemView.setOnClickListener { view ->
                    dispatchItemClick(this@Adapter, item, view)
                }
            }

            private fun dispatchItemClick(
                adapter: Adapter,
                item: FeaturedClass,
                view: View
            ) {
                // Reads the adapter's listener at click time, so a listener assigned after binding
                // still applies; a null listener ignores the click.
                adapter.itemClickListener?.invoke(item)
            }
        }
    }
}
