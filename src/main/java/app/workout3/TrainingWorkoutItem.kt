/*
 * Builds expandable list rows for workout definitions. Each row shows a picture, name and
 * equipment, and holds one video sub-item when a video URL exists. createItems wraps every
 * definition in a row and passes the same ExoPlayer to each, and each row hands that player on to
 * its sub-item. The view holder fills the row's fields on every bind, while the click listener
 * updates the expand icon and separator when a row with a sub-item is clicked.
 */
package app.workout3

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.google.android.exoplayer2.ExoPlayer
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem
import com.mikepenz.fastadapter.listeners.OnClickListener

/**
 * The row never plays anything itself; the player is only handed on to the video sub-item created
 * in init.
 */
class TrainingWorkoutItem constructor(val workoutItem: PhysicalActivityDefinition, var exoPlayer: ExoPlayer) :
    AbstractExpandableItem<TrainingWorkoutItem, TrainingWorkoutItem.ViewHolder, WorkoutVideoItem>() {

    /**
     * A null videoUrl gives a row with no sub-items, so the click listener returns false for it. A
     * blank but non-null URL still gets a sub-item.
     */
    init {
        workoutItem.videoUrl?.let {
            withSubItems(listOf(WorkoutVideoItem(it, exoPlayer)))
        }
    }

    /** defines the type defining this item */
    override fun getType(): Int = R.id.fastadapter_trainingprogram_workout_id

    /** defines the layout which will be used for this item in the list */
    override fun getLayoutRes(): Int = R.layout.item_trainingprogram_workout

    /**
     * Returns false without touching any view when the row has no sub-items or the view is null.
     * Otherwise it rotates the expand icon to 180 degrees for an expanded row and back to 0
     * otherwise, hides the separator while expanded, and returns true.
     */
    override fun getOnItemClickListener(): OnClickListener<TrainingWorkoutItem> = OnClickListener { v, _, item, _ ->
        if (item.subItems.isNullOrEmpty() || v == null) return@OnClickListener false

        val iconExpand = v.findViewById<View>(R.id.iconExpand)
        // The rotation is animated here, while bindView sets the same rotation directly, so
        // recycled rows show the current state without animation.
        ViewCompat.animate(iconExpand).rotation(if (item.isExpanded) 180.0f else 0.0f).start()

        val separator = v.findViewById<View>(R.id.viewSeparator)
        separator.visibility = if (item.isExpanded) View.GONE else View.VISIBLE

        return@OnClickListener true
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    companion object {
        // One slot is reserved per definition, and an empty list gives an empty result. Every row
        // receives the same player instance.
        fun createItems(list: List<PhysicalActivityDefinition>, exoPlayer: ExoPlayer) : List<IItem<*, *>> {
            val listItems = ArrayList<IItem<*, *>>(list.size).apply {
                list.forEach { add(TrainingWorkoutItem(it, exoPlayer)) }
            }

            return listItems
        }
    }

    class ViewHolder(
        view: View
    ) : FastAdapter.ViewHolder<TrainingWorkoutItem>(view) {
        /**
         * Each lookup may yield null if the layout lacks that id, so every use below goes through
         * a safe call.
         */
        private var iconImage: ImageView? = view.findViewById(R.id.workoutPicture)
        private var titleText: LorlaLiaTextView? = view.findViewById(R.id.workoutName)
        private var subtitleText: LorlaLiaTextView? = view.findViewById(R.id.workoutEquipment)
        private var dividerView: View? = view.findViewById(R.id.workoutSeparator)
        private var expandIcon: ImageView? = view.findViewById(R.id.workoutExpandIcon)

        override fun bindView(item: TrainingWorkoutItem, payloads: List<Any>) {
            val iconUrl = item.workoutItem.pictureUrl
            // Blank or null picture URLs clear the image view, so a recycled view does not
            // keep an earlier picture.
            if (iconUrl.isNullOrBlank().not()) {
                iconImage?.let {
                    it.loadUrl(item.workoutItem.pictureUrl)
                }
            } else {
                iconImage?.setImageDrawable(null)
            }
            titleText?.text = item.workoutItem.name
            subtitleText?.text = item.workoutItem.equipmentName

            // The expand icon is shown only for a non-blank video URL, hiding it both for null
            // URLs and for blank ones that still produced a sub-item.
            expandIcon?.let {
                val videoUrl = item.workoutItem.videoUrl
                it.visibility = if (videoUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            // Rotation and separator are set on every bind so a recycled view matches this item's
            // expanded state, for example 180 degrees and a hidden divider when expanded.
            expandIcon?.rotation = if (item.isExpanded) 180.0f else 0.0f
            dividerView?.visibility = if (item.isExpanded) View.GONE else View.VISIBLE
        }

        override fun unbindView(item: TrainingWorkoutItem) {

        }
    }
}
