/*
 * Binds only a click listener onto the workout detail layout. The many text views and containers
 * are passed up to TrainingProgramInfoBinding as plain view references with no bound values.
 * setOnClickListener stores the listener, sets dirty bit 1 and requests a rebind, while
 * invalidateAll sets the full-refresh bit 2. executeBindings then wraps the listener and attaches
 * it to durationText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.hr.view.HrConnectionView;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class WorkoutDetailBinding extends TrainingProgramInfoBinding  {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Eleven id-mapped views fill slots 2 to 12; slot 0 is the root and slot 1 the only other tagged
   * view, giving the 13 slots that mapBindings is told to fill.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Created on the first non-null listener and reused on later rebinds.
   */
  private WorkoutClickListener clickHandler;

  /**
   * Every bit is pending until invalidateAll narrows the flags to the full-refresh bit.
   */
  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;

  static {
    viewsWithIds.put(R.id.hr_container, 2);
    viewsWithIds.put(R.id.hr_connection, 3);
    viewsWithIds.put(R.id.description_container, 4);
    viewsWithIds.put(R.id.description, 5);
    viewsWithIds.put(R.id.goal_container, 6);
    viewsWithIds.put(R.id.goal, 7);
    viewsWithIds.put(R.id.settings_container, 8);
    viewsWithIds.put(R.id.workouts_count, 9);
    viewsWithIds.put(R.id.expiration, 10);
    viewsWithIds.put(R.id.author, 11);
    viewsWithIds.put(R.id.details_container, 12);
  }

  public WorkoutDetailBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
  }

  private WorkoutDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LorlaLiaTextView) bindings[11], (LorlaLiaTextView) bindings[5], (LinearLayout) bindings[4], (LorlaLiaTextView) bindings[1], (RelativeLayout) bindings[12], (LorlaLiaTextView) bindings[10], (LorlaLiaTextView) bindings[7], (LinearLayout) bindings[6], (HrConnectionView) bindings[3], (LinearLayout) bindings[2], (LinearLayout) bindings[8], (LorlaLiaTextView) bindings[9]);
    // durationText is the one parent view that executeBindings touches, and the only one whose
    // mapping tag is cleared.
    this.durationText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Overrides the binding's listener property setter, not View.setOnClickListener; the view
   * changes only in the next executeBindings.
   */
  @Override
  public void setOnClickListener(@Nullable final View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    WorkoutClickListener workoutClickListenerJavaLangObjectNull = null;
    long dirtyFlags = 0;
    // Copies and zeroes the flags under the lock, so a setter call during this pass leaves its bit
    // for another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final android.view.View.OnClickListener clickListener = this.mClickListener;
    // Mask 3 covers the listener bit and a full refresh. A null listener leaves the local null and
    // clears durationText's listener; a non-null one goes through the single reused wrapper.
    if ((dirtyFlags & 3) != 0) {
              if (clickListener != null) {
                  if (clickHandler == null) {
                      clickHandler = new WorkoutClickListener();
                  }
                  workoutClickListenerJavaLangObjectNull = clickHandler.setListener(clickListener);
              }
              (durationText).setOnClickListener(workoutClickListenerJavaLangObjectNull);
      }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags with bit 2, which mask 3 includes, so the listener step runs on the
      // next pass.
      dirtyFlags = 2;
    }
    requestRebind();
  }
  /**
   * Forwards clicks to the stored listener; setListener returns null for a null listener so the
   * caller clears the view's listener instead.
   */
  public static class WorkoutClickListener implements View.OnClickListener{
      private View.OnClickListener listener;
      public WorkoutClickListener setListener(View.OnClickListener value) {
          this.listener = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(View arg0) {
          this.listener.onClick(arg0);
      }
  }
}
