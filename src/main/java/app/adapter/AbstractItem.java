/*
 * Base list item that keeps the common item state (identifier, enabled, selected, draggable and
 * the linked pre and post item lists) and answers the ListItem and ItemLinks getters from it,
 * leaving most view-holder callbacks empty. A view holder is made by inflating the layout from
 * getLayoutRes into the parent and passing that view to wrapViewHolder. Binding only mirrors the
 * selected flag onto the item view. Two items are equal exactly when they have the same runtime
 * class and the same identifier.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.item.ItemLinks;
import app.item.ListItem;

import app.itemlist.ItemList;

/**
 * AbstractItem defines the basic skeleton for a {@link ListItem}; it implements the common
 * parts of the interface {@link ListItem} to reduce boilerplate.
 */
public abstract class AbstractItem<Item extends ListItem & ItemLinks, VH extends RecyclerView.ViewHolder> implements ListItem<Item, VH>, ItemLinks<Item> {
    /**
     * Neither list is assigned here, so both getters return null unless a subclass sets them.
     */
    protected ItemList<Item> preItems;
    protected ItemList<Item> postItems;
    /**
     * Stays -1 until withIdentifier is called, so two unset items of the same class compare equal
     * and share a hash code.
     */
    protected long identifier = -1;
    protected boolean enabled = true;
    protected boolean selected = false;
    protected boolean draggable = true;

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public ItemList<Item> getPreItems() {
        return preItems;
    }

    @Override
    public ItemList<Item> getPostItems() {
        return postItems;
    }

    @Override
    public void onAttachedToWindow(VH holder) {
    }

    @Override
    public void onDetachedFromWindow(VH holder) {
    }

    @Override
    public void unbindViewHolder(VH holder) {
    }

    @Override
    public boolean onFailedToRecycle(VH holder) {
        return false;
    }

    @Override
    public void bindViewHolder(VH holder, List<Object> payloads) {
        // Payloads are ignored; a subclass that shows more than the selected state has to bind
        // that itself.
        holder.itemView.setSelected(isSelected());
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        return wrapViewHolder(inflateView(parent.getContext(), parent));
    }

    public abstract VH wrapViewHolder(View view);

    public View inflateView(Context ctx, ViewGroup parent) {
        // attachToRoot is false: parent only supplies the layout params, and RecyclerView attaches
        // the view itself later.
        return LayoutInflater.from(ctx).inflate(getLayoutRes(), parent, false);
    }

    public Item withEnabled(boolean enabled) {
        this.enabled = enabled;
        // The unchecked cast returns this for chaining; the result has the right type only when a
        // subclass passes its own class as Item.
        return (Item) this;
    }

    @Override
    public Item withIdentifier(long identifier) {
        this.identifier = identifier;
        return (Item) this;
    }

    @Override
    public Item withSelected(boolean selected) {
        this.selected = selected;
        return (Item) this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractItem that = (AbstractItem) o;
        return getIdentifier() == that.getIdentifier();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getIdentifier()).hashCode();
    }
}
