/*
 * Binds a range screen whose content layout includes a heart-rate indicator layout as a child
 * binding. The inherited minValue and maxValue are pushed into that child in executeBindings, and
 * the child is then flushed in the same pass. hasPendingBindings and invalidateAll both reach into
 * the child as well, so parent and child stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class HrRangeBinding extends RangeIndicatorBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits under binding index 1, the content layout, and its binding object is
        // placed at index 2 of the bindings array.
        sIncludes.setIncludes(1, new String[] {"hr_range_indicator"},
        new int[] {2},
        new int[] {R.layout.hr_range_indicator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hr_dialog_bg, 3);
        sViewsWithIds.put(R.id.hr_workout_chart, 4);
    }
    // views
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final HrIndicatorsBaseBinding rangeIndicator;

    private long dirtyFlags = -1;

    public HrRangeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HrRangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rangeIndicator = (HrIndicatorsBaseBinding) bindings[2];
        // Links the included binding to this one as its parent.
        this.setContainedBinding(rangeIndicator);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int minValue = this.minValue;
        int maxValue = this.maxValue;
        // Mask 0x6 pairs bit 0x2 with the full-rebind bit 0x4, and mask 0x5 pairs bit 0x1 with
        // 0x4. invalidateAll sets 0x4, so a full rebind pushes both values; for example, min 60
        // and max 180 reach setHeartRate(60) and setMaxHeartRate(180).
        if ((dirtyFlags & 0x6L) != 0) {
            {
                rangeIndicator.setMaxHeartRate(maxValue);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            {
                rangeIndicator.setHeartRate(minValue);
            }
        }
        // Runs the child's pending bindings now instead of waiting for its own scheduled pass, so
        // the indicator takes the new values within this pass.
        ViewDataBinding.executeBindingsOn(rangeIndicator);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (rangeIndicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        rangeIndicator.invalidateAll();
        requestRebind();
    }
}
