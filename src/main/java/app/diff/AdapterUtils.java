/*
 * Replaces the items of a ModelItemAdapter and sends precise change notices to its
 * CompositeAdapter by way of DiffUtil. calculateDiff prepares the new list: it checks ids,
 * collapses expandable items and sorts when the list is comparable. It then diffs the new list
 * against a copy of the current items and overwrites the adapter's list in place. applyDiffResult
 * passes the result to the composite adapter, with positions shifted past the items that come
 * before this adapter. The setItems variants run both steps in order, by default with
 * IdItemCallback and move detection. The result should be applied right after calculateDiff,
 * because by then the adapter list already holds the new items.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.adapter.AdapterExtension;
import app.adapter.CompositeAdapter;
import app.adapter.ListItem;
import app.expandable.ExpandableExtension;
import app.lists.ComparableItemList;
import app.modeladapter.ModelItemAdapter;
import app.ui.itemlist.SelectableItemList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterUtils {
    public AdapterUtils() {
    }

    /**
     * Changes both of its inputs: items may be sorted in place, and the adapter's own list is
     * refilled with items.
     */
    public static <A extends ModelItemAdapter<Model, Item>, Model, Item extends ListItem> DiffUtil.DiffResult calculateDiff(A adapter, List<Item> items, ItemCallback<Item> callback, boolean detectMoves) {
        List adapterItems;
        // Ids are checked before the diff, because IdItemCallback matches items by identifier.
        if (adapter.usesIdDistributor()) {
            adapter.getIdDistributor().checkIds(items);
        }

        // Collapses first, so the old items are read only after any collapse has changed them.
        collapseExpandable(adapter.getAdapter());
        // Sorts the caller's list in place with the list's comparator, so the diff sees the new
        // items in the order the adapter keeps.
        if (adapter.getItemList() instanceof ComparableItemList) {
            Collections.sort(items, ((ComparableItemList)adapter.getItemList()).getComparator());
        }

        adapter.registerItemTypes(items);
        adapterItems = adapter.getAdapterItems();
        // The copy keeps the old items unchanged for DiffUtil. adapterItems is cleared and
        // refilled below, and the DiffResult calls the callback again for payloads when it is
        // dispatched.
        List temp = new ArrayList(adapterItems);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffCallbackAdapter(temp, items, callback), detectMoves);
        // When the caller passes the adapter's own list, the refill is skipped. Clearing would
        // empty both lists, and addAll would then add nothing.
        if (items != adapterItems) {
            if (!adapterItems.isEmpty()) {
                adapterItems.clear();
            }

            adapterItems.addAll(items);
        }

        return diff;
    }

    // Collapses expanded items through the expandable extension, if the adapter has one.
    private static void collapseExpandable(CompositeAdapter adapter) {
        try {
            AdapterExtension ext = adapter.getExtension(ExpandableExtension.class);
            if (ext != null) {
                ext.getClass().getMethod("collapse").invoke(ext);
            }
        } catch (Exception e) {
        }

    }

    public static <A extends ModelItemAdapter<Model, Item>, Model, Item extends ListItem> A applyDiffResult(A adapter, DiffUtil.DiffResult diffResult) {
        // AdapterUpdateCallback turns the local positions in the diff into positions in the
        // composite adapter.
        diffResult.dispatchUpdatesTo(new AdapterUpdateCallback(adapter));
        return adapter;
    }

    public static <A extends ModelItemAdapter<Model, Item>, Model, Item extends ListItem> A setItems(A adapter, List<Item> items) {
        // Default behaviour: same item when the identifiers match, same contents when equals is
        // true, and moves detected.
        return setItemsWithCallback(adapter, items, new IdItemCallback<>());
    }

    public static <A extends ModelItemAdapter<Model, Item>, Model, Item extends ListItem> A setItemsWithCallback(A adapter, List<Item> items, ItemCallback<Item> callback) {
        return setItemsWithDiff(adapter, items, callback, true);
    }

    public static <A extends ModelItemAdapter<Model, Item>, Model, Item extends ListItem> A setItemsWithDiff(A adapter, List<Item> items, ItemCallback<Item> callback, boolean detectMoves) {
        DiffUtil.DiffResult diff = calculateDiff(adapter, items, callback, detectMoves);
        return applyDiffResult(adapter, diff);
    }

    public static <A extends SelectableItemList<Item>, Item extends ListItem> A setAdapterItems(A list, List<Item> items) {
        return setAdapterItemsWithCallback(list, items, new IdItemCallback<>());
    }

    public static <A extends SelectableItemList<Item>, Item extends ListItem> A setAdapterItemsWithCallback(A list, List<Item> items, ItemCallback<Item> callback) {
        // Works on the list's raw item adapter and returns the list itself for chaining.
        ModelItemAdapter adapter = list.getItemAdapter();
        setItemsWithCallback(adapter, items, callback);
        return list;
    }

    /**
     * Adapts an ItemCallback to DiffUtil.Callback by looking up each old and new item at its
     * position.
     */
    private static final class DiffCallbackAdapter<Item extends ListItem> extends DiffUtil.Callback {
        private final List<Item> oldItems;
        private final List<Item> newItems;
        private final ItemCallback<Item> callback;

        DiffCallbackAdapter(List<Item> oldItems, List<Item> newItems, ItemCallback<Item> adapter) {
            this.oldItems = oldItems;
            this.newItems = newItems;
            this.callback = adapter;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return this.callback.areContentsTheSame(this.oldItems.get(oldPosition), this.newItems.get(newPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return this.callback.areItemsTheSame(this.oldItems.get(oldPosition), this.newItems.get(newPosition));
        }

        @Override
        public Object getChangePayload(int oldPosition, int newPosition) {
            Object payload = this.callback.getChangePayload(this.oldItems.get(oldPosition), oldPosition, this.newItems.get(newPosition), newPosition);
            // A null payload falls back to DiffUtil.Callback's own getChangePayload.
            return payload == null ? super.getChangePayload(oldPosition, newPosition) : payload;
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }
    }

    /**
     * Shifts every position by getPreItemCountByOrder for this adapter's order, which is the
     * number of items before it. For example, with 3 items before it, a local insert at 2 is
     * reported at 5.
     */
    private static final class AdapterUpdateCallback<A extends ModelItemAdapter<Model, Item>, Model, Item extends ListItem> implements ListUpdateCallback {
        private final A target;

        AdapterUpdateCallback(A target) {
            this.target = target;
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // The start and end of a move are shifted by the same offset.
            this.target.getAdapter().notifyAdapterItemMoved(this.target.getAdapter().getPreItemCountByOrder(this.target.getOrder()) + fromPosition, this.target.getAdapter().getPreItemCountByOrder(this.target.getOrder()) + toPosition);
        }

        @Override
        public void onInserted(int position, int count) {
            this.target.getAdapter().notifyAdapterItemRangeInserted(this.target.getAdapter().getPreItemCountByOrder(this.target.getOrder()) + position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            this.target.getAdapter().notifyAdapterItemRangeRemoved(this.target.getAdapter().getPreItemCountByOrder(this.target.getOrder()) + position, count);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            this.target.getAdapter().notifyAdapterItemRangeChanged(this.target.getAdapter().getPreItemCountByOrder(this.target.getOrder()) + position, count, payload);
        }
    }
}
