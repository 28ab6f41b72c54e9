/*
 * Wraps a FastAdapter around one ItemAdapter registered at index 0, and every list operation
 * delegates to that adapter. Mutating methods return this so calls can be chained. Filtering goes
 * through the same adapter's filter.
 */
package app.ui.itemlist;

import java.util.List;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.adapters.ItemFilter;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

public class SelectableItemList<Item extends IItem> extends FastAdapter<Item> {
    /**
     * Assigned during field initialization, before the constructor body runs, so it already exists
     * when the constructor registers it.
     */
    private ItemAdapter<Item> itemAdapter = ItemAdapter.items();

    public List<Item> getItems() {
        return getItemAdapter().getAdapterItems();
    }

    public int getPosition(Item item) {
        return getItemAdapter().getAdapterPosition(item);
    }

    public ItemAdapter<Item> getItemAdapter() {
        return this.itemAdapter;
    }

    public ItemFilter<?, Item> getItemFilter() {
        return getItemAdapter().getItemFilter();
    }

    public SelectableItemList<Item> removeItemAt(int position) {
        getItemAdapter().remove(position);
        return this;
    }

    public SelectableItemList<Item> addItemAt(int position, Item item) {
        getItemAdapter().add(position, item);
        return this;
    }

    public SelectableItemList<Item> setItems(List<Item> items) {
        getItemAdapter().setNewList(items);
        return this;
    }

    public SelectableItemList<Item> addItems(List<Item> items) {
        getItemAdapter().add(items);
        return this;
    }

    public SelectableItemList<Item> addItem(Item item) {
        getItemAdapter().add(item);
        return this;
    }

    public SelectableItemList<Item> clear() {
        getItemAdapter().clear();
        return this;
    }

    public SelectableItemList() {
        // Registers the item adapter at index 0 and then refreshes the cached sizes, before any
        // item is added.
        addAdapter(0, this.itemAdapter);
        cacheSizes();
    }

    public void filter(CharSequence constraint) {
        getItemAdapter().filter(constraint);
    }

    public int getCount() {
        return getItemAdapter().getAdapterItemCount();
    }
}
