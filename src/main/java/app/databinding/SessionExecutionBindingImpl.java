package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Maps a twelve-slot CoordinatorLayout screen and binds a single expression: the floating button's
 * click listener. The listener comes from mClickListener through a reusable
 * DelegatingClickListener. setClickListener stores the listener and sets flag 0x8, and
 * invalidateAll sets 0x80. executeBindings acts when either bit of mask 0x88 is set. It reuses one
 * wrapper across passes, points it at the current listener and gives it to the button. When no
 * listener is set, it gives the button null instead.
 */
public class SessionExecutionBindingImpl extends SessionExecutionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Slot 0 is the root and slot 1 is the floating button, which mapBindings finds by its
        // binding tag rather than by id, so the id entries start at 2.
        viewIdsMap.put(R.id.appbar, 2);
        viewIdsMap.put(R.id.collapsing_toolbar, 3);
        viewIdsMap.put(R.id.img, 4);
        viewIdsMap.put(R.id.boxInfoWorkout, 5);
        viewIdsMap.put(R.id.boxInfo, 6);
        viewIdsMap.put(R.id.txtViewWorkoutTitle, 7);
        viewIdsMap.put(R.id.txtViewWorkoutSubtitle, 8);
        viewIdsMap.put(R.id.toolbar, 9);
        viewIdsMap.put(R.id.swipeRefresh, 10);
        viewIdsMap.put(R.id.recyclerViewSessionExe, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    // variables
    @Nullable
    private DelegatingClickListener clickListenerWrapper;

    public SessionExecutionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root, the tagged floating button and ten views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdsMap));
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x8 marks the click listener; it falls inside the 0x88 mask that executeBindings
            // tests.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    private SessionExecutionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (boxInfo) and slot 5 (boxInfoWorkout) are passed in the superclass's order, which
        // differs from slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.solnotor.lorlalia.v2.features.shared.widget.WorkoutPropertyView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (com.solnotor.lorlalia.sdk.android.core.widget.FloatingAppButton) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[8]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[7]
            );
        // The floating button carried a binding tag for mapping, which is cleared now that it is
        // mapped.
        this.floatingButton.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // mClickListener is read after the bits are cleared. A setter call after this point sets
        // 0x8 again and triggers another pass.
        android.view.View.OnClickListener clickListener = mClickListener;
        DelegatingClickListener clickListenerCView2 = null;

        // 0x88 is 0x80 | 0x8, so this runs on full invalidation or a listener change. For example,
        // after only setClickListener the flags are 0x8, and 0x8 & 0x88 = 0x8, which is non-zero.
        if ((dirtyFlags & 0x88L) != 0) {
            // With a null listener, clickListenerCView2 stays null and the button gets no
            // listener.
            if (clickListener != null) {
                    // read clickListener::wrapped
                    DelegatingClickListener clickListenerCView2OldValue = (clickListenerWrapper);
                    // seting new instance of wrapper
                    clickListenerCView2 = ((clickListenerCView2OldValue == null) ? (clickListenerWrapper = new DelegatingClickListener()) : clickListenerCView2OldValue);
;
                // For a non-null delegate, setDelegate returns the wrapper itself.
                clickListenerCView2 = clickListenerCView2.setDelegate(clickListener);
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.floatingButton.setOnClickListener((android.view.View.OnClickListener)clickListenerCView2);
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
            // 0x80 is the full-invalidation bit of the 0x88 mask, so the first pass always sets
            // the button's listener.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void setEmpty(boolean empty) {
    }

    @Override
    public void setSession(@Nullable app.data2.HrDeviceState session) {
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public void setWorkout(@Nullable heartrate.HeartRateLoadListener workout) {
    }

    // Listener Stub Implementations
    public static class DelegatingClickListener implements android.view.View.OnClickListener{
        /**
         * Set only through setDelegate. executeBindings attaches the wrapper only after giving it
         * a non-null delegate.
         */
        private android.view.View.OnClickListener delegate;

        public DelegatingClickListener setDelegate(android.view.View.OnClickListener delegate) {
            this.delegate = delegate;
            // Returning null for a null delegate lets the caller attach no listener at all, rather
            // than a wrapper with nothing to forward to.
            return (delegate == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the current delegate.
            this.delegate.onClick(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
