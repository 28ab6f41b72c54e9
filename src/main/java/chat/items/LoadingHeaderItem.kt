/*
 * Model-free row that only inflates the loading header layout; it has no bindView of its own, and
 * its fixed type id is what the adapter uses to pick that layout.
 */
package chat.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R

class LoadingHeaderItem : AbstractItem<LoadingHeaderItem, LoadingHeaderItem.LoadingHeaderViewHolder>() {
    class LoadingHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getLayoutRes(): Int = R.layout.item_chat_header_loading
    override fun getType(): Int = R.id.fastadapter_header_loading_id

    override fun getViewHolder(v: View): LoadingHeaderViewHolder {
        return LoadingHeaderViewHolder(v)
    }
}
