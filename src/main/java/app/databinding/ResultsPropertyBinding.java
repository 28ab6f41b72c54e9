/*
 * Binds a results property row. Each of the three setters stores label, unit or value, sets a
 * dirty bit (value 0x1, unit 0x2, label 0x4) and requests a rebind, and executeBindings copies
 * each changed string into its text view. invalidateAll sets 0x8, which every mask includes, so
 * the first pass fills all three views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class ResultsPropertyBinding extends WorkoutPropertyBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final RelativeLayout root;

  private final LorlaLiaTextView labelView;

  private final LorlaLiaTextView valueView;

  private final LorlaLiaTextView unitView;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ResultsPropertyBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: root at 0, the label, value and unit views at 1 to 3, which have no id entry,
    // and the separator at 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public void setUnit(String unit) {
    this.unit = unit;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setLabel(String label) {
    this.label = label;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public void setValue(String value) {
    this.value = value;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(77);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    String value = this.value;
    String unit = this.unit;
    final String label = this.label;
    // Each mask is one input's bit plus 0x8. For example, setUnit("kg") leaves the flags at 0x2,
    // so only 0xa matches and only unitView is rewritten.
    long dirtyFlagsAndView1and2 = dirtyFlags & 0x9L;
    long dirtyFlagsAndView1and22 = dirtyFlags & 0xaL;

    if ((dirtyFlags & 0xcL) != 0) {
      // A null label empties the view.
      TextViewBindingAdapter.setText(this.labelView, label);
      }
    if (dirtyFlagsAndView1and2 != 0) {
      TextViewBindingAdapter.setText(this.valueView, value);
      }
    if (dirtyFlagsAndView1and22 != 0) {
      TextViewBindingAdapter.setText(this.unitView, unit);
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
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  private ResultsPropertyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only the separator goes to the superclass; the three text views stay private to this class.
    super(bindingComponent, root, 0, (View) bindings[4]);
    this.root = (RelativeLayout) bindings[0];
    // The tags on the root and the text views are cleared before setRootTag ties the root to this
    // binding.
    this.root.setTag(null);
    this.labelView = (LorlaLiaTextView) bindings[1];
    this.labelView.setTag(null);
    this.valueView = (LorlaLiaTextView) bindings[2];
    this.valueView.setTag(null);
    this.unitView = (LorlaLiaTextView) bindings[3];
    this.unitView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {
    sViewsWithIds.put(R.id.separator, 4);
  }
}
