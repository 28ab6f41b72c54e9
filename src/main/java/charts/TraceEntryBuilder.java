package charts;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.solnotor.lorlalia.model.youractivity.charts.ActivityDataPoint;
import com.solnotor.lorlalia.model.youractivity.charts.ActivityTrace;
import com.solnotor.lorlalia.model.youractivity.charts.PropertyDescriptor;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart entries of one property out of a trace (written from its caller, ActivityChartFragment):
 * x is the point's time in seconds, y the property's stored value. The measurement system is
 * kept for the caller's axis labels, which convert the stored values when shown.
 */
public class TraceEntryBuilder {

    private final MeasurementSystemTypes measurementSystem;
    private final List<Entry> entries = new ArrayList<>();

    public TraceEntryBuilder(MeasurementSystemTypes measurementSystem) {
        this.measurementSystem = measurementSystem;
    }

    /**
     * Points without a value for the property are plotted at missingValue, or skipped when it
     * is null. A property the trace doesn't describe gives no entries.
     */
    public void build(Context context, ActivityTrace trace, PhysicalPropertyTypes property, Float missingValue) {
        entries.clear();
        int index = -1;
        List<PropertyDescriptor> descriptors = trace.getDescriptors();
        for (int i = 0; descriptors != null && i < descriptors.size(); i++) {
            PropertyDescriptor descriptor = descriptors.get(i);
            if (descriptor != null && property.equals(descriptor.getPropertyType())) {
                index = i;
                break;
            }
        }
        if (index < 0 || trace.getDataPoints() == null) {
            return;
        }
        for (ActivityDataPoint point : trace.getDataPoints()) {
            float x = point.getValue() != null ? point.getValue().floatValue() : 0f;
            List<Double> values = point.getValues();
            if (values != null && index < values.size() && values.get(index) != null) {
                entries.add(new Entry(x, values.get(index).floatValue()));
            } else if (missingValue != null) {
                entries.add(new Entry(x, missingValue));
            }
        }
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
