/*
 * Concrete binding for a card with a background image, title and subtitle that has no bound
 * variables. mapBindings fills a four-slot array: slot 0 is the CardView root and slots 1 to 3 are
 * found by id. executeBindings only clears the dirty bits, so the binding writes nothing into
 * these views.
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

public class ImageCardBinding extends ImageTitleBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to array slots for mapBindings: 1 background image, 2 title, 3 subtitle, with
     * slot 0 left for the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.background_image, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.subtitle, 3);
    }

    // views
    private final CardView cardView;
    // runtime
    private long mDirtyFlags = -1L;

    public ImageCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Check if any pending bindings exist in {@link ViewDataBinding} and
     * have not been executed.
     *
     * @return True if there are bindings pending execution, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 keeps hasPendingBindings true until the next executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Slots 1, 3 and 2 match the base parameter order of background image, subtitle and title, as
     * given by the id map above.
     */
    private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LorlaLiaTextView) bindings[3]
            , (LorlaLiaTextView) bindings[2]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
