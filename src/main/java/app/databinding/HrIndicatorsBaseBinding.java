/*
 * Declares a heart-rate display's two integer inputs, current and maximum heart rate, which start
 * at 0 and are applied by a subclass's setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HrIndicatorsBaseBinding extends ViewDataBinding {
  protected HrIndicatorsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  protected int heartRate;

  protected int maxHeartRate;

  public abstract void setMaxHeartRate(int maxHeartRate);

  public abstract void setHeartRate(int heartRate);
}
