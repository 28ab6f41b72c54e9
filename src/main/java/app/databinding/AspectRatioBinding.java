/*
 * Abstract data-binding base; its protected constructor passes the binding component, root view
 * and local field count up to ViewDataBinding for a subclass to complete.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;

public abstract class AspectRatioBinding extends ViewDataBinding {
  protected AspectRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioImageView mRankPlanetary) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
