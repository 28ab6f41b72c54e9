/*
 * Shows activity sections in a RecyclerView, each as a title header followed by its activities,
 * using SectionedAdapter to map sections onto flat positions. The caller passes a whole list of
 * sections to submitItems. The base class then sizes the list from getSectionCount and
 * getSectionItemCount and calls bindHeader or bindItem for each position. Header taps pass the
 * whole section to onSeeAllClick, and item taps pass the ActivityInfo to onItemClick.
 */
package activities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.getThemeColor
import constants.FacilityConstants
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.training.model.ActivityCategoryTypes
import com.solnotor.lorlalia.sdk.android.training.model.ActivityInfo
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesViewModel
import com.solnotor.lorlalia.v2.utils.extension.loadUrl

class ActivitiesAdapter(
    private val onSeeAllClick: (ActivitiesViewModel.AddActivitySection) -> Unit,
    private val onItemClick: (ActivityInfo) -> Unit
) : SectionedAdapter<ActivitiesAdapter.HeaderHolder, ActivitiesAdapter.ActivityItemHolder>() {

    /**
     * Sections in display order; the base class's position tables are built from this list, so it
     * should change only through submitItems.
     */
    private val items = arrayListOf<ActivitiesViewModel.AddActivitySection>()

    /**
     * One header per section plus its items: sections of 2 and 3 items give 2 + 2 + 3 = 7
     * positions, with headers at 0 and 3.
     */
    override fun getSectionCount() = items.size

    override fun getSectionItemCount(section: Int) = items[section].list.size

    override fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_title, parent, false)
        return HeaderHolder(view)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ActivityItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity, parent, false)
        return ActivityItemHolder(view)
    }

    override fun bindHeader(holder: HeaderHolder, section: Int) {
        holder.bind(items[section], onSeeAllClick)
    }

    /**
     * SectionedAdapter has already resolved section and item from the position, so position 4 in
     * the example above binds item 0 of section 1.
     */
    override fun bindItem(holder: ActivityItemHolder, section: Int, item: Int) {
        holder.bind(items[section].list[item], onItemClick)
    }

    /**
     * Replaces every section at once; notifyDataSetChanged reaches the base class's data observer,
     * which recounts the positions before the next bind.
     */
    fun submitItems(items: List<ActivitiesViewModel.AddActivitySection>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ActivitiesViewModel.AddActivitySection, onSeeAllClick: (ActivitiesViewModel.AddActivitySection) -> Unit) {
            // The cast requires item_activity_title to have a SectionHeaderView as its root, or
            // binding throws ClassCastException.
            with(itemView as SectionHeaderView) {
                setSeeAllVisibility(item.shouldSeeMore != ActivitiesViewModel.SeeMoreState.NO)
                setTitle(context.getString(when (item.category) {
                    ActivityCategoryTypes.Class -> R.string.activity_classes_title
                    ActivityCategoryTypes.Sport -> R.string.activity_sports_title
                    else -> R.string.activity_recents_title
                }))
                // LESS shows read-less text; every other state shows see-all text, including NO,
                // where the link is hidden anyway.
                setSeeAllText(context.getString(when (item.shouldSeeMore) {
                    ActivitiesViewModel.SeeMoreState.LESS -> R.string.read_less
                    else -> R.string.tile_see_all
                }))
                setListener(object : SectionHeaderView.ClickListener {
                    override fun onClick() {
                        onSeeAllClick(item)
                    }
                })
            }
        }
    }

    class ActivityItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ActivityInfo, onRecordClick: (ActivityInfo) -> Unit) {
            with(itemView) {
                // Holders are recycled across categories, so both branches set tint and
                // background. The other branch clears them so that a former sport row's styling
                // does not remain.
                when (item.activityCategory) {
                    ActivityCategoryTypes.Sport -> {
                        // String.replace leaves a URL without _thumb.png unchanged, so such a URL
                        // loads as given.
                        if (item.thumbPictureUrl.isNotEmpty()) {
                            // sports load the small picture instead of the thumbnail
                            findViewById<ImageView>(R.id.imageActivity)
                                .loadUrl(item.thumbPictureUrl.replace("_thumb.png", "_small.png"))
                        }
                        // Branded facilities tint with the facility's primary colour over its
                        // secondary colour; otherwise the accent colour is used over a drawable
                        // resource.
                        if (FacilityConstants.isFacilityBranded) {
                            findViewById<ImageView>(R.id.imageActivity)
                                .setColorFilter(getThemeColor(R.color.color_facility_primary))
                            findViewById<ImageView>(R.id.imageActivity)
                                .setBackgroundColor(getThemeColor(R.color.color_facility_secondary))
                        } else {
                            findViewById<ImageView>(R.id.imageActivity)
                                .setColorFilter(getThemeColor(R.color.accent_colour))
                            findViewById<ImageView>(R.id.imageActivity).background =
                                ContextCompat.getDrawable(context, 2131231863)
                        }
                    }
                    else -> {
                        if (item.thumbPictureUrl.isNotEmpty()) {
                            findViewById<ImageView>(R.id.imageActivity).loadUrl(item.thumbPictureUrl)
                        }
                        findViewById<ImageView>(R.id.imageActivity).setColorFilter(null)
                        findViewById<ImageView>(R.id.imageActivity).background = null
                    }
                }
                findViewById<LorlaLiaTextView>(R.id.textActivityName).text = item.name
                // Replaces any earlier click listener, so a tap reports the item from the latest
                // bind.
                setOnClickListener { onRecordClick(item) }
            }
        }
    }
}
