/*
 * Binds a click listener and a selected flag onto the physical-activity group layout, where one
 * action button both takes the clicks and has its visibility set. Each setter stores its value,
 * sets a dirty bit under the instance lock and requests a rebind. Bit 1 marks the listener, bit 2
 * the selected flag and bit 4 a full refresh from invalidateAll. executeBindings takes and clears
 * the bits, then updates only the parts whose bits were set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

public class PhysicalActivityGroupBindingImpl extends PhysicalActivityGroupBinding  {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps the group_name and roundTimes ids to binding slots 2 and 3; slot 0 is the root and slot 1
   * the action button, which are found through their binding tags instead.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Wrapper around the current listener, created on the first non-null listener and then reused on
   * every later rebind.
   */
  private GroupClickListener clickHandler;

  /**
   * Starts with every bit set, so hasPendingBindings is true even before invalidateAll narrows the
   * flags to 4.
   */
  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  private final LorlaLiaButton actionButton;

  static {
    viewsWithIds.put(R.id.group_name, 2);
    viewsWithIds.put(R.id.roundTimes, 3);
  }

  public PhysicalActivityGroupBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 4 slots: root, action button and the two id-mapped text views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private PhysicalActivityGroupBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LorlaLiaTextView) bindings[2], (LorlaLiaTextView) bindings[3]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.actionButton = (LorlaLiaButton) bindings[1];
    this.actionButton.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings, so the button gets its listener and visibility from the
    // initial null values.
    invalidateAll();
  }

  @Override
  public void setClickListener(@Nullable final View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 1;
    }
    // Property-change callbacks are told of the change here; the view itself changes only in the
    // next executeBindings.
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable final Boolean selected) {
    this.mSelected = selected;
    synchronized(this) {
      dirtyFlags |= 2;
    }
    notifyPropertyChanged(56);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and zeroes the flags in one locked step, so a setter running during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    GroupClickListener groupClickListenerJavaLangObjectNull1 = null;
    boolean boolSelectedTrue = false;
    java.lang.Boolean selected = null;
    android.view.View.OnClickListener clickListener = this.mClickListener;
    selected = this.mSelected;
    // Mask 5 is listener bit 1 or full-refresh bit 4; with a null listener the local stays null
    // and the button's click listener is cleared.
    if ((dirtyFlags & 5) != 0) {
              if (clickListener != null) {
                  if (clickHandler == null) {
                      clickHandler = new GroupClickListener();
                  }
                  groupClickListenerJavaLangObjectNull1 = clickHandler.setListener(clickListener);
              }
      }
    if ((dirtyFlags & 6) != 0) {
            // Only Boolean.TRUE yields true; null or false pass false to setVisibleIfTrue for the
            // button.
            boolSelectedTrue = (selected) == (Boolean.TRUE);
    }
    if ((dirtyFlags & 5) != 0) {
        this.actionButton.setOnClickListener(groupClickListenerJavaLangObjectNull1);
    }
    if ((dirtyFlags & 6) != 0) {
        ViewBindings.setVisibleIfTrue(this.actionButton, boolSelectedTrue);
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
      dirtyFlags = 4;
    }
    requestRebind();
  }
  /**
   * Forwards clicks to the listener last given to setListener. setListener returns null for a null
   * listener, so the caller clears the view's listener rather than installing a wrapper with
   * nothing to call.
   */
  public static class GroupClickListener implements View.OnClickListener{
      private View.OnClickListener listener;
      public GroupClickListener setListener(View.OnClickListener value) {
          this.listener = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(View arg0) {
          this.listener.onClick(arg0);
      }
  }
}
