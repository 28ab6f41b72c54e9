/*
 * Binds a layout of ten views (a LinearLayout root plus nine views found by id) to the
 * HrActivityLastPairedBinding type, with no bound variables. The public constructor has
 * mapBindings walk the inflated root and fill a ten-slot array, using viewIdsMap to choose each
 * view's slot. The private constructor hands slots 1 to 9 to the superclass in that class's
 * parameter order and keeps slot 0 as the root. No expression writes to any view, so
 * executeBindings only clears dirtyFlags and a rebind just marks the binding clean.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class BandItemBindingImpl extends HrActivityLastPairedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
 null;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static {
        // Each value is the slot in the bindings array where mapBindings stores the view with that
        // id; slot 0 is kept for the root, so the ids start at 1.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.toolbar, 1);
        viewIdsMap.put(R.id.heart, 2);
        viewIdsMap.put(R.id.img_user, 3);
        viewIdsMap.put(R.id.item, 4);
        viewIdsMap.put(R.id.icon, 5);
        viewIdsMap.put(R.id.txtName, 6);
        viewIdsMap.put(R.id.macAddress, 7);
        viewIdsMap.put(R.id.borrowed_band_btn, 8);
        viewIdsMap.put(R.id.no_band, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public BandItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root at slot 0 plus the nine mapped ids at slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdsMap));
    }
    private BandItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed. Each cast must match the
        // view type in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.github.siyamed.shapeimageview.mask.PorterShapeImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that the data binding layout puts on the root, once mapping has
        // used it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the one dirty bit and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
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
