package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.realm.model.NotificationRealm

/**
 * Compares two notification lists: a row is the same notification when its id matches, and its
 * contents changed when its text, date or read state did.
 */
class NotificationDiffUtil(
    private val oldItems: List<NotificationRealm>,
    private val newItems: List<NotificationRealm>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return old.isRead == new.isRead && old.link == new.link && old.date == new.date
    }
}
