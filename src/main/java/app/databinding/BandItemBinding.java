/*
 * Binds a band row layout that has no bound variables. The constructor fills ten view slots, the
 * root plus nine views with ids, and hands nine of them to BandLayoutBinding. The dirty-flag
 * methods only track whether a binding pass is still due. mDirtyFlags starts at -1, so
 * hasPendingBindings reports true until executeBindings runs once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.widget.PercentageWidthHeightView;

public class BandItemBinding extends BandLayoutBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id in the layout to its slot in the bindings array; the root takes slot 0, so
   * the ids use slots 1 to 9.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final RelativeLayout root;

  // dirty flag
  private long mDirtyFlags = -1L;

  public BandItemBinding(DataBindingComponent bindingComponent, View root) {
    // The count 10 is the highest slot index, 9, plus one, so the array has room for every
    // registered view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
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

  private BandItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (PercentageWidthHeightView) bindings[6],
        (FrameLayout) bindings[5], (LorlaLiaTextView) bindings[9],
        (LorlaLiaTextView) bindings[8], (View) bindings[1], (LorlaLiaTextView) bindings[3],
        (FrameLayout) bindings[2], (View) bindings[7], (View) bindings[4]);
    this.root = (RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to it.
    this.root.setTag(null);
    setRootTag(root);
    // Sets the only flag and schedules the first binding pass, which merely clears it again.
    invalidateAll();
  }

  static {
    sViewsWithIds.put(R.id.band_separator, 1);
    sViewsWithIds.put(R.id.band_value_container, 2);
    sViewsWithIds.put(R.id.band_value, 3);
    sViewsWithIds.put(R.id.start_left, 4);
    sViewsWithIds.put(R.id.band_color_container, 5);
    sViewsWithIds.put(R.id.band_color, 6);
    sViewsWithIds.put(R.id.end_right, 7);
    sViewsWithIds.put(R.id.band_perc, 8);
    sViewsWithIds.put(R.id.band_duration, 9);
  }
}
