package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Maps a thirteen-slot workout session layout, which includes the workout_club_selection layout
 * inside contentFrame as a nested ToggleSelectionBinding in slot 2. It binds no expressions of its
 * own. executeBindings, hasPendingBindings and invalidateAll forward to the nested binding, so the
 * included layout is rebound, reported as pending and invalidated together with this one.
 */
public class WorkoutSessionBindingImpl extends WorkoutSessionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static {
        // 13 slots in total. The include sits inside the view at slot 1 (contentFrame), is
        // identified by the workout_club_selection tag and is stored at slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        includedLayouts.setIncludes(1
            , new String[] {"workout_club_selection"}
            , new int[] {2}
            , new int[] {com.solnotor.lorlalia.kinectivefitnessclub.R.layout.workout_club_selection});
        viewIdsMap = new SparseIntArray();
        // Slots 0 to 2 hold the root, contentFrame and the include, so the id entries start at 3.
        viewIdsMap.put(R.id.appbar, 3);
        viewIdsMap.put(R.id.collapsing_toolbar, 4);
        viewIdsMap.put(R.id.img, 5);
        viewIdsMap.put(R.id.boxInfoWorkout, 6);
        viewIdsMap.put(R.id.boxInfo, 7);
        viewIdsMap.put(R.id.txtViewWorkoutTitle, 8);
        viewIdsMap.put(R.id.txtViewWorkoutSubtitle, 9);
        viewIdsMap.put(R.id.toolbar, 10);
        viewIdsMap.put(R.id.recyclerViewWorkout, 11);
        viewIdsMap.put(R.id.button_mark, 12);
    }

    public WorkoutSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdsMap));
    }
    private WorkoutSessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; flag 0 (0x1) belongs to clubSelection.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.solnotor.lorlalia.v2.features.shared.widget.WorkoutPropertyView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.solnotor.lorlalia.sdk.android.core.widget.RoundButton) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (ToggleSelectionBinding) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[9]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[8]
            );
        // Both views carried binding tags for mapping, which are cleared now that they are mapped.
        this.contentFrame.setTag(null);
        this.rootLayout.setTag(null);
        // Registers clubSelection as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.clubSelection);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This binding has no expressions, so its own work is only clearing the flags.
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, so the included layout is up to date
        // when this call returns.
        ViewDataBinding.executeBindingsOn(clubSelection);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check looks at its own flags first and then the child's, so a pending change in
            // either one counts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (clubSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is flag 1; it is what keeps this binding pending until its first pass.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated before the rebind is requested, so the one scheduled pass
        // refreshes both bindings.
        clubSelection.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clubSelection
        flag 1 (0x2L): null
    flag mapping end*/
}
