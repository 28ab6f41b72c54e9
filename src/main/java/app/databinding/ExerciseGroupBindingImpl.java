/*
 * Concrete ExerciseGroupBinding with no bound variables. The public constructor collects eight
 * views, slot 0 by layout tag and slots 1–7 by id. The private one casts them in the order the
 * base constructor takes them, ending with the root RelativeLayout from slot 0. Its dirty flag
 * only tracks whether invalidateAll has run since the last executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class ExerciseGroupBindingImpl extends ExerciseGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Ids map to slots 1–7; the count 8 passed to mapBindings adds slot 0 for the root.
        viewIdMap.put(R.id.group_done_marker, 1);
        viewIdMap.put(R.id.frameImage, 2);
        viewIdMap.put(R.id.imageViewExercise, 3);
        viewIdMap.put(R.id.overlay, 4);
        viewIdMap.put(R.id.group_description, 5);
        viewIdMap.put(R.id.group_name, 6);
        viewIdMap.put(R.id.imgArrow, 7);
    }

    private long dirtyFlags = -1L;
    public ExerciseGroupBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private ExerciseGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (LorlaLiaTextView) bindings[5]
            , (View) bindings[1]
            , (LorlaLiaTextView) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (View) bindings[4]
            , (RelativeLayout) bindings[0]
            );
        // rootLayout is set by the base constructor, so its tag can only be cleared after super
        // returns.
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
            // One bit suffices since nothing else is bound; executeBindings resets it to 0, so
            // hasPendingBindings turns false after a pass.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
