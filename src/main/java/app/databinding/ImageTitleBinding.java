/*
 * Abstract data-binding base for a layout with a background image, title and subtitle. Its
 * constructor forwards only the binding component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ImageTitleBinding extends ViewDataBinding {
  protected ImageTitleBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView backgroundImage, LorlaLiaTextView subtitle, LorlaLiaTextView title) {
    super(bindingComponent, root, localFieldCount);
  }
}
