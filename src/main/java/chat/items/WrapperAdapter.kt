/*
 * Wraps a FastAdapter so that it can also feed a sticky-headers RecyclerView decoration. Each
 * standard adapter call is forwarded to the inner FastAdapter, while header creation, binding and
 * ids are computed here. withFastAdapter has to run before any other call, because fastAdapter is
 * lateinit. Headers group rows by the calendar day of each message's send time.
 */
package chat.items

import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.extension.getRelativeDateString
import com.solnotor.lorlalia.v2.utils.extension.getStartOfDayMillis
import com.solnotor.lorlalia.v2.utils.extension.inflateLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class WrapperAdapter<Item : IItem<*, *>, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Reading this before withFastAdapter throws UninitializedPropertyAccessException.
     */
    lateinit var fastAdapter: FastAdapter<Item>

    fun getItem(position: Int): Item = fastAdapter.getItem(position)

    /**
     * Returns this adapter, so setup can be chained.
     */
    fun withFastAdapter(fastAdapter: FastAdapter<Item>) = this.apply { this@WrapperAdapter.fastAdapter = fastAdapter }
    override fun getItemCount(): Int = fastAdapter.itemCount
    override fun getItemId(position: Int): Long = fastAdapter.getItemId(position)
    override fun getItemViewType(position: Int) = fastAdapter.getItemViewType(position)
    /**
     * Attach and detach go to FastAdapter so that it tracks the RecyclerView it serves.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = fastAdapter.onAttachedToRecyclerView(recyclerView)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = fastAdapter.onBindViewHolder(holder, position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = fastAdapter.onCreateViewHolder(parent, viewType)
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = fastAdapter.onDetachedFromRecyclerView(recyclerView)
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = fastAdapter.onFailedToRecycleView(holder)
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = fastAdapter.onViewAttachedToWindow(holder)
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = fastAdapter.onViewDetachedFromWindow(holder)
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = fastAdapter.onViewRecycled(holder)
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflateLayout(R.layout.item_chat_divider_date)
        return DateDividerViewHolder(view)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        // Observers are registered with both adapters, so change notifications raised on the inner
        // FastAdapter reach the RecyclerView directly.
        fastAdapter.registerAdapterDataObserver(observer)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is BaseMessageItem) {
            val dateTextView = holder.itemView.findViewById<LorlaLiaTextView>(R.id.dateText)
            // Labels the header with a relative date string for sentOn; the one-day and two-day
            // values are passed straight to that extension.
            dateTextView.text = item.model.sentOn.getRelativeDateString(DateUtils.DAY_IN_MILLIS, 2 * DateUtils.DAY_IN_MILLIS)
        }
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        // super is not called, so only FastAdapter records the flag.
        fastAdapter.setHasStableIds(hasStableIds)
    }

    // Messages sent on the same day share one sticky date header.
    override fun getHeaderId(position: Int): Long {
        val item = getItem(position)
        // Non-message rows, and rows with no model or no send time, get -1 instead of a
        // start-of-day value.
        return if (item is BaseMessageItem) item.model?.sentOn?.getStartOfDayMillis() ?: -1L else -1L
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        fastAdapter.unregisterAdapterDataObserver(observer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The payload overload is forwarded as well, so FastAdapter can apply partial rebinds.
        fastAdapter.onBindViewHolder(holder, position, payloads)
    }
}
