/*
 * Default ItemCallback: items are the same when their identifiers match, contents are the same
 * when equals returns true, and no payload is given, so DiffUtil's default applies.
 */
package app.diff;

import app.adapter.ListItem;

public class IdItemCallback<Item extends ListItem> implements ItemCallback<Item> {
    public IdItemCallback() {
    }

    @Override
    public boolean areContentsTheSame(Item oldItem, Item newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(Item oldItem, Item newItem) {
        return oldItem.getIdentifier() == newItem.getIdentifier();
    }

    @Override
    public Object getChangePayload(Item oldItem, int oldItemPosition, Item newItem, int newItemPosition) {
        return null;
    }
}
