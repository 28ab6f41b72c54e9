package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Maps a four-slot lap progress layout: a RelativeLayout root plus the lap number, pace and
 * progress views. It passes those views to LapProgressBinding. No expressions are bound, so
 * executeBindings only clears the dirty bits, and hasPendingBindings reports false after the first
 * pass.
 */
public class LapProgressBindingImpl extends LapProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
 null;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static {
        // Slot 0 is the root, so the three ids use slots 1 to 3.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.lap_number, 1);
        viewIdsMap.put(R.id.lap_pace, 2);
        viewIdsMap.put(R.id.lap_progress, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LapProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdsMap));
    }
    private LapProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0; slots 1 to 3 are cast in the superclass's parameter order
        // (number, pace, progress).
        super(bindingComponent, root, 0
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[1]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules the first pass.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole pass, because no view depends on a variable.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
