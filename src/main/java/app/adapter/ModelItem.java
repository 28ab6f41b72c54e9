/*
 * List item that carries one model object, set at construction and never replaced, on top of
 * AbstractItem's state and view-holder handling.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ModelItem<Model, Item extends ModelItem<?, ?, ?>, VH extends RecyclerView.ViewHolder> extends AbstractItem<Item, VH> {
    private Model model;

    public ModelItem(Model model) {
        this.model = model;
    }

    /**
     * Gets the model of this item.
     */
    public Model getModel() {
        return model;
    }
}
