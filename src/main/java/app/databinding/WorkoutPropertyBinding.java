/*
 * Abstract binding for the results workout-property list item. It holds the label, unit and value
 * strings, and ResultsPropertyBinding implements their setters with dirty flags.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public abstract class WorkoutPropertyBinding extends ViewDataBinding {
    /**
     * Written by the subclass setters before they request a rebind.
     */
    protected String label;

    protected String unit;

    protected String value;

  protected WorkoutPropertyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLabel(String label);

  public abstract void setUnit(String unit);

  public abstract void setValue(String value);

  public static WorkoutPropertyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkoutPropertyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast throws ClassCastException if the inflated layout's binding is not a
    // WorkoutPropertyBinding.
    return (WorkoutPropertyBinding)inflateInternal(inflater, R.layout.listitem_results_workout_property, root, attachToRoot, bindingComponent);
  }
}
