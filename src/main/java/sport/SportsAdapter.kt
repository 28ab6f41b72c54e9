/*
 * Shows a list of SpecificGoal2 sports as selectable rows, with at most the one equal to selected
 * highlighted. Each bound row shows the name and a loaded picture. A row gets the selected
 * background and full icon opacity only when it is the selection, and is otherwise drawn at half
 * opacity. A tap notifies the listener, records the sport as selected, and rebinds all rows.
 * selected may start null, leaving no row highlighted.
 */
package sport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sportmedia.SportImages
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2
import com.solnotor.lorlalia.v2.utils.extension.loadUrl

class SportsAdapter(
    values: List<SpecificGoal2>,
    selected: SpecificGoal2?,
    val listener: (SpecificGoal2) -> Unit
) : RecyclerView.Adapter<SportsAdapter.SportViewHolder>() {

    private val sports = values
    /**
     * Assigning this from outside does not redraw anything, so the caller must notify the adapter
     * itself.
     */
    var selected = selected

    override fun onBindViewHolder(holder: SportViewHolder, position: Int) {
        val sport = sports[position]
        holder.titleView.text = sport.name
        holder.iconView.loadUrl(SportImages.pictureUrl(sport))

        // The comparison uses ==, that is equals, so an equal but distinct SpecificGoal2 instance
        // still counts as selected.
        holder.view.background = holder.view.context.getDrawable(
            if (sport == selected) R.drawable.bg_specific_sport_selected else R.drawable.bg_specific_sport
        )
        holder.iconView.alpha = if (sport == selected) 1.0f else 0.5f
        holder.itemView.tag = sport
        holder.itemView.setOnClickListener {
            // The listener runs before selected is updated, so during the callback the adapter
            // still holds the previous selection.
            listener(sport)
            selected = sport
            // A full refresh is needed because the previously highlighted row's position is not
            // tracked.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_specific_sport, parent, false)
        return SportViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sports.size
    }

    inner class SportViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val view: View = view
        // Resolved only so that a layout without the content container fails early
        private val layoutContent: RelativeLayout = view.findViewById(R.id.layoutContent)
        val titleView: TextView = view.findViewById<LorlaLiaTextView>(R.id.textTitle)
        val iconView: ImageView = view.findViewById(R.id.imageIcon)
    }
}
