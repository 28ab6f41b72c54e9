package expandable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.ChildItem;
import adapter.ClickableItem;
import adapter.Expandable;
import adapter.ListItem;
import app.adapter.AbstractItem;

/**
 * Item that holds sub items, can be collapsed or expanded, and is itself a child of Parent.
 */
public abstract class ExpandableItem<Parent extends ListItem & Expandable & ChildItem & ClickableItem, VH extends RecyclerView.ViewHolder, SubItem extends ListItem & ChildItem>
        extends AbstractItem<Parent, VH>
        implements Expandable<ExpandableItem, SubItem>, ChildItem<ExpandableItem, Parent> {


    /**
     * The sub items of this item
     */
    private List<SubItem> subItems;
    
    /**
     * Whether the item is expanded
     */
    private boolean selected2 = false;

    private Parent parent;

    /**
     * Replaces the existing subItems and sets this item as their parent
     *
     * @param subItems the new list of sub items<br>
     * @return this
     */
    public ExpandableItem<Parent, VH, SubItem> setSubItems(List<SubItem> subItems) {
        this.subItems = subItems;
        // A null list throws NullPointerException. Each sub item is pointed back at this item,
        // replacing any earlier parent.
        for (SubItem subItem : subItems) {
            subItem.setParent(this);
        }
        return this;
    }

    /**
     * @return the state of expansion<br>
     */
    @Override
    public boolean isExpanded() {
        return selected2;
    }
    
    /**
     * Always reports auto-expanding, whatever the sub items are.
     */
    @Override
    public boolean isAutoExpanding() {
        return true;
    }

    /**
     * @return the parent of the item if one is set
     */
    @Override
    public Parent getParent() {
        return this.parent;
    }

    /**
     * @return the list of all subItems<br>
     */
    @Override
    public List<SubItem> getSubItems() {
        return subItems;
    }

    /**
     * @return true if there are no sub items
     */
    @Override
    public boolean isSelectable() {
        // Selectable only while subItems is null. An empty list still counts as having sub items,
        // so it is not selectable.
        return getSubItems() == null;
    }

    /**
     * @param expanded new expanded state
     * @return this
     */
    @Override
    public ExpandableItem<Parent, VH, SubItem> setExpanded(boolean expanded) {
        this.selected2 = expanded;
        return this;
    }

    @Override
    public ExpandableItem<Parent, VH, SubItem> setParent(Parent parent) {
        this.parent = parent;
        return this;
    }

}
