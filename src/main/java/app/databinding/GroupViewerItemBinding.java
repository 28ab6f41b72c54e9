/*
 * Binds one group row in the exercise viewer list. It holds the title, description, delete button
 * and root view for callers. The group row is driven by the same exercise object and click
 * listener as the exercise row, plus a selected flag. A subclass implements the setters, and the
 * static inflate methods create the row from its group layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

import workout.ui.ExerciseActionListener;
import app.training2.Exercise;

public abstract class GroupViewerItemBinding extends ViewDataBinding {
  /**
   * The frame, group image and overlay views are passed in but not kept; only the title,
   * description, delete button and root are stored.
   */
  protected GroupViewerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameImage, LorlaLiaTextView title, LorlaLiaTextView description,
      ImageView groupImage, View overlay, ImageView deleteButton, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.description = description;
    this.deleteButton = deleteButton;
    this.root = root;
  }

  public final LorlaLiaTextView title;

  public final LorlaLiaTextView description;

  public final ImageView deleteButton;

  public final RelativeLayout root;

  /**
   * Unlike the exercise row, the group row has no deletable input, so it exposes only three
   * abstract setters.
   */
  protected Boolean selected;

  protected ExerciseActionListener callbacks;

  protected Exercise exercise;

  public abstract void setSelected(Boolean selected);

  public abstract void setCallbacks(ExerciseActionListener callbacks);

  public abstract void setExercise(Exercise exercise);

  public static GroupViewerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupViewerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast succeeds only while the group layout is bound to a subclass of this type.
    return (GroupViewerItemBinding) inflateInternal(inflater, R.layout.listitem_tg_workout_engine_viewer_group, root, attachToRoot, component);
  }
}
