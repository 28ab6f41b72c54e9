/*
 * Binds one exercise row: each setter stores its value, sets a bit in dirtyFlags and requests a
 * rebind, and executeBindings later copies the exercise group's name into both text views and
 * picks the delete button image from the selection. Bit 0x1 is the exercise, 0x2 the callbacks,
 * 0x4 the selection and 0x8 a full rebind. Clicks on the root view reach onClick, which reads the
 * current fields when the click happens.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.training2.Exercise;

import callback.ClickDispatcher;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.ExerciseGroup;

import workout.ui.ExerciseActionListener;

public class ExerciseItemBinding2 extends GroupViewerItemBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id land at indices 4 to 6 of the bindings array; indices 0 to 3 are the
        // tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.frameImage, 4);
        sViewsWithIds.put(R.id.imageViewExercise, 5);
        sViewsWithIds.put(R.id.overlay, 6);
    }
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit 0x8.
     */
    private long dirtyFlags = -1;

    public ExerciseItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ExerciseItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (LorlaLiaTextView) bindings[1]
            , (LorlaLiaTextView) bindings[2]
            , (ImageView) bindings[5]
            , (View) bindings[6]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        this.title.setTag(null);
        this.description.setTag(null);
        this.deleteButton.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        // The bit is set under the lock because executeBindings reads and clears dirtyFlags under
        // the same lock, so a change made while a bind runs stays marked for the next pass.
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setCallbacks(@Nullable ExerciseActionListener callbacks) {
        this.callbacks = callbacks;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setExercise(@Nullable Exercise exercise) {
        this.exercise = exercise;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Fields are read at click time, so a click uses the latest exercise and callbacks even
        // before a rebind has run; with no callbacks the click is dropped, while a null exercise
        // is still passed on.
        final Exercise exercise = this.exercise;
        final ExerciseActionListener callbacks = this.callbacks;
        boolean itemNotNull = callbacks != null;
        if (itemNotNull) {
            callbacks.onExerciseClick(
            exercise);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Exercise exercise = this.exercise;
        Boolean selected = this.selected;
        ExerciseGroup otherExerciseGroup = null;
        Drawable otherDrawableCompat = null;
        String name = null;
        // Mask 0x9 is the exercise bit or the full-rebind bit. The lookup is null-safe: a null
        // exercise or a null group gives null text in both views.
        if ((dirtyFlags & 0x9L) != 0) {
            {
                otherExerciseGroup = exercise != null ? exercise.getExerciseGroup() : null;
                name = otherExerciseGroup != null ? otherExerciseGroup.getName() : null;
            }
        }
        boolean equalToTrue = false;
        // Mask 0xc is the selection bit or the full-rebind bit; a null selection counts as not
        // selected.
        if ((dirtyFlags & 0xcL) != 0) {
            {
                equalToTrue = selected == Boolean.TRUE;
            }

            if ((dirtyFlags & 0xcL) != 0) {
                if (equalToTrue) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // the drawable is only set while the item is not selected
            if (!equalToTrue) {
                otherDrawableCompat = AppCompatResources.getDrawable(deleteButton.getContext(), 2131231465);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            {
                TextViewBindingAdapter.setText(title, name);
                TextViewBindingAdapter.setText(description, name);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            {
                ImageViewBindingAdapter.setImageDrawable(this.deleteButton, otherDrawableCompat);
            }
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            {
                root.setOnClickListener(clickListener);
            }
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
            // Assigns rather than ORs: 0x8 is part of every mask executeBindings checks, so
            // dropping other pending bits loses no update.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
