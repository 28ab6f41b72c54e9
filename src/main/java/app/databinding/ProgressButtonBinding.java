/*
 * Binds an active flag and a click listener onto a progress-button layout. The same wrapped
 * listener goes to both the action button and the image. The active flag switches between a
 * title-plus-progress state and an info state. Setters set dirty bits under the instance lock (1
 * for active, 2 for the listener, 4 for a full refresh from invalidateAll) and request a rebind.
 * executeBindings copies and clears the bits, then updates only the views those bits cover. The
 * actionButton, imageView and progressView fields and the mActive and mClickListener state come
 * from ActionButtonBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;
import com.solnotor.lorlalia.widget.GeometricProgressView;

public class ProgressButtonBinding extends ActionButtonBinding  {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * No view is looked up by id; all six slots filled by mapBindings come from tagged views, with
   * slot 0 the root.
   */
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Created on the first non-null listener and reused on later rebinds for both clickable views.
   */
  private ProgressClickListener clickHandler;

  /**
   * Every bit is pending until invalidateAll narrows the flags to the full-refresh bit.
   */
  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  private final LorlaLiaTextView titleView;

  private final LinearLayout infoLayout;

  public ProgressButtonBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private ProgressButtonBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 5, 1 and 2 become the parent's button, image and progress views; slots 0, 3 and 4 are
    // kept here.
    super(bindingComponent, root, 0, (LorlaLiaButton) bindings[5], (ImageView) bindings[1], (GeometricProgressView) bindings[2]);
    // Clears the tags that identified each view while the bindings were mapped.
    this.actionButton.setTag(null);
    this.imageView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (LorlaLiaTextView) bindings[3];
    this.titleView.setTag(null);
    this.infoLayout = (LinearLayout) bindings[4];
    this.infoLayout.setTag(null);
    this.progressView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setActive(@Nullable final Boolean activeState) {
    this.mActive = activeState;
    synchronized(this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable final View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 2;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    ProgressClickListener progressClickListenerJavaLangObjectNull = null;
    java.lang.Boolean activeState = null;
    long dirtyFlags = 0;
    // Copies and zeroes the flags under the lock, so setter calls during this pass leave bits for
    // the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    boolean notActive = false;
    android.view.View.OnClickListener clickListener = null;
    boolean active = false;

    activeState = this.mActive;
    clickListener = this.mClickListener;
    // Mask 5 covers the active bit and a full refresh. Only Boolean.TRUE counts as active. For a
    // fresh binding with null, notActive is true and active false, so the title and progress get
    // true and the info layout gets false.
    if ((dirtyFlags & 5) != 0) {
        notActive = activeState != Boolean.TRUE;
        active = activeState == Boolean.TRUE;
    }
    if ((dirtyFlags & 6) != 0) {
              if (clickListener != null) {
                  if (clickHandler == null) {
                      clickHandler = new ProgressClickListener();
                  }
                  progressClickListenerJavaLangObjectNull = clickHandler.setListener(clickListener);
              }
      }
    // Mask 6 covers listener changes and a full refresh; a null listener leaves the local null,
    // clearing the listener on both views.
    if ((dirtyFlags & 6) != 0) {
        this.actionButton.setOnClickListener(progressClickListenerJavaLangObjectNull);
            this.imageView.setOnClickListener(progressClickListenerJavaLangObjectNull);
    }
    if ((dirtyFlags & 5) != 0) {
        ViewBindings.setVisibleIfTrue(this.titleView, notActive);
            ViewBindings.setVisibleIfTrue(this.infoLayout, active);
            ViewBindings.setVisibleIfTrue(this.progressView, notActive);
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
   * Forwards clicks to the stored listener; setListener returns null for a null listener so
   * callers clear the views' listeners instead.
   */
  public static class ProgressClickListener implements View.OnClickListener{
      private View.OnClickListener listener;
      public ProgressClickListener setListener(View.OnClickListener value) {
          this.listener = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(View arg0) {
          this.listener.onClick(arg0);
      }
  }
}
