/*
 * Shows notifications in a RecyclerView from the adapter's own copy of the list. setItems diffs
 * the current list against the new one with NotificationDiffUtil, swaps the contents and
 * dispatches only the changes. Each bound row shows the item's link, a relative age label and read
 * or unread styling. The item's id is stored as the view tag for swipe handling. A click reports
 * the id, subtitle, footer and bound position to the listener.
 */
package app.notifications2

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.diff.NotificationDiffUtil
import app.ext.setVisibleIf
import app.realm.model.NotificationRealm
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToLong

class NotificationListAdapter(
    private val listener: NotificationActionListener
) : RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder>() {
    private val items = mutableListOf<NotificationRealm>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_recyclerview_item, parent, false))

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) = holder.bind(items[position], listener, position)

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<NotificationRealm>) {
        // The diff is computed while this.items still holds the old rows; it receives that same
        // list object, so clearing first would make it compare against an empty list.
        val diffResult = DiffUtil.calculateDiff(NotificationDiffUtil(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns the backing list itself, so a caller sees later setItems changes.
     */
    fun getItems(): List<NotificationRealm> = items

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: NotificationRealm, listener: NotificationActionListener, position: Int) {
            // SwipeActionCallback reads this tag back as the row's id when the row is swiped.
            itemView.tag = item.id
            itemView.findViewById<LorlaLiaTextView>(R.id.notification_text).text = item.link
            itemView.findViewById<LorlaLiaTextView>(R.id.notification_date).text =
                formatTimestamp(itemView.context, item.date)
            itemView.findViewById<RelativeLayout>(R.id.notification_container).setBackgroundResource(
                if (item.isRead) R.color.background_colour else R.color.accent_colour)
            itemView.findViewById<View>(R.id.to_read_dot).setVisibleIf(!item.isRead)
            itemView.findViewById<ImageView>(R.id.notification_icon).setImageResource(if (item.isRead) R.drawable.ic_bell_outlined_new else R.drawable.ic_bell_new)
            itemView.setOnClickListener {
                listener.onItemClick(item.id, item.subtitle, item.footer, position)
            }
        }

        // Relative label: minutes ago, hours ago, yesterday at a time, or full date and time
        fun formatTimestamp(ctx: Context, date: Date): String {
            val locale = Locale.getDefault()
            val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
            val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale)
            // Elapsed milliseconds; a date in the future gives a negative value, which falls into
            // the first label below.
            val dateLong = Date().time - date.time
            // Whole minutes elapsed, already truncated by the integer division, e.g. 340000 ms
            // gives 5.
            val minutes = ((dateLong/1000)/60).toFloat().roundToLong()
            return when {
                dateLong < DateUtils.HOUR_IN_MILLIS -> when {
                    // Up to and including exactly 60000 ms uses the single-minute text; 61 s gives
                    // minutes 1 and the plural text with "1".
                    dateLong <= DateUtils.MINUTE_IN_MILLIS -> ctx.getString(R.string.past_from_minute)
                    else -> String.format(ctx.getString(R.string.past_from_minutes), minutes.toString())
                }

                dateLong < DateUtils.DAY_IN_MILLIS -> {
                    val rem_m = minutes % 60
                    // Whole hours, e.g. 150 minutes gives 2 and the plural text, while 60 to 119
                    // minutes give the single-hour text.
                    val hours = floor((minutes/60).toDouble()).toInt()
                    when (hours) {
                        1 -> ctx.getString(R.string.past_from_hour)
                        else -> String.format(ctx.getString(R.string.past_from_hours), hours.toString())
                    }
                }

                // Between 24 and 48 hours counts as yesterday by elapsed time, not by calendar
                // day, e.g. 30 hours ago shows yesterday at that time of day.
                dateLong < 2*DateUtils.DAY_IN_MILLIS -> String.format(ctx.getString(R.string.past_from_yesterday), timeFormat.format(date))
                else -> String.format(ctx.getString(R.string.past_from_days), dateFormat.format(date), timeFormat.format(date))
            }
        }
    }
}
