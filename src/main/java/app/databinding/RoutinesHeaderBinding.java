/*
 * Binds a collapsing header screen whose one variable, a Boolean favorite, decides whether a
 * content frame is shown. The setter records the value, sets bit 0x1, notifies observers and asks
 * for a rebind, while invalidateAll sets bit 0x2 instead. executeBindings takes and clears the
 * flags under the lock and, when either bit is set, passes the favorite state to the fade helper
 * for the frame.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

public class RoutinesHeaderBinding extends CollapsingHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1, the root layout and the content frame, have no id entry and are mapped
        // from the layout's binding tags.
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.header_image, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.routines_list, 8);
    }

    private final RelativeLayout rootLayout;

    private final FrameLayout contentContainer;

    /**
     * Starts at -1 so every bit is set and the first hasPendingBindings call reports true.
     */
    private long dirtyFlags = -1L;

    public RoutinesHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    private RoutinesHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3]
                , (CollapsingToolbarLayout) bindings[4]
                , (CoordinatorLayout) bindings[2]
                , (AspectRatioImageView) bindings[5]
                , (RecyclerView) bindings[8]
                , (LorlaLiaTextView) bindings[7]
                , (Toolbar) bindings[6]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentContainer = (FrameLayout) bindings[1];
        this.contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFavorite(Boolean favorite) {
        this.mFavorite = favorite;
        synchronized(this) {
            // The lock only guards the flag word; the notification and the rebind request run
            // outside it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock means a setter racing with this pass lands
            // its bit in the fresh word and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean favorite = this.mFavorite;

        boolean favoriteUnboxed = false;

        // A favorite that is the same reference as Boolean.TRUE yields true; null yields false, so
        // the frame is told to hide. Example: flags 0x1 with favorite Boolean.TRUE gives 0x1 & 0x3
        // = 1, so true is passed.
        if ((dirtyFlags & 0x3L) != 0 && favorite == Boolean.TRUE) {
            favoriteUnboxed = true;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setFadeVisible(this.contentContainer, favoriteUnboxed);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 falls within mask 0x3, so a full invalidation reapplies the frame visibility
            // even if setFavorite was never called.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
