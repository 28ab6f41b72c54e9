/*
 * Binds a workout header layout to two boxed flags and a workout session model. The model's
 * picture URL is loaded into the header image with a placeholder, and the two flags become the
 * setVisibleIfTrue arguments for the coordinator layout and the info box. Setters store a value,
 * set one dirty bit (1 footer flag, 2 header flag, 4 model, 8 full rebind) and request a rebind.
 * executeBindings reads and clears the bits under the lock, then updates only the views whose
 * masks are hit. The other mapped views go to the ExerciseDetailBinding constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import androidx.appcompat.content.res.AppCompatResources;

public class WorkoutHeaderBinding extends ExerciseDetailBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below; slots 0 to 3 are found by binding tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Views
    private final RelativeLayout rootLayout;
    private final CoordinatorLayout coordinatorLayout;
    private final RelativeLayout boxInfoLayout;
    // Dirty flags
    private long dirtyFlags = -1L;

    public WorkoutHeaderBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private WorkoutHeaderBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 2 goes up as the image that executeBindings loads. Slots 1 and 3 stay here because
        // executeBindings passes them to setVisibleIfTrue.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[4], (RelativeLayout) bindings[6], (CollapsingToolbarLayout) bindings[5], (AspectRatioImageView) bindings[2], (RecyclerView) bindings[9], (Toolbar) bindings[8], (LorlaLiaTextView) bindings[7]);
        this.image.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        boxInfoLayout = (RelativeLayout) bindings[3];
        boxInfoLayout.setTag(null);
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
            // Bit 8 is in every mask that executeBindings tests (9, 10 and 12), so on its own it
            // refreshes all three views.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void setShowHeader(final Boolean showHeader) {
        // Boxed, so null is allowed; executeBindings treats null like false.
        this.mShowHeader = showHeader;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setShowFooter(final Boolean showFooter) {
        this.mShowFooter = showFooter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setTrainingModel(final WorkoutSession trainingModel) {
        this.mTrainingModel = trainingModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Boolean showFooter = this.mShowFooter;
        String trainingModelPictureUrl = null;

        final Boolean showHeader = this.mShowHeader;
        final WorkoutSession trainingModel = this.mTrainingModel;
        final long showFooterVmDirtyMask = dirtyFlags & 9L;
        // Compared with Boolean.TRUE, so a null or FALSE flag both give false.
        boolean showFooterViewModel = showFooterVmDirtyMask != 0 && showFooter == Boolean.TRUE;

        final long showHeaderVmDirtyMask = dirtyFlags & 10L;
        boolean showHeaderViewModel = showHeaderVmDirtyMask != 0 && showHeader == Boolean.TRUE;
        // 12 is model or full rebind. A null model passes a null URL together with the placeholder
        // drawable.
        if ((dirtyFlags & 12L) != 0 && trainingModel != null) {
            trainingModelPictureUrl = trainingModel.getPictureUrl();
        }

        if ((dirtyFlags & 12L) != 0) {
            final ImageView imageView = this.image;
            // The placeholder is resolved through AppCompatResources on each image rebind, using
            // the image view's own context.
            ViewBindings.loadImageOrPlaceholder(imageView, trainingModelPictureUrl, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.place_holder_workout));
        }
        // For example, setShowHeader(true) alone leaves only bit 2 set. Mask 10 is then non-zero,
        // so the coordinator layout gets true, while mask 9 is zero and the info box is left as it
        // was.
        if (showHeaderVmDirtyMask != 0) {
            final boolean visible = showHeaderViewModel;
            ViewBindings.setVisibleIfTrue(this.coordinatorLayout, visible);
        }
        if (showFooterVmDirtyMask != 0) {
            final boolean visible = showFooterViewModel;
            ViewBindings.setVisibleIfTrue(boxInfoLayout, visible);
        }
    }

    static {
        // Ids map to slots 4 to 9, so adding an id needs a free slot and a larger count in the
        // constructor's mapBindings call.
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.boxInfoWorkout, 6);
        sViewsWithIds.put(R.id.workout_title, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.list, 9);
    }
}
