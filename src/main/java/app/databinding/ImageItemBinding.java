/*
 * Binds an image item whose layout has no bound variables. The constructor takes the root
 * FrameLayout from slot 0 and the AspectRatioImageView from slot 1, passes the image to
 * AspectRatioBinding, and schedules one binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;

public class ImageItemBinding extends AspectRatioBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final FrameLayout imageContainer;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ImageItemBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots: the container at 0 and the view with id image at 1, as registered in the static
    // block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With no bound variables, a pass only clears the flags that hasPendingBindings reads.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AspectRatioImageView) bindings[1]);
    this.imageContainer = (FrameLayout) bindings[0];
    this.imageContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {
    sViewsWithIds.put(R.id.image, 1);
  }
}
