/*
 * Abstract data-binding base for the chart selector layout, holding its three FrameLayout
 * containers and its Spinner as public fields for subclasses and callers. Instances come from the
 * inflate methods, which inflate R.layout.view_chart_selector and cast the result, so that layout
 * must be bound to a subclass of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public abstract class BaseChartSpinnerBinding extends ViewDataBinding {

    public final FrameLayout chartTypeContainer;

    public final FrameLayout rangeContainer;

    public final FrameLayout periodContainer;

    public final Spinner spinner;

    protected BaseChartSpinnerBinding(final Object bindingComponent, final View root, final int mLocalFieldId, final FrameLayout chartTypeContainerParam, final FrameLayout rangeContainerParam, final FrameLayout periodContainerParam, final Spinner spinnerParam) {
        // mLocalFieldId is the count of observed local fields, passed straight to ViewDataBinding.
        super(bindingComponent, root, mLocalFieldId);

        chartTypeContainer = chartTypeContainerParam;
        rangeContainer = rangeContainerParam;
        periodContainer = periodContainerParam;
        spinner = spinnerParam;
    }

    @Deprecated
    public static BaseChartSpinnerBinding inflate(final LayoutInflater inflater, 
                                                  final ViewGroup root, 
                                                  final boolean attachToRoot, 
                                                  final Object bindingComponent) {
        // Explicit-component form; the cast throws ClassCastException if the layout yields a
        // different binding type.
        return (BaseChartSpinnerBinding) inflateInternal(inflater, R.layout.view_chart_selector, root, attachToRoot, bindingComponent);
    }

    public static BaseChartSpinnerBinding inflate(final LayoutInflater inflater, 
                                                  final ViewGroup root, 
                                                  final boolean attachToRoot) {
        // Uses the app-wide default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
