/*
 * Abstract base for the band row binding. Its constructor takes the row's nine views in a fixed
 * order, which BandItemBinding fills from its bindings array, and passes the component, root and
 * observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.widget.PercentageWidthHeightView;

public abstract class BandLayoutBinding extends ViewDataBinding {
  protected BandLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PercentageWidthHeightView bandColor, FrameLayout bandColorContainer,
      LorlaLiaTextView bandDuration, LorlaLiaTextView bandPerc, View bandSeparator,
      LorlaLiaTextView bandValue, FrameLayout bandValueContainer, View endRight, View startLeft) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
