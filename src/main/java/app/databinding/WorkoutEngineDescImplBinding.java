/*
 * Concrete description binding whose root view is the text view. setDescription records the string
 * and a dirty bit. executeBindings then writes the text and tells setGoneIfTrue whether it is
 * empty.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

public class WorkoutEngineDescImplBinding extends WorkoutEngineDescBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Dirty flags
    private long dirtyFlags = -1L;

    public WorkoutEngineDescImplBinding(final DataBindingComponent component, final View root) {
        // There is one slot, and slot 0 is the root, which is the description view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private WorkoutEngineDescImplBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (LorlaLiaTextView) bindings[0]);
        this.descriptionView.setTag(null);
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
            // Bit 2 is full rebind and bit 1 is a changed text; mask 3 in executeBindings covers
            // both.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setDescription(final String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String text = this.text;
        final long textVmDirtyMask = dirtyFlags & 3L;
        boolean textIsEmpty = false;
        if (textVmDirtyMask != 0) {
            // TextUtils.isEmpty is true for null and for "", so both pass true to setGoneIfTrue,
            // while "Intervals" passes false.
            textIsEmpty = TextUtils.isEmpty(text);
        }
        if (textVmDirtyMask != 0) {
            // The text and the emptiness flag come from the same read of the field, so they agree
            // within one rebind.
            TextViewBindingAdapter.setText(descriptionView, text);
            ViewBindings.setGoneIfTrue(descriptionView, textIsEmpty);
        }
    }
}
