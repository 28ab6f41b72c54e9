/*
 * Abstract binding for the physical-activity group layout. It exposes the label and value text
 * views and holds a click listener and a selected flag, which an implementation turns into view
 * state. The static inflate methods inflate fragment_physical_activity_group through
 * ViewDataBinding.inflateInternal and cast the result. The cast succeeds only when the binding
 * mapped to that layout is a PhysicalActivityGroupBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class PhysicalActivityGroupBinding extends ViewDataBinding {

  @NonNull
  public final LorlaLiaTextView labelView;

  @NonNull
  public final LorlaLiaTextView valueView;

  protected View.OnClickListener mClickListener;

  protected Boolean mSelected;

  protected PhysicalActivityGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LorlaLiaTextView labelView, LorlaLiaTextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.valueView = valueView;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Convenience overload that supplies DataBindingUtil's default binding component.
   */
  @NonNull
  public static PhysicalActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhysicalActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return (PhysicalActivityGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_physical_activity_group, root, attachToRoot, component);
  }
}
