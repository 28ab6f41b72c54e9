/*
 * Mutable holder that pairs a HolderItem with a name; both start as null.
 */
package model.holder;

public class ItemHolder {

    private HolderItem item;
    private String name;

    public HolderItem getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public void setItem(HolderItem item) {
        this.item = item;
    }

    public void setName(String name) {
        this.name = name;
    }

}
