/*
 * Binds one indicator item. Its alpha and icon follow whether its position equals the selected
 * index, and its background follows a colour. Setters store a value, set a dirty bit (1 colour, 2
 * position, 4 selected index, 8 full rebind) and request a rebind. executeBindings reads and
 * clears the bits under the lock and updates only the views their masks cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.solnotor.lorlalia.support.ViewBindings;

public class IndicatorBinding extends IndicatorBaseBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Views
    private final RelativeLayout rootLayout;
    private final ImageView iconView;
    // Dirty flags
    private long dirtyFlags = -1L;

    public IndicatorBinding(final DataBindingComponent component, final View root) {
        // Three slots: the root layout at 0, the item view at 1 and the icon at 2, all found by
        // their binding tags.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private IndicatorBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1]);
        this.itemView.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        iconView = (ImageView) bindings[2];
        iconView.setTag(null);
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
            // Bit 8 is in both masks tested by executeBindings (14 and 9), so on its own it
            // refreshes alpha, icon and background.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void setPosition(final int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setColor(final int color) {
        this.color = color;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final int color = this.color;
        final int position = this.position;
        float alpha = 0.0f;
        final int selectedIndex = this.selectedIndex;
        boolean opaque = false;
        // 14 covers position, selected index and full rebind, because opaque depends on both ints.
        final long opaqueOpaqueTransparentVmDirtyMask = dirtyFlags & 14L;
        if (opaqueOpaqueTransparentVmDirtyMask != 0) {
            // For position 2 and selectedIndex 2 this gives alpha 1.0 and a true icon flag; for
            // position 0 it gives alpha 0.4 and false.
            opaque = position == selectedIndex;
            if (opaqueOpaqueTransparentVmDirtyMask != 0) {
                dirtyFlags |= (opaque ? 32L : 16L);
            }
            alpha = (opaque ? 1.0f : 0.4f);
        }
        if ((dirtyFlags & 14L) != 0) {
            // setAlpha exists only from API 11, so on older devices the alpha stays unchanged
            // while the icon still updates.
            if (getBuildSdkInt() >= 11) {
                itemView.setAlpha(alpha);
            }
            ViewBindings.setVisibleOrInvisible(iconView, opaque);
        }
        // 9 is colour or full rebind; the colour int becomes a ColorDrawable background.
        if ((dirtyFlags & 9L) != 0) {
            ViewBindingAdapter.setBackground(itemView, Converters.convertColorToDrawable(color));
        }
    }
}
