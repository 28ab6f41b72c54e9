/*
 * Refreshes an exercise row: setters store inputs and mark dirty bits, and a deferred
 * executeBindings pass updates only the views those bits touch. The delete button's icon and
 * clickability follow the deletable flag, and its visibility follows the selected flag. Taps on
 * the root and on the delete button both go through one onClick method, which the two
 * ClickDispatcher objects reach with source ids 1 and 2. The dirty bit mask is the shared state:
 * setters and invalidateAll set bits under a lock, and executeBindings reads the mask and clears
 * it in the same locked step.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import callback.ClickDispatcher;
import workout.ui.ExerciseActionListener;
import androidx.appcompat.content.res.AppCompatResources;
import app.training2.Exercise;

public class ExerciseViewerItemBindingImpl extends ExerciseViewerItemBinding implements ClickDispatcher.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These views are found by id and put in slots 2 to 6 of the bindings array. Slot 0 (the root)
    // and slot 1 (the delete button) are the tagged views, so mapBindings finds them by their
    // tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameImage, 2);
    sViewsWithIds.put(R.id.imageViewExercise, 3);
    sViewsWithIds.put(R.id.overlay, 4);
    sViewsWithIds.put(R.id.txtViewExDescription, 5);
    sViewsWithIds.put(R.id.txtViewExTitle, 6);
  }
  // listeners
  private final View.OnClickListener deleteClickListener;
  private final View.OnClickListener rootClickListener;

  public ExerciseViewerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size of 7 has to match the highest slot index plus one, since slot 6 holds the
    // title view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ExerciseViewerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order has to match the superclass constructor. Slot 1 becomes the delete button
    // and slot 0 the root, so a change to the slot mapping must change both places.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[3]
        , (View) bindings[4]
        , (ImageView) bindings[1]
        , (LorlaLiaTextView) bindings[5]
        , (LorlaLiaTextView) bindings[6]
        , (RelativeLayout) bindings[0]
        );
    // Clearing the tags that mapBindings read leaves them free for other use once the views are
    // bound.
    this.deleteButton.setTag(null);
    this.root.setTag(null);
    setRootTag(root);
    // listeners
    deleteClickListener = new ClickDispatcher(this, 2);
    rootClickListener = new ClickDispatcher(this, 1);
    // Marks everything for a first bind, so the listeners and drawable are set even if no setter
    // is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x10 is set, not every bit. Each check in executeBindings includes that bit
      // (0x14, 0x18 and 0x10), so one full pass still updates every view.
      dirtyFlags = 0x10L;
    }
    requestRebind();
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
  public void setSelected(Boolean selected) {
    this.selected = selected;
    synchronized(this) {
      // The lock matters because executeBindings may read and clear the mask from another thread.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setDeletable(Boolean deletable) {
    this.deletable = deletable;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setCallbacks(ExerciseActionListener callbacks) {
    this.callbacks = callbacks;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setExercise(Exercise exercise) {
    this.exercise = exercise;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying the mask and then zeroing it in one locked step means a setter running during the
      // bind marks a new pass and is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean deletable = this.deletable;
    Boolean selected = this.selected;
    boolean shouldShowDelete = false;
    Drawable deleteButtonDrawable = null;
    boolean deletableBoolean = false;

    // Runs when deletable changed (0x4) or on a full invalidate (0x10). For example, with mask
    // 0x4: 0x4 & 0x14 = 0x4, which is nonzero.
    if ((dirtyFlags & 0x14L) != 0) {
      // The identity check against Boolean.TRUE makes null behave the same as false.
      deletableBoolean = deletable == Boolean.TRUE;
      if((dirtyFlags & 0x14L) != 0) {
        if(deletableBoolean) {
          // Bits 0x40 and 0x20 record which branch was taken. Nothing later in this method reads
          // them.
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      // The icon is loaded again from the delete button's own context on each deletable change,
      // with one of two drawables picked by the flag.
      deleteButtonDrawable = AppCompatResources.getDrawable(this.deleteButton.getContext(), deletableBoolean ? R.drawable.ic_bin : 2131231465);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // A null selected flag, like false, gives false.
      shouldShowDelete = selected == Boolean.TRUE;
    }

    if ((dirtyFlags & 0x14L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.deleteButton, deleteButtonDrawable);
      // Along with the listener, the flag sets the button's clickable state, so a row that is not
      // deletable keeps the listener but is not clickable.
      ViewBindingAdapter.setOnClick(this.deleteButton, deleteClickListener, deletableBoolean);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      ViewBindings.setGoneIfTrue(this.deleteButton, shouldShowDelete);
    }
    // The root listener is set only on a full invalidate, because no setter changes it.
    if ((dirtyFlags & 0x10L) != 0) {
      this.root.setOnClickListener(rootClickListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        Exercise exercise = this.exercise;
        ExerciseActionListener callbacks = this.callbacks;
        if (callbacks != null) {
          callbacks.onExerciseClick(exercise);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        Exercise exercise = this.exercise;
        ExerciseActionListener callbacks = this.callbacks;
        // Deletable is read again when the tap happens, so a flag cleared after the last bind
        // still blocks the callback. A null callbacks object is ignored.
        if ((this.deletable == Boolean.TRUE) && (callbacks != null)) {
          callbacks.onExerciseEdit(exercise);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): exercise
      flag 1 (0x2L): callbacks
      flag 2 (0x4L): deletable
      flag 3 (0x8L): selected
      flag 4 (0x10L): null
      flag 5 (0x20L): deletable is not TRUE
      flag 6 (0x40L): deletable is TRUE
    flag mapping end*/
}
