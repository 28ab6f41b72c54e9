/*
 * Concrete header-label binding whose root view is the text view itself. setLabel records the
 * string and a dirty bit, and the scheduled executeBindings copies the string into the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class HeaderLabelImplBinding extends HeaderLabelBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Views
    private final LorlaLiaTextView textView;
    // Dirty flags
    private long dirtyFlags = -1L;

    public HeaderLabelImplBinding(final DataBindingComponent component, final View root) {
        // There is one slot, and slot 0 is the root, which is the text view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private HeaderLabelImplBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        textView = (LorlaLiaTextView) bindings[0];
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything and bit 1 means the label changed; executeBindings
            // tests both with mask 3.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setLabel(final String label) {
        this.label = label;
        // The lock guards only the bit mask, which executeBindings reads and resets under the same
        // lock.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String label = this.label;
        // For example, setLabel("Results") sets bit 1, so 1 & 3 is non-zero and the text is
        // copied. A rebind with no bits set touches nothing.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(textView, label);
        }
    }
}
