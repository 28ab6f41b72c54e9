/*
 * Binds a tabbed workout screen whose included toolbar binding displays all of this screen's
 * inputs. Each of six setters stores a value, sets its dirty bit and requests a rebind.
 * executeBindings then passes each changed value on to the included toolbar binding and shows or
 * hides that toolbar's root. The pass ends by running the toolbar's own bindings, so it refreshes
 * in the same frame. invalidateAll and hasPendingBindings also cover the included toolbar, which
 * makes it part of this binding's pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.pager.NotSwipeableViewPager;
import com.solnotor.lorlalia.workout.widget.SolnotorTabLayout;

import app.data2.HrDeviceState;
import heartrate.HeartRateLoadListener;

public class WorkoutTabPagerBindingImpl extends WorkoutTabsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The toolbar layout is included inside the view at slot 1 and fills slot 2; the size of 8
    // covers slots 0 to 7.
    sIncludes.setIncludes(1, new String[] {"hr_custom_toolbar_workout"}, new int[] {2}, new int[] {R.layout.hr_custom_toolbar_workout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.tabLayout, 4);
    sViewsWithIds.put(R.id.pager, 5);
    sViewsWithIds.put(R.id.contentLoading, 6);
    sViewsWithIds.put(R.id.button_back_to_workout, 7);
  }
  // views
  private final RelativeLayout root;
  private final SessionItemBinding includedToolbar;

  public WorkoutTabPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 8 must cover slot 7, the back-to-workout button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WorkoutTabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order has to match the superclass constructor: the button, content, loading
    // view, pager, tab layout, then the toolbar at slot 1.
    super(bindingComponent, root, 0
        , (LorlaLiaButton) bindings[7]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[6]
        , (NotSwipeableViewPager) bindings[5]
        , (SolnotorTabLayout) bindings[4]
        , (Toolbar) bindings[1]
        );
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.includedToolbar = (SessionItemBinding) bindings[2];
    setContainedBinding(this.includedToolbar);
    // The toolbar field comes from the superclass and was assigned from slot 1 by the call above.
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x40 selects a full pass, since every check below (0x44, 0x60, 0x48, 0x50, 0x41, 0x42)
      // includes it.
      dirtyFlags = 0x40L;
    }
    // The included binding is reset too, so its own pending work is redone on the next pass.
    includedToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included toolbar counts as pending for this screen.
    if (includedToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setShowTabs(boolean showTabs) {
    this.showTabs = showTabs;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setWorkout(HrDeviceState workout) {
    this.workout = workout;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setListener(HeartRateLoadListener listener) {
    this.listener = listener;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setTintColor(int tintColor) {
    this.tintColor = tintColor;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  public void setShowPager(boolean showPager) {
    this.showPager = showPager;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int tintColor = this.tintColor;
    boolean showPager1 = this.showPager;
    boolean showTabs1 = this.showTabs;
    int pageIndex1 = this.pageIndex;
    HeartRateLoadListener listener1 = this.listener;
    HrDeviceState workout1 = this.workout;
    int toolbarVisibility = 0;

    // Runs when showTabs changed (0x4) or on a full pass. Bits 0x100 and 0x80 record the branch,
    // and nothing later in this method reads them.
    if ((dirtyFlags & 0x44L) != 0) {
      if((dirtyFlags & 0x44L) != 0) {
        if(showTabs1) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      // toolbarVisibility starts at 0, which is View.VISIBLE. So setShowTabs(false) gives GONE,
      // and true leaves the included toolbar visible.
      if (!showTabs1) {
        toolbarVisibility = View.GONE;
      }
    }

    if ((dirtyFlags & 0x44L) != 0) {
      this.includedToolbar.getRoot().setVisibility(toolbarVisibility);
    }
    // Each value goes to the included binding only when its own bit or the full-pass bit is set.
    // For example, setPageIndex(3) sets 0x8, and 0x8 & 0x48 is nonzero, so setCount(3) is called.
    if ((dirtyFlags & 0x60L) != 0) {
      this.includedToolbar.setSession(workout1);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      this.includedToolbar.setCount(pageIndex1);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      // The listener is passed to the included binding's setWorkout, and the tint color is passed
      // to setProgress two checks below.
      this.includedToolbar.setWorkout(listener1);
    }
    if ((dirtyFlags & 0x41L) != 0) {
      this.includedToolbar.setProgress(tintColor);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      this.includedToolbar.setSelected(showPager1);
    }
    // Runs the included toolbar's pending bindings now, so the values passed above reach its views
    // in this same frame.
    executeBindingsOn(this.includedToolbar);
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tintColor
      flag 1 (0x2L): showPager
      flag 2 (0x4L): showTabs
      flag 3 (0x8L): pageIndex
      flag 4 (0x10L): listener
      flag 5 (0x20L): workout
      flag 6 (0x40L): null
      flag 7 (0x80L): showTabs is false
      flag 8 (0x100L): showTabs is true
    flag mapping end*/
}
