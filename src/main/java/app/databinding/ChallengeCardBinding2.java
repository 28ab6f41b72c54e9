/*
 * Data-binding implementation for a challenge card whose image, title, subtitle and countdown
 * views are handed to the superclass. It declares no bindable variables, so executeBindings only
 * clears the dirty flags. The dirty-flag bookkeeping therefore serves hasPendingBindings alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.widget.CountDownWidget;

public class ChallengeCardBinding2 extends CountDownBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 of the five-slot bindings array is the CardView root; the four id-bearing views fill
     * slots 1 to 4 as mapped here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.challenge_image, 1);
        sViewsWithIds.put(R.id.challenge_title, 2);
        sViewsWithIds.put(R.id.challenge_subtitle, 3);
        sViewsWithIds.put(R.id.challenge_countdown, 4);
    }

    private final CardView cardView;
    /**
     * Only bit 0x1 is used, and it is set by invalidateAll.
     */
    private long mDirtyFlags;

    public ChallengeCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChallengeCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CountDownWidget) bindings[4]
                , (ImageView) bindings[1]
                , (LorlaLiaTextView) bindings[3]
                , (LorlaLiaTextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // The root card's tag is cleared after mapping; the child views' tags are not touched
        // here.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push to the views, so a pass just resets the flags to zero, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
