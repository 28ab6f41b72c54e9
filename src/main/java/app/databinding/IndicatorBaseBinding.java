/*
 * Abstract binding that exposes one mapped item view and holds three int values (colour, position
 * and selected index) for subclasses that implement the three setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IndicatorBaseBinding extends ViewDataBinding {
    public final View itemView;
    protected int color;
    protected int position;
    protected int selectedIndex;

    protected IndicatorBaseBinding(final Object component, final View root, final int count, final View itemView) {
        super(component, root, count);
        this.itemView = itemView;
    }

    public abstract void setPosition(final int item);

    public abstract void setSelectedIndex(final int item);

    public abstract void setColor(final int item);
}
