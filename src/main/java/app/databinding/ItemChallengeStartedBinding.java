/*
 * Data binding for a started-challenge card. The constructor maps ten views, hands nine of them to
 * MetricsBaseBinding and keeps the CardView root itself. No variables are bound, so
 * executeBindings only clears the dirty flags and the views keep whatever the layout and outside
 * code give them.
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

public class ItemChallengeStartedBinding extends MetricsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, so the binding reports pending work until the first executeBindings;
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    private final CardView rootCard;

    static {
        sIncludes = null;

        // Slots 1 to 9 come from these ids; slot 0, the root card, is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.challenge_started_image, 1);
        sViewsWithIds.put(R.id.challenge_started_title, 2);
        sViewsWithIds.put(R.id.challenge_started_subtitle, 3);
        sViewsWithIds.put(R.id.challenge_location_img, 4);
        sViewsWithIds.put(R.id.challenge_location, 5);
        sViewsWithIds.put(R.id.challenge_position_title, 6);
        sViewsWithIds.put(R.id.challenge_position, 7);
        sViewsWithIds.put(R.id.challenge_state, 8);
        sViewsWithIds.put(R.id.challenge_days, 9);
    }

    public ItemChallengeStartedBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemChallengeStartedBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first is slot 9
        // (challenge_days), and slot 8 (challenge_state) is passed last as an ImageView.
        super(bindingComponent, root, 0, (LorlaLiaTextView) bindings[9], (LorlaLiaTextView) bindings[5], (ImageView) bindings[4], (LorlaLiaTextView) bindings[7], (LorlaLiaTextView) bindings[6], (ImageView) bindings[1], (LorlaLiaTextView) bindings[3], (LorlaLiaTextView) bindings[2], (ImageView) bindings[8]);

        rootCard = (CardView) bindings[0];
        rootCard.setTag(null);

        setRootTag(root);

        // Starts binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears current flags
            mDirtyFlags = 0L;
        }
    }
}
