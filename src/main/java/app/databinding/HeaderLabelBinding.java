/*
 * Abstract binding for a single header label. The static inflate methods inflate
 * listitem_header_label and return its binding, and subclasses implement setLabel to push a string
 * into the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public abstract class HeaderLabelBinding extends ViewDataBinding {
    protected String label;

    protected HeaderLabelBinding(final Object component, final View root, final int count) {
        super(component, root, count);
    }

    /**
     * Inflate and bind the view, optionally attaching it to the parent.
     */
    public static HeaderLabelBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Passes whatever component was set as the DataBindingUtil default, so callers need not
        // supply one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate and bind the view with the given binding component.
     */
    @Deprecated
    public static HeaderLabelBinding inflateWithComponent(final LayoutInflater inflater, final ViewGroup root,
                                                          final boolean attachToRoot, final Object component) {
        // The cast holds only if the binding that inflateInternal creates for this layout is a
        // HeaderLabelBinding; otherwise it throws ClassCastException.
        return (HeaderLabelBinding) inflateInternal(inflater, R.layout.listitem_header_label, root, attachToRoot, component);
    }

    public abstract void setLabel(final String item);
}
