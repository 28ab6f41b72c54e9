/*
 * Holder for the sticky date header views that WrapperAdapter inflates.
 */
package chat.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DateDividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
