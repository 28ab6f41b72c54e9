/*
 * Maps the track-result layout into a binding with no bindable values. The constructor finds views
 * by tag and by id, hands them to the base class and binds a nested view, and executeBindings only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;

public class TrackResultBinding extends TrackResultBaseBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created here and filled by the static block at the end. Static initialisers run in text
     * order, so the field exists before the block's put calls run.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Views
    private final RelativeLayout rootLayout;
    // Dirty flags
    private long dirtyFlags = -1L;

    public TrackResultBinding(final DataBindingComponent component, final View root) {
        // 14 slots: 0 to 2 come from binding tags and 3 to 13 from the ids in sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, sIncludes, sViewsWithIds));
    }

    private TrackResultBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (View) bindings[4], (RoundButton) bindings[13], (ImageView) bindings[9],
                (LorlaLiaTextView) bindings[7], (RelativeLayout) bindings[6], (RelativeLayout) bindings[5], (FrameLayout) bindings[1],
                (RoundButton) bindings[10], (LorlaLiaTextView) bindings[12 - 4], (LorlaLiaTextView) bindings[12], (LinearLayout) bindings[11]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // Slot 2 may be absent from the inflated layout. When it is present, it gets its own
        // binding through RowerAppPromoBinding.bind.
        if (bindings[2] != null) {
            RowerAppPromoBinding.bind((View) bindings[2]);
        }
        this.rootFrame.setTag(null);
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
            // With no bindable values, bit 1 only marks that the first rebind is pending;
            // executeBindings clears it and changes no view.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        // Each id maps to its slot in the array built by mapBindings, so a new id needs a free
        // slot and a larger count in the constructor.
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.background_overlay, 4);
        sViewsWithIds.put(R.id.pageLoading, 5);
        sViewsWithIds.put(R.id.pageContent, 6);
        sViewsWithIds.put(R.id.message, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.icon, 9);
        sViewsWithIds.put(R.id.skillmill_video, 10);
        sViewsWithIds.put(R.id.track_result_container, 11);
        sViewsWithIds.put(R.id.track_result_caption, 12);
        sViewsWithIds.put(R.id.btn_track_result, 13);
    }
}
