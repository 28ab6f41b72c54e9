/*
 * Concrete binding for a coordinator-rooted screen with an app bar, a collapsing toolbar, a video
 * player, a subtitle, a toolbar and three lists. The public constructor fills a nine-slot array,
 * and the private one passes the slots to the abstract parent. There are no bound variables, so
 * each binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class VideoGuideBinding extends VideoRoutinesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root coordinator, which needs no id entry; the other eight views are found
        // by the ids listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.player_video, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.routines_list, 6);
        sViewsWithIds.put(R.id.guide_me_routines, 7);
        sViewsWithIds.put(R.id.guide_me_exercises, 8);
    }

    private long dirtyFlags = -1L;

    public VideoGuideBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    private VideoGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example, slot 8 under
        // guide_me_exercises becomes exercisesList. Reordering either the ids or the parent's
        // parameters requires updating the casts here to match.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (RecyclerView) bindings[8]
                , (RecyclerView) bindings[7]
                , (PlayerView) bindings[3]
                , (RecyclerView) bindings[6]
                , (LorlaLiaTextView) bindings[5]
                , (Toolbar) bindings[4]
        );
        // The root is the parent's coordinator field, so its mapping tag is cleared through that
        // field.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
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
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs and
            // zeroes the word.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
