/*
 * Binds one exercise row in a list to its layout, holding the row's delete button, title,
 * description, image and root container for callers. The row takes four inputs: selected,
 * deletable, a click listener and the exercise itself. An abstract setter for each input is left
 * to a subclass, which stores the value and schedules the views to refresh. The static inflate
 * methods create the row from its layout resource, so that one call gives a ready view tree
 * together with its binding.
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

public abstract class ExerciseViewerItemBinding extends ViewDataBinding {
  /**
   * The frame and overlay views arrive with the other views, but only five references are kept:
   * the image, delete button, description, title and root.
   */
  protected ExerciseViewerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameImage, ImageView exerciseImage, View overlay, ImageView deleteButton,
      LorlaLiaTextView description, LorlaLiaTextView title, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exerciseImage = exerciseImage;
    this.deleteButton = deleteButton;
    this.description = description;
    this.title = title;
    this.root = root;
  }

  public final ImageView exerciseImage;

  public final ImageView deleteButton;

  public final LorlaLiaTextView description;

  public final LorlaLiaTextView title;

  public final RelativeLayout root;

  /**
   * Boxed flags start as null before their setters run, so a subclass has to decide how null is
   * read; the implementation treats anything but Boolean.TRUE as false.
   */
  protected Boolean selected;

  protected Boolean deletable;

  protected ExerciseActionListener callbacks;

  protected Exercise exercise;

  public abstract void setSelected(Boolean selected);

  public abstract void setDeletable(Boolean deletable);

  public abstract void setCallbacks(ExerciseActionListener callbacks);

  public abstract void setExercise(Exercise exercise);

  /**
   * Uses the app-wide default binding component, so callers need not supply one.
   */
  public static ExerciseViewerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExerciseViewerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while the row layout is bound to a subclass of this type; any other
    // binding class for that layout would make it fail at run time.
    return (ExerciseViewerItemBinding) inflateInternal(inflater, R.layout.listitem_tg_workout_engine_viewer_exercise, root, attachToRoot, component);
  }
}
