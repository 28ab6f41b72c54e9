/*
 * Shows a ContentItem as a list row with image, name and formatted estimated duration, and routes
 * taps on the row to the current ContentClickListener. setSkill sets dirty bit 1, setHandler bit 2
 * and invalidateAll the full-refresh bit 4. executeBindings redraws the image and texts for bit 1
 * or 4, and attaches the row click listener only for bit 4. A handler change alone updates no
 * view, because onClick reads mSkill and mHandler at the moment of the tap.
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
import com.solnotor.lorlalia.sdk.android.core.model.ContentItem;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

import java.util.Map;

import app.format.ValueFormatter;
import callback.ClickDispatcher;
import app.ui5.ContentsAdapter.ContentClickListener;

public class SkillmillContentBindingImpl extends SkillmillContentBinding implements ClickDispatcher.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Only the arrow view is found by id, at slot 4; slots 0 to 3 are the tagged root, image, name
   * and duration views.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  private long dirtyFlags = -1L;

  /**
   * Built once in the constructor with this binding as the callback and source id 1, then attached
   * to the row on each full refresh.
   */
  private final View.OnClickListener clickCallback;

  private final RelativeLayout rootLayout;

  private final LorlaLiaTextView nameView;

  private final LorlaLiaTextView durationView;

  static {
    viewsWithIds.put(R.id.content_arrow, 4);
  }

  public SkillmillContentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private SkillmillContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[1]);
    this.imageView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameView = (LorlaLiaTextView) bindings[2];
    this.nameView.setTag(null);
    this.durationView = (LorlaLiaTextView) bindings[3];
    this.durationView.setTag(null);
    setRootTag(root);
    // listeners
    this.clickCallback = new ClickDispatcher(this, 1);
    invalidateAll();
  }

  @Override
  public void setSkill(@Nullable ContentItem skill) {
    this.mSkill = skill;
    synchronized(this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable ContentClickListener handler) {
    this.mHandler = handler;
    synchronized(this) {
      dirtyFlags |= 2;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  /**
   * Reads the fields at tap time, so the latest skill and handler are used even before a rebind
   * has run. A null handler drops the tap, while a null skill is passed on as is.
   */
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    ContentItem skill = mSkill;
    ContentClickListener handler = mHandler;
            if (handler != null) {
                handler.onItemClick(skill);
            }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    java.lang.String skillImageUrl = null;
    java.util.Map<java.lang.String, java.lang.Object> skillGetExtras = null;
    ContentItem skill = mSkill;
    java.lang.String skillName = null;
    java.lang.String durationText = null;

    // Mask 5 is the skill bit or a full refresh. A null skill leaves the image URL, name and
    // extras null, so the views are bound with nulls and the duration falls back to zero.
    if ((dirtyFlags & 5) != 0) {
            if (skill != null) {
                skillImageUrl = skill.getImageUrl();
                skillGetExtras = skill.getExtras();
                skillName = skill.getName();
            }

            java.lang.Object estimatedDurationObject = null;
            java.lang.Double estimatedDuration = null;

            if (skillGetExtras != null) {
                estimatedDurationObject = skillGetExtras.get("estimatedDuration");
            }

            // When present, the extras entry must be a Double, or the cast throws
            // ClassCastException. For 90.7 the value truncates to 90 and reaches formatDuration as
            // 90000 with 2.
            if (estimatedDurationObject != null) {
                estimatedDuration = ((java.lang.Double) (estimatedDurationObject));
            }

            // the duration is stored in seconds and formatted from milliseconds
            durationText = ValueFormatter.formatDuration((estimatedDuration != null ? estimatedDuration.longValue() : 0L) * 1000L, 2);
    }
    if ((dirtyFlags & 5) != 0) {
        ViewBindings.loadImage(this.imageView, skillImageUrl);
            TextViewBindingAdapter.setText(this.nameView, skillName);
            TextViewBindingAdapter.setText(this.durationView, durationText);
    }
    // The dispatcher object never changes, so it is attached only on a full refresh and not on
    // skill or handler updates.
    if ((dirtyFlags & 4) != 0) {
        this.rootLayout.setOnClickListener(this.clickCallback);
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
}
