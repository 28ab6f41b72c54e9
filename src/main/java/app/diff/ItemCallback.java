/*
 * Item checks that the diff adapter calls: same identity, same contents, and an optional change
 * payload with both positions.
 */
package app.diff;

public interface ItemCallback<Item> {
    Object getChangePayload(Item oldItem, int oldItemPosition, Item newItem, int newItemPosition);

    boolean areItemsTheSame(Item oldItem, Item newItem);

    boolean areContentsTheSame(Item oldItem, Item newItem);
}
