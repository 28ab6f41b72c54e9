/*
 * Static, model-free header row for the chat list; tapping it opens the privacy policy through a
 * Context extension.
 */
package chat.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.openPrivacyPolicy

/**
 * Header first module.
 */
class HeaderFirstItem() : AbstractItem<HeaderFirstItem, HeaderFirstItem.HeaderFirstViewHolder>() {

    override fun getType(): Int = R.id.fastadapter_header_first_id

    override fun getLayoutRes(): Int = R.layout.item_chat_header_first

    override fun getViewHolder(v: View): HeaderFirstViewHolder {
        return HeaderFirstViewHolder(v)
    }

    override fun bindView(holder: HeaderFirstViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        // The listener is set again on each bind and replaces any listener left on the recycled
        // view.
        holder.itemView.setOnClickListener {
            holder.itemView.context.openPrivacyPolicy()
        }
    }

    class HeaderFirstViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
