package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

/**
 * Base binding for an exercise list row, inflated from the
 * listitem_tg_workout_engine_viewer_add_exercise layout. It holds one nullable
 * ExerciseActionListener variable, which the implementation calls when the row is clicked. The
 * static inflate methods return the concrete binding through ViewDataBinding.inflateInternal. The
 * view arguments passed to the constructor are not kept as fields.
 */
public abstract class ExerciseItemBinding extends ViewDataBinding {

  @Nullable
  protected workout.ui.ExerciseActionListener mViewModel;

  @SuppressWarnings("unused")
  protected ExerciseItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AspectRatioImageView imageViewTickDone,
      @NonNull FrameLayout imageViewTickDoneContainer, @Nullable ImageView rightIcon,
      @NonNull LorlaLiaTextView txtViewExTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null listener is allowed; clicks then do nothing.
   */
  public abstract void setViewModel(@Nullable workout.ui.ExerciseActionListener viewModel);

  @NonNull
  public static ExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root. The result is the binding tied to
    // this layout, typed by the explicit type argument.
    return ViewDataBinding.<ExerciseItemBinding>inflateInternal(inflater, R.layout.listitem_tg_workout_engine_viewer_add_exercise, root, attachToRoot, component);
  }
}
