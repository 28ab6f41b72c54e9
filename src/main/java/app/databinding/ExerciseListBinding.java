/*
 * Binds a list screen made of a toolbar, a RecyclerView and a progress container. It has no bound
 * variables, so a rebind only clears its single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class ExerciseListBinding extends ListToolbarBinding {
    /**
     * The layout includes no other layouts.
     */
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Filled by the static block with slots 1 to 3; the root takes slot 0.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags;
    private final CoordinatorLayout mboundView0;

    @Override
    protected void executeBindings() {
        // No expressions to apply; clearing the flag ends the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks pending work; 1 is the only bit used.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public ExerciseListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    static {
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.exercises_list, 2);
        VIEWS_WITH_IDS.put(R.id.progress_bar_container, 3);
    }

    private ExerciseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the list, progress container and toolbar in the order the base constructor
        // expects, with zero local fields.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (LinearLayout) bindings[3], (Toolbar) bindings[1]);
        // Replaced by 1 in invalidateAll below.
        this.mDirtyFlags = -1;
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
