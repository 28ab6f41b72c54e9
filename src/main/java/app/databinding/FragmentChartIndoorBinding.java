/*
 * Abstract base for the indoor chart layout binding that exposes its chart, average and maximum
 * views as public final fields. Subclasses supply the views through the protected constructor. The
 * static inflate methods inflate the fragment_chart_indoor layout through the data-binding runtime
 * and return the resulting binding as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class FragmentChartIndoorBinding extends ViewDataBinding {
    public final ImageView avgIcon;

    public final LorlaLiaTextView avgUom;

    public final LorlaLiaTextView avgValue;

    public final LineChart chart;

    public final ImageView maxIcon;

    public final LorlaLiaTextView maxUom;

    public final LorlaLiaTextView maxValue;

    /**
     * The divider argument is accepted but not kept; the seven other views are stored as given,
     * with no null checks.
     */
    protected FragmentChartIndoorBinding(Object component, View root, int i,
            ImageView avgIcon, LorlaLiaTextView avgUom, LorlaLiaTextView avgValue,
            LineChart chart, View divider, ImageView maxIcon, LorlaLiaTextView maxUom,
            LorlaLiaTextView maxValue) {
        super(component, root, i);
        this.avgIcon = avgIcon;
        this.avgUom = avgUom;
        this.avgValue = avgValue;
        this.chart = chart;
        this.maxIcon = maxIcon;
        this.maxUom = maxUom;
        this.maxValue = maxValue;
    }

    public static FragmentChartIndoorBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChartIndoorBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // inflateInternal inflates the layout and builds its binding; the component is passed
        // through unchanged.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chart_indoor, root, attachToRoot, component);
    }
}
