package traces;

import com.solnotor.lorlalia.model.youractivity.charts.ActivityDataPoint;
import com.solnotor.lorlalia.model.youractivity.charts.ActivityTrace;
import com.solnotor.lorlalia.model.youractivity.charts.PropertyDescriptor;
import com.solnotor.lorlalia.model.youractivity.charts.ResampleType;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.ProgressEntry;
import com.solnotor.lorlalia.sdk.android.training.model.TimedValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns an exercise's recorded analytics (descriptor + timed samples) into a chart trace, and
 * sums a series up (written from its caller, ActivityChartFragment).
 */
public class TraceUtils {

    private TraceUtils() {
    }

    /**
     * The trace's descriptors stand at their entries' value index; each data point holds the
     * sample's time (seconds) as value and the sample's values. With more samples than maxPoints,
     * evenly spaced samples are kept (the last one always).
     */
    public static ActivityTrace createTrace(ActivityData data, int maxPoints, ResampleType resampleType, boolean sortByTime) {
        List<PropertyDescriptor> descriptors = new ArrayList<>();
        if (data.getDescriptor() != null) {
            for (ProgressEntry entry : data.getDescriptor()) {
                int index = entry.getIndex() != null ? entry.getIndex() : 0;
                while (descriptors.size() <= index) {
                    descriptors.add(null);
                }
                if (descriptors.get(index) == null) {
                    descriptors.set(index, new PropertyDescriptor()
                            .setPropertyType(entry.getProgress().getPhysicalProperty())
                            .setUnitType(entry.getProgress().getUnitOfMeasure()));
                }
            }
        }

        List<TimedValues> samples = data.getSamples() != null ? new ArrayList<>(data.getSamples()) : new ArrayList<>();
        if (sortByTime) {
            Collections.sort(samples, (a, b) -> Integer.compare(time(a), time(b)));
        }

        List<ActivityDataPoint> points = new ArrayList<>();
        int count = samples.size();
        if (count > maxPoints && maxPoints > 1) {
            for (int i = 0; i < maxPoints; i++) {
                TimedValues sample = samples.get((int) ((long) i * (count - 1) / (maxPoints - 1)));
                points.add(new ActivityDataPoint().setValue((double) time(sample)).setValues(sample.getValues()));
            }
        } else {
            for (TimedValues sample : samples) {
                points.add(new ActivityDataPoint().setValue((double) time(sample)).setValues(sample.getValues()));
            }
        }

        return new ActivityTrace()
                .setDescriptors(descriptors)
                .setDataPoints(points)
                .setResampleType(resampleType);
    }

    /**
     * Average (index 0) and maximum (index 1) of the series' values over all samples; both 0
     * when no sample holds a value for it.
     */
    public static float[] getSeriesValues(ActivityData data, ProgressEntry series) {
        float[] result = new float[2];
        int index = series.getIndex() != null ? series.getIndex() : 0;
        double sum = 0;
        double max = 0;
        int count = 0;
        if (data != null && data.getSamples() != null) {
            for (TimedValues sample : data.getSamples()) {
                if (sample.getValues() != null && index < sample.getValues().size() && sample.getValues().get(index) != null) {
                    double value = sample.getValues().get(index);
                    sum += value;
                    max = count == 0 ? value : Math.max(max, value);
                    count++;
                }
            }
        }
        if (count > 0) {
            result[0] = (float) (sum / count);
            result[1] = (float) max;
        }
        return result;
    }

    private static int time(TimedValues sample) {
        return sample.getTime() != null ? sample.getTime() : 0;
    }
}
