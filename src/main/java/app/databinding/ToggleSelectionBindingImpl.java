/*
 * Turns a selected flag, a loading flag and two strings into the visibility and text of a
 * selection row. Each setter stores its value, sets its own dirty bit under the instance lock
 * (subtitle 1, selected 2, title 4, loading 8) and requests a rebind. invalidateAll sets the
 * full-refresh bit 16. executeBindings zeroes the flags and applies each step only when its bit or
 * bit 16 is set, as in mask 24 for loading and 18 for selected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;
import com.solnotor.lorlalia.support.ViewBindings;

public class ToggleSelectionBindingImpl extends ToggleSelectionBinding  {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Only selection_label is found by id, at slot 4, and it is passed up as the subtitle view;
   * slots 1 to 3 are the tagged title, icon and button.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  private final ImageView iconView;

  static {
    viewsWithIds.put(R.id.selection_label, 4);
  }

  public ToggleSelectionBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 5 slots, with slot 0 the root layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private ToggleSelectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LorlaLiaTextView) bindings[1], (LorlaLiaTextView) bindings[4], (RoundButton) bindings[3]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconView = (ImageView) bindings[2];
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTitle(@Nullable final java.lang.String title) {
    this.mTitle = title;
    synchronized(this) {
      dirtyFlags |= 4;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable final Boolean selected) {
    this.mSelected = selected;
    synchronized(this) {
      dirtyFlags |= 2;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable final java.lang.String subtitle) {
    this.mSubtitle = subtitle;
    synchronized(this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(54);
    super.requestRebind();
  }
  @Override
  public void setLoading(final boolean loading) {
    this.mLoading = loading;
    synchronized(this) {
      dirtyFlags |= 8;
    }
    notifyPropertyChanged(81);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and zeroes the flags under the lock, so setter calls during this pass leave bits for
    // another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    java.lang.String subtitle = this.mSubtitle;
    java.lang.Boolean selected = this.mSelected;
    java.lang.String title = this.mTitle;
    boolean loading = this.mLoading;

    boolean selectedVisible = false;
    boolean brLoadingloadingNot = false;
    boolean selectedIsNull = false;

    if ((dirtyFlags & 18) != 0) {
            selectedIsNull = selected == null;
            dirtyFlags |= selectedIsNull ? 64 : 32;
    }
    // loading false, the default for the primitive field, passes true to setVisibleIfTrue for the
    // icon; loading true passes false.
    if ((dirtyFlags & 24) != 0) {
            brLoadingloadingNot = !loading;
    }
    if ((dirtyFlags & 18) != 0) {
            // a missing selection state counts as selected
            selectedVisible = selectedIsNull ? true : selected.booleanValue();
    }
    // Boolean.FALSE is the only selected value that passes false for the whole row.
    if ((dirtyFlags & 18) != 0) {
        ViewBindings.setVisibleIfTrue(this.rootLayout, selectedVisible);
    }
    if ((dirtyFlags & 24) != 0) {
        ViewBindings.setVisibleIfTrue(this.iconView, brLoadingloadingNot);
    }
    if ((dirtyFlags & 17) != 0) {
        TextViewBindingAdapter.setText(this.titleView, subtitle);
    }
    if ((dirtyFlags & 20) != 0) {
        TextViewBindingAdapter.setText(this.actionButton, title);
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
    // Bit 16 is part of every mask in executeBindings, so a full refresh runs all four steps.
    synchronized(this) {
      dirtyFlags = 16;
    }
    requestRebind();
  }
}
