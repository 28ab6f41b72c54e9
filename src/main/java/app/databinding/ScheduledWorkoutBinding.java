/*
 * Binds a scheduled-workout screen. Each setter stores the title, click listener or subtitle, sets
 * a dirty bit (0x1, 0x2, 0x4) and requests a rebind, and invalidateAll sets 0x8 so every input
 * rebinds. executeBindings writes the title and subtitle into two text views and routes both the
 * left and right buttons through one reusable ClickListenerWrapper.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class ScheduledWorkoutBinding extends ToolbarBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final FrameLayout root;

  private final LorlaLiaTextView mboundView1;

  private final LorlaLiaTextView mboundView2;

  // listeners
  private ClickListenerWrapper mClickListener2;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ScheduledWorkoutBinding(DataBindingComponent bindingComponent, View root) {
    // Twelve slots: root at 0, the title and subtitle views at 1 and 2, the two buttons at 3 and
    // 4, and the views with ids at 5 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(71);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    final String title = this.title;
    View.OnClickListener clickListener = this.clickListener;
    final String subtitle = this.subtitle;
    ClickListenerWrapper clickListener1View1ClickListener = null;
    // Masks: 0x9 for the title, 0xa for the click listener and 0xc for the subtitle, each
    // including the invalidate-all bit. Setting only the subtitle leaves the flags at 0x4, so just
    // the 0xc block runs.
    long dirtyFlagsAndView1and2 = dirtyFlags & 0x9L;
    long dirtyFlagsAndView1and22 = dirtyFlags & 0xaL;
    if (dirtyFlagsAndView1and22 != 0) {

      // The wrapper is created on first use and kept, so later listeners only change its target.
      if (clickListener != null) {
        ClickListenerWrapper mClickListener2New = this.mClickListener2;
        if (mClickListener2New == null) {
          mClickListener2New = new ClickListenerWrapper();
          this.mClickListener2 = mClickListener2New;
        }
        // setListener returns null for a null listener; clickListener is non-null here, so the
        // wrapper itself comes back.
        clickListener1View1ClickListener = mClickListener2New
                .setListener(clickListener);
      }
    }
    long dirtyFlagsAndView2and3 = dirtyFlags & 0xcL;

    if (dirtyFlagsAndView1and22 != 0) {
      // Both buttons share one listener. A null clickListener leaves the local at null, which
      // clears both buttons' listeners.
      this.leftButton.setOnClickListener(clickListener1View1ClickListener);
      this.rightButton.setOnClickListener(clickListener1View1ClickListener);
    }
    if (dirtyFlagsAndView1and2 != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, title);
      }
    if (dirtyFlagsAndView2and3 != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, subtitle);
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

  private ScheduledWorkoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LorlaLiaButton) bindings[3], (LorlaLiaButton) bindings[4],
        (LinearLayout) bindings[6], (ImageView) bindings[10], (RelativeLayout) bindings[5],
        (LorlaLiaTextView) bindings[7], (RelativeLayout) bindings[9],
        (LorlaLiaTextView) bindings[11], (Toolbar) bindings[8]);
    // The buttons' tags are cleared as well, since these superclass views also take part in this
    // binding.
    this.leftButton.setTag(null);
    this.rightButton.setTag(null);
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    this.mboundView1 = (LorlaLiaTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LorlaLiaTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Forwards clicks to the listener most recently given to setListener.
   */
  public static class ClickListenerWrapper implements View.OnClickListener {
    private View.OnClickListener listener;

    public ClickListenerWrapper setListener(View.OnClickListener listener) {
      this.listener = listener;
      // Returning null for a null listener lets callers install null instead of a wrapper with
      // nothing to forward to.
      return (listener == null) ? null : this;
    }

    @Override
    public void onClick(View listener) {
      // Throws NullPointerException if clicked while no listener is set. Within this binding, the
      // wrapper is installed only after a non-null setListener.
      this.listener.onClick(listener);
    }
  }

  static {
    sViewsWithIds.put(R.id.schedule_content, 5);
    sViewsWithIds.put(R.id.date_time_container, 6);
    sViewsWithIds.put(R.id.schedule_title, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.scheduled_content, 9);
    sViewsWithIds.put(R.id.icon, 10);
    sViewsWithIds.put(R.id.title, 11);
  }
}
