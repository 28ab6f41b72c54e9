/*
 * Shows personal records in a RecyclerView and passes a tapped record to the supplied callback.
 * The adapter owns a mutable list that replaceItems swaps in full, and each bind fills one row
 * from a RecordEntry.
 */
package records

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import app.format.FormatUtils

/**
 * The list is owned and changed in place by this adapter, and onRecordClick is attached to every
 * bound row.
 */
class RecordsAdapter(private val items: MutableList<RecordEntry>, private val onRecordClick: (RecordEntry) -> Unit) : RecyclerView.Adapter<RecordsAdapter.RecordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false)
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(items[position], onRecordClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The list is cleared before the copy, and notifyDataSetChanged then rebinds all visible rows,
     * because no finer change events are sent.
     */
    fun replaceItems(newItems: List<RecordEntry>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()

    }

    /**
     * RecordsFragment uses this to decide whether to show the refresh spinner when its view is
     * created.
     */
    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up on every bind rather than cached in the holder.
         */
        fun bind(item: RecordEntry, onRecordClick: (RecordEntry) -> Unit) {
            val picture = item.pictureUrl
            // With an empty URL no load starts, so the image is cleared instead of keeping whatever
            // a recycled row showed before.
            if (picture.isNotEmpty()) {
                itemView.findViewById<ImageView>(R.id.imageRecord).loadUrl(picture)
            } else {
                itemView.findViewById<ImageView>(R.id.imageRecord).setImageDrawable(null)
            }
            // Value and unit are joined with one space, for example "42" and "kg" become "42 kg".
            itemView.findViewById<LorlaLiaTextView>(R.id.recordValue).text = item.displayValue + " " + item.unitOfMeasure
            // FormatUtils formats the date for the row's context.
            itemView.findViewById<LorlaLiaTextView>(R.id.recordDate).text = FormatUtils.formatMediumDate(itemView.context, item.recordDate)
            itemView.findViewById<LorlaLiaTextView>(R.id.recordName).text = item.name
            // The listener is replaced on each bind, so a recycled row reports the record it shows
            // now rather than an earlier one.
            itemView.setOnClickListener { onRecordClick(item) }
        }

    }

}
