/*
 * Binds four variables to a record detail row: label, caption, progress and value. Each setter
 * stores its value, ORs in its own dirty bit (label 0x1, caption 0x2, progress 0x4, value 0x8) and
 * requests a rebind, while invalidateAll sets 0x10. executeBindings copies and clears the bits,
 * then updates each view whose mask holds its variable's bit or 0x10. Caption goes to titleView,
 * value to valueView, label to unitView, and progress becomes the divider's background colour.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class RecordDetailBinding extends RecordItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    // views
    private final RelativeLayout root;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects five views: slot 0 root, 1 divider, 2 unitView, 3 valueView, 4
     * titleView.
     */
    public RecordDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    
    @Override
    public void setProgress(int progress) {
        // At bind time this int is treated as a colour value, not a count or percentage.
        this.progress = progress;
        synchronized (this) {
            
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    public void setCaption(String caption) {
        this.caption = caption;
        synchronized (this) {
            
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    
    @Override
    public void setValue(String value) {
        this.value = value;
        synchronized (this) {
            
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    
    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter called during binding sets its bit
        // again and forces another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // variables
        String label = this.label;
        String caption = this.caption;
        int progress = this.progress;
        String value = this.value;

        // Example: after only setProgress the flags are 0x4, and 0x4 & 0x14 is nonzero, so only
        // the divider changes. Converters.convertColorToDrawable wraps the int in a ColorDrawable.
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(progress));
        }
        // Only bit 0x10 reaches this branch, so the element_spacing margin is applied on the first
        // bind and on invalidateAll, never because a variable changed.
        if ((dirtyFlags & 0x10L) != 0) {
            ViewBindings.setHorizontalMargin(this.root, this.root.getResources().getDimension(R.dimen.element_spacing));
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, caption);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, value);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.unitView, label);
        }
    }

    /**
     * Check if any pending bindings exist in {@link ViewDataBinding} and
     * have not been executed.
     *
     * @return True if there are bindings pending execution, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of all five masks, so this single bit forces every view update,
            // including the margin.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Slots 1, 4, 3 and 2 are passed as divider, title, value and unit views to match the base
     * constructor order; slot 0 is the root.
     */
    private RecordDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LorlaLiaTextView) bindings[4]
            , (LorlaLiaTextView) bindings[3]
            , (LorlaLiaTextView) bindings[2]
            );
        this.divider.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
