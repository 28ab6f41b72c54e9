/*
 * Abstract data-binding base for a workout summary layout that holds a UserWorkoutSession and a
 * TrainingCallback as protected variables. Its constructor forwards only the binding component,
 * root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.training.callback.TrainingCallback;

import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession;

public abstract class WorkoutSummaryBinding extends ViewDataBinding {
  protected UserWorkoutSession workout;

  protected TrainingCallback summary;

  protected WorkoutSummaryBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout actionLayout) {
    super(bindingComponent, root, localFieldCount);
  }
}
