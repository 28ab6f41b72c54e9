/*
 * Binds a logbook timestamp card that has no bindable variables of its own: it only locates its
 * eleven views and hands them to the base class. executeBindings updates no view and just clears
 * dirtyFlags, so the bind cycle serves only to settle what hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

public class TimestampItemBinding extends LogbookItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten views are found by id at indices 1 to 10. Index 0 is the CardView, found by its
        // binding tag, and it is the only tag the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTimestampTime, 1);
        sViewsWithIds.put(R.id.third_party_icon, 2);
        sViewsWithIds.put(R.id.imgImage, 3);
        sViewsWithIds.put(R.id.viewOverlay, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.txtPropertyValue, 7);
        sViewsWithIds.put(R.id.txtPropertyUm, 8);
        sViewsWithIds.put(R.id.txtTitle, 9);
        sViewsWithIds.put(R.id.hr_training_icon, 10);
    }

    /**
     * Starts with every bit set and becomes 0x1 as soon as the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public TimestampItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TimestampItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[5]
            , (CardView) bindings[0]
            , (ImageView) bindings[2]
            , (SolnotorTextView) bindings[8]
            , (SolnotorTextView) bindings[7]
            , (SolnotorTextView) bindings[1]
            , (SolnotorTextView) bindings[9]
            , (View) bindings[4]
            );
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No view reads a value here, so clearing the flag under the lock is the whole bind;
        // hasPendingBindings then reports false until the next invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
