/*
 * Binds the list screen with a one-time setup pass and no inputs. The constructor maps the views
 * and marks the single dirty bit. executeBindings then turns on the header underline and applies
 * the same horizontal margin to the header, the content layout and the empty message. No setter
 * can set the bit again, so this pass runs again only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

public class ListScreenBindingImpl extends ListScreenBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These four views are found by id in slots 4 to 7; the root, content layout, empty message
    // and header are the tagged views in slots 0 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.available_header, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
    sViewsWithIds.put(R.id.recyclerView, 7);
  }
  // views
  private final LinearLayout rootLayout;
  private final RelativeLayout contentLayout;
  private final LorlaLiaTextView emptyMessage;

  public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots cover the highest index, 7, for the recycler view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LorlaLiaTextView) bindings[5]
        , (LorlaLiaTextView) bindings[3]
        , (ProgressBar) bindings[6]
        , (RecyclerView) bindings[7]
        , (Toolbar) bindings[4]
        );
    // Clearing tags on the four tagged views frees their tag slot once the mapping is done.
    this.headerView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (RelativeLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.emptyMessage = (LorlaLiaTextView) bindings[2];
    this.emptyMessage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag, and it means "apply everything", because this binding has no
      // variable inputs.
      dirtyFlags = 0x1L;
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
      // Each margin is read from the element_spacing dimension through that view's own resources,
      // so all three views get the same spacing in pixels for the current screen density.
      if ((dirtyFlags & 0x1L) != 0) {

            ViewBindings.setUnderlineVisible(this.headerView, true);

            ViewBindings.setHorizontalMargin(this.headerView, this.headerView.getResources().getDimension(R.dimen.element_spacing));
            ViewBindings.setHorizontalMargin(this.contentLayout, this.contentLayout.getResources().getDimension(R.dimen.element_spacing));
            ViewBindings.setHorizontalMargin(this.emptyMessage, this.emptyMessage.getResources().getDimension(R.dimen.element_spacing));
    }
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
