/*
 * Declares bindable minValue and maxValue ints, both 0 until a subclass sets them; the two
 * FrameLayouts given to the constructor are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RangeIndicatorBindingBase extends ViewDataBinding {

    // variables
    @Bindable
    protected int minValue;
    @Bindable
    protected int maxValue;

    protected RangeIndicatorBindingBase(Object _bindingComponent, View _root, int _localFieldCount
          , FrameLayout dialogBackground
          , FrameLayout chartContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
