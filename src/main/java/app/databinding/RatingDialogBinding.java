/*
 * Concrete binding for a layout with a scroll view root, an icon, title and message texts, five
 * rating star images and confirm and skip buttons. The public constructor maps the inflated tree
 * into a twelve-slot array, and the private one hands the slots to the abstract parent in its
 * parameter order. The layout has no bound variables, so a binding pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;

public class RatingDialogBinding extends WorkoutSessionCompletedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, which is
     * found without an id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.message, 3);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.rate_title, 4);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.rate_1, 5);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.rate_2, 6);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.rate_3, 7);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.rate_4, 8);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.rate_5, 9);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.btnConfirm, 10);
        sViewsWithIds.put(com.solnotor.lorlalia.kinectivefitnessclub.R.id.btnSkip, 11);
    }

    private final ScrollView rootView;

    private long dirtyFlags = -1L;

    public RatingDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The count 12 covers slot 0 plus the eleven id slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }

    private RatingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in slot order: slot 10
        // (btnConfirm) comes first because the parent's first view parameter is the confirm
        // button.
        super(bindingComponent, root, 0
                , (RoundButton) bindings[10]
                , (RoundButton) bindings[11]
                , (ImageView) bindings[1]
                , (LorlaLiaTextView) bindings[3]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (LorlaLiaTextView) bindings[4]
                , (LorlaLiaTextView) bindings[2]
        );
        this.rootView = (ScrollView) bindings[0];
        // Clearing the root's tag removes the marker the layout left for mapping; setRootTag then
        // ties the root to this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so a pass only marks the binding clean.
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
            // Setting 1 makes hasPendingBindings report true until the next executeBindings clears
            // it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
