package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

/**
 * Base binding for a lap row holding a lap number text, a lap pace text and a ProgressBar. It
 * declares no variables and keeps none of these views as fields; only the binding component, root
 * and field count reach ViewDataBinding.
 */
public abstract class LapProgressBinding extends ViewDataBinding {

  @SuppressWarnings("unused")
  protected LapProgressBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LorlaLiaTextView lapNumber, @NonNull LorlaLiaTextView lapPace,
      @NonNull ProgressBar lapProgress) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
