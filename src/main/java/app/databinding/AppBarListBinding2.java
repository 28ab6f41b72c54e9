/*
 * Data-binding implementation for a layout with an app bar, a toolbar and a list, plus an overlay
 * whose visibility follows a loading flag. setLoading stores the value, marks a dirty bit and
 * requests a rebind. executeBindings later takes and clears the dirty bits under the lock and sets
 * the overlay's visibility. invalidateAll forces the same path for a full refresh, and
 * hasPendingBindings reports whether bits are still waiting.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.support.ViewBindings;

public class AppBarListBinding2 extends AppBarListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array: slot 0 is the root, slot 1 the overlay, and
     * slots 2 to 4 the id-bearing views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.list, 4);
    }

    private final RelativeLayout rootLayout;

    private final RelativeLayout overlayLayout;
    /**
     * Bit 0x1 means loading changed and bit 0x2 means a full invalidation; both are cleared
     * together when bindings run.
     */
    private long mDirtyFlags;

    public AppBarListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AppBarListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[2]
                , (RecyclerView) bindings[4]
                , (Toolbar) bindings[3]
        );
        // Starts with every bit set; invalidateAll at the end narrows this to 0x2 and schedules
        // the first binding pass.
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayLayout = (RelativeLayout) bindings[1];
        this.overlayLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLoading(Boolean Loading) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setLoading that arrives during this
        // pass sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // field loading
        java.lang.Boolean Loading = this.loading;
        // field booleanLoadingTrue
        boolean booleanLoadingTrue = false;

        // Either a loading change or a full invalidation refreshes the overlay; with flags 0x2 and
        // loading still null, for example, false is passed to setVisibleIfTrue.
        if ((dirtyFlags & 0x3L) != 0) {

            booleanLoadingTrue = ((Loading) == (Boolean.TRUE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setVisibleIfTrue(this.overlayLayout, booleanLoadingTrue);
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
