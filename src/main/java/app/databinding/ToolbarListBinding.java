/*
 * Binds a nullable Boolean named expanded to the visibility of a RecyclerView and an empty-state
 * container. setExpanded sets dirty bit 0x1 and invalidateAll sets 0x2, and executeBindings
 * refreshes both views when either bit is in the copied flags (mask 0x3). The content, app bar and
 * toolbar views are found by id and handed to HrMonitorBindingBase without any bound values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.support.ViewBindings;

public class ToolbarListBinding extends HrMonitorBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id lookups fill slots 3 to 5; slot 0 is the root, 1 the recycler and 2 the empty container.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.app_bar_layout, 4);
        viewIds.put(R.id.toolbar, 5);
    }

    // views
    private final RelativeLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * Six slots in all: the three id-mapped views plus the root, the recycler and the empty
     * container.
     */
    public ToolbarListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }
    
    @Override
    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setExpanded call during binding sets its bit
        // again and forces another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // variables
        Boolean expanded = this.expanded;
        // source values
        boolean isCollapsed = false;
        long expandedDirty = dirtyFlags & 0x3L;
        boolean isExpanded;
        if (expandedDirty != 0L) {
            // These are identity checks. TRUE sets only isExpanded, FALSE sets only isCollapsed,
            // and null leaves both false, which passes false for both views.
            isExpanded = expanded == Boolean.TRUE;
            if (expanded == Boolean.FALSE) {
                isCollapsed = true;
            }
        } else {
            isExpanded = false;
        }
        if (expandedDirty != 0L) {
            // The recycler takes isCollapsed, so the list is shown for expanded == FALSE and the
            // empty container for expanded == TRUE.
            ViewBindings.setVisibleIfTrue(this.recyclerView, isCollapsed);
            ViewBindings.setVisibleIfTrue(this.emptyContainer, isExpanded);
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
            // 0x2 lies inside mask 0x3, so a full invalidation recomputes visibility; with
            // expanded still null, both views get false.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Slots 4, 3, 1, 2 and 5 are passed as app bar, content, recycler, empty container and toolbar
     * in the base parameter order.
     */
    private ToolbarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[4]
            , (CoordinatorLayout) bindings[3]
            , (RecyclerView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (Toolbar) bindings[5]
            );
        this.recyclerView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
