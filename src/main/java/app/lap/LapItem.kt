/*
 * Displays one lap in a FastAdapter list. LapItem holds the lap number, the pace text and the
 * progress values, and its view holder copies them into the item_lap views when it is bound.
 */
package app.lap

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import com.solnotor.lorlalia.kinectivefitnessclub.R as AppR
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class LapItem(
    val lapNumber: Int,
    val lapPace: String,
    val progress: Int,
    val max: Int
) : AbstractItem<LapItem, LapItem.LapViewHolder>() {

    override fun getType(): Int = R.id.fastadapter_lapitem_id

    override fun getLayoutRes(): Int = R.layout.item_lap

    override fun getViewHolder(view: View) = LapViewHolder(view)

    class LapViewHolder(view: View) : FastAdapter.ViewHolder<LapItem>(view) {

        private val lapNumberView: TextView = view.findViewById<LorlaLiaTextView>(AppR.id.lap_number)
        private val paceView: TextView = view.findViewById<LorlaLiaTextView>(AppR.id.lap_pace)
        private val progressBar: ProgressBar = view.findViewById<ProgressBar>(AppR.id.lap_progress)

        // Max is set before progress so that the progress value is checked against this item's
        // maximum and not against the maximum left over from an earlier binding.
        override fun bindView(item: LapItem, payloads: List<Any>) {
            lapNumberView.text = item.lapNumber.toString()
            paceView.text = item.lapPace
            progressBar.max = item.max
            progressBar.progress = item.progress
        }

        // Nothing is cleared on unbind, because the next bindView overwrites every view this
        // holder sets.
        override fun unbindView(item: LapItem) {
        }
    }
}
