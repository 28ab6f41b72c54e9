/*
 * Shows every constant of DefaultCalendarEventBookingRules as one row of a RecyclerView, in
 * declaration order, each with a title and description from its string resources. The adapter
 * holds no list of its own: getItemCount and onBindViewHolder both read values(), so the row count
 * and the position-to-rule mapping always agree.
 */
package booking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.features.classes.details.rules.data.DefaultCalendarEventBookingRules

class BookingRulesAdapter : RecyclerView.Adapter<BookingRulesAdapter.BookingRulesViewHolder>() {

    override fun onBindViewHolder(holder: BookingRulesViewHolder, position: Int) {
        val context = holder.view.context
        // values() returns a fresh array on each call, and the position indexes it directly, so it
        // must stay below getItemCount.
        val model = DefaultCalendarEventBookingRules.values()[position]
        holder.titleView.text = context.getString(model.titleRes)
        holder.descriptionView.text = context.getString(model.descriptionRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingRulesViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_rules, parent, false)
        return BookingRulesViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return DefaultCalendarEventBookingRules.values().size
    }

    inner class BookingRulesViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val view: View = v
        /**
         * Assigning the LorlaLiaTextView to a TextView field compiles only because it is a
         * TextView subtype.
         */
        val titleView: TextView = v.findViewById<LorlaLiaTextView>(R.id.textRulesTitle)
        val descriptionView: TextView = v.findViewById<LorlaLiaTextView>(R.id.textRulesDescription)
    }
}
