/*
 * Concrete header binding that shows the label string in a text view. setLabel stores the string,
 * sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the
 * lock and writes the label when either that bit or the 0x2 bit from invalidateAll is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class PersonalRecordHeaderBindingImpl extends PersonalRecordHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view needs an id lookup; the two slots, the root and the label view, are located by
     * mapBindings without an id table.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;

    private final LorlaLiaTextView labelView;
    /**
     * Bit 0x1 marks a label change and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags;

    public PersonalRecordHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PersonalRecordHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (LorlaLiaTextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one synchronized step keeps a concurrent setLabel from
        // being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // field label
        java.lang.String label = this.label;

        // Mask 0x3 covers both bits; a null label is passed to setText as is, so an invalidateAll
        // before any setLabel writes null.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
