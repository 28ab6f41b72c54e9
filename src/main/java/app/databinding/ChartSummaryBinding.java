/*
 * Concrete data binding for the indoor chart summary layout: a line chart with average and maximum
 * value, unit and icon views. The constructor maps the nine views and passes them to
 * FragmentChartIndoorBinding, which keeps them in public fields. No variables are bound, so
 * executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public class ChartSummaryBinding extends FragmentChartIndoorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 8 of the nine-slot bindings array come from these ids; slot 0 is the LinearLayout
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.chart, 1);
        sViewsWithIds.put(R.id.avg_value, 2);
        sViewsWithIds.put(R.id.avg_uom, 3);
        sViewsWithIds.put(R.id.avg_icon, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.max_value, 6);
        sViewsWithIds.put(R.id.max_uom, 7);
        sViewsWithIds.put(R.id.max_icon, 8);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ChartSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills a nine-element array indexed as in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ChartSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The divider in slot 5 is passed on, but the superclass constructor does not store it.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (LorlaLiaTextView) bindings[3]
                , (LorlaLiaTextView) bindings[2]
                , (LineChart) bindings[1]
                , (View) bindings[5]
                , (ImageView) bindings[8]
                , (LorlaLiaTextView) bindings[7]
                , (LorlaLiaTextView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and schedules one pass, after which
        // hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
