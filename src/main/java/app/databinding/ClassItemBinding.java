/*
 * Binds a layout that has no bound variables. The public constructor looks up six views by id into
 * a seven-slot array, and the private one casts slots 1–6 to the base class's parameter types and
 * keeps slot 0 as the root RelativeLayout. invalidateAll sets the single dirty bit and requests a
 * rebind; executeBindings clears it, and hasPendingBindings reports that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class ClassItemBinding extends BaseClassItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.class_icon_container, 1);
        viewIdMap.put(R.id.class_icon, 2);
        viewIdMap.put(R.id.class_date, 3);
        viewIdMap.put(R.id.class_name, 4);
        viewIdMap.put(R.id.class_hours, 5);
        viewIdMap.put(R.id.class_room, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;
    public ClassItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers slot 0 for the root plus slots 1–6 from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }
    private ClassItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LorlaLiaTextView) bindings[3]
            , (LorlaLiaTextView) bindings[5]
            , (ImageView) bindings[2]
            , (CardView) bindings[1]
            , (LorlaLiaTextView) bindings[4]
            , (LorlaLiaTextView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings found it by; setRootTag then
        // records this binding on the root view so DataBindingUtil.getBinding can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
