/*
 * Abstract data-binding base for a countdown layout. Its constructor forwards only the binding
 * component, root view and local field count to ViewDataBinding, and it declares no bindable
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.widget.CountDownWidget;

public abstract class CountDownBinding extends ViewDataBinding {
  protected CountDownBinding(Object bindingComponent, View root, int localFieldCount,
      CountDownWidget countdown, ImageView icon, LorlaLiaTextView subtitle,
      LorlaLiaTextView title) {
    super(bindingComponent, root, localFieldCount);
  }
}
