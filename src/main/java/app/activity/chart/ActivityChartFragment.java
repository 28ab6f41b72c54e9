/*
 * Displays one recorded series of a workout as a line chart, with its average and maximum figures
 * and, when the workout has steps, a prescribed line drawn over it. newInstance stores the
 * summary, series and session in public fields. onCreateView inflates the binding, loads the
 * user's measurement system and calls renderChart. renderChart configures the chart, turns the
 * session analytics into entries through addTraceEntries and fills the avg/max labels through
 * bindSummaryValues. The static helpers map a series' physical property to its average and maximum
 * summary properties and to a line color.
 */
package app.activity.chart;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.model.youractivity.charts.ActivityTrace;
import com.solnotor.lorlalia.model.youractivity.charts.ResampleType;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityRecord;
import com.solnotor.lorlalia.sdk.android.training.model.ProgressEntry;
import com.solnotor.lorlalia.sdk.android.training.model.TimedValues;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.support.UiUtils;

import charts.TraceEntryBuilder;

import app.databinding.FragmentChartIndoorBinding;

import app.format.ValueFormatter;

import app.ui3.BaseMenuFragment;

import traces.TraceUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityChartFragment extends BaseMenuFragment
{
    /**
     * Series to plot; its physical property selects the trace, the units, the summary properties
     * and the line color.
     */
    public ProgressEntry series;
    /**
     * Recorded session whose analytics supply both the plotted trace and the base values for the
     * summary labels.
     */
    public ActivityRecord session;
    /**
     * Workout summary whose done properties override avg/max and whose steps feed the prescribed
     * line.
     */
    public WorkoutPhysicalActivity summary;

    private FragmentChartIndoorBinding binding;
    /**
     * Stays metric until onCreateView loads the user's setting.
     */
    private MeasurementSystemTypes measurementSystem = MeasurementSystemTypes.Metric;

    /**
     * True for the eight properties that also have an average mapping in getAvgProperty; ps, its
     * progress and its property must be non-null, since equals is called on the property.
     */
    public static boolean isTrackedProperty(ProgressEntry ps)
    {
        return ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Power) ||
            ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Rpm) ||
            ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Spm) ||
            ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Speed) ||
            ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Grade) ||
            ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.RunningCadence) ||
            ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.StrideLength) ||
            ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.RunningDisplacement);
    }

    /**
     * Resamples the analytics into a trace and appends the entries built for the series' property
     * to values. Any exception is printed and swallowed, and values is left untouched unless
     * addAll is reached, so callers see a failure only as an empty list.
     */
    private void addTraceEntries(ArrayList<Entry> values, ActivityData analitics, ProgressEntry ps)
    {
        try
        {
            ActivityTrace trace = TraceUtils.createTrace(analitics, 1600, ResampleType.TIME, true);
            TraceEntryBuilder builder = new TraceEntryBuilder(measurementSystem);
            builder.build(getContext(), trace, ps.getProgress().getPhysicalProperty(), null);
            values.addAll(builder.getEntries());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the avg and max labels. It starts from the series values computed from the analytics,
     * showing index 0 as the average and index 1 as the maximum. Each is then replaced by the
     * summary's done property of the matching Avg/Max type when one exists; a Grade series has no
     * max mapping, so its maximum stays the computed value.
     */
    private void bindSummaryValues(WorkoutPhysicalActivity summary, ActivityData analitics, ProgressEntry ps)
    {
        float[] baseValues = TraceUtils.getSeriesValues(analitics, ps);
        String unit = ValueFormatter.getPropertyLabel(getContext(), ps.getProgress().getPhysicalProperty(), measurementSystem);
        PhysicalPropertyTypes avgProperty = getAvgProperty(ps);
        if (avgProperty != null && summary.getDoneProperties() != null)
        {
            // If several done properties match, the last one in the list wins.
            for (PhysicalPropertyBuilder item : summary.getDoneProperties())
                if (item.getPhysicalProperty().equals(avgProperty))
                    baseValues[0] = item.getDisplayValue().floatValue();
        }
        PhysicalPropertyTypes maxProperty = getMaxProperty(ps);
        if (maxProperty != null && summary.getDoneProperties() != null)
        {
            for (PhysicalPropertyBuilder item : summary.getDoneProperties())
                if (item.getPhysicalProperty().equals(maxProperty))
                    baseValues[1] = item.getDisplayValue().floatValue();
        }
        // 8 is View.GONE, so the icon takes no space in the layout.
        binding.avgIcon.setVisibility(8);
        binding.avgValue.setText(R.string.common_avg_value);
        // The number is formatted in the series' unit and measurement system, then followed by a
        // space and the unit label.
        binding.avgUom.setText(String.format("%s %s", ValueFormatter.formatQuantity(getContext(), ps.getProgress().getPhysicalProperty(), Double.valueOf(baseValues[0]), ps.getProgress().getUnitOfMeasure(), measurementSystem), unit));
        binding.maxIcon.setVisibility(8);
        binding.maxValue.setText(R.string.common_max_value);
        binding.maxUom.setText(String.format("%s %s", ValueFormatter.formatQuantity(getContext(), ps.getProgress().getPhysicalProperty(), Double.valueOf(baseValues[1]), ps.getProgress().getUnitOfMeasure(), measurementSystem), unit));
    }

    /**
     * Maps a series property to its summary average property; any other property gives null, and
     * bindSummaryValues then keeps the computed average.
     */
    public static PhysicalPropertyTypes getAvgProperty(ProgressEntry ps)
    {
        if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Power))
            return PhysicalPropertyTypes.AvgPower;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Rpm))
            return PhysicalPropertyTypes.AvgRpm;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Spm))
            return PhysicalPropertyTypes.AvgSpm;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Speed))
            return PhysicalPropertyTypes.AvgSpeed;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Grade))
            return PhysicalPropertyTypes.AvgGrade;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.RunningCadence))
            return PhysicalPropertyTypes.AvgRunningCadence;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.StrideLength))
            return PhysicalPropertyTypes.AvgStrideLength;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.RunningDisplacement))
            return PhysicalPropertyTypes.AvgRunningDisplacement;
        return null;
    }

    /**
     * Gives a fixed color per property, with Rpm and Spm sharing one; anything else falls back to
     * defaultColor, which renderChart passes as the facility primary color.
     */
    public static int getSeriesColor(ProgressEntry ps, int defaultColor)
    {
        if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Power))
            return Color.parseColor("#AE8A00");
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Rpm) || ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Spm))
            return Color.parseColor("#f7a35c");
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Speed))
            return Color.parseColor("#509ce3");
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Grade))
            return Color.parseColor("#8aba0e");
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.RunningCadence))
            return Color.parseColor("#8268b2");
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.StrideLength))
            return Color.parseColor("#ae8a00");
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.RunningDisplacement))
            return Color.parseColor("#888888");
        return defaultColor;
    }

    /**
     * Only Power, Rpm and Speed have a summary maximum; Spm and the running properties return
     * null, so the computed maximum is kept.
     */
    public static PhysicalPropertyTypes getMaxProperty(ProgressEntry ps)
    {
        if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Power))
            return PhysicalPropertyTypes.MaxPower;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Rpm))
            return PhysicalPropertyTypes.MaxRpm;
        else if (ps.getProgress().getPhysicalProperty().equals(PhysicalPropertyTypes.Speed))
            return PhysicalPropertyTypes.MaxSpeed;
        return null;
    }

    /**
     * Values go into public fields rather than a Bundle, so an instance created through the no-arg
     * constructor has them null and renderChart draws nothing.
     */
    public static ActivityChartFragment newInstance(WorkoutPhysicalActivity summary, ProgressEntry ps, ActivityRecord session)
    {
        ActivityChartFragment result = new ActivityChartFragment();
        result.summary = summary;
        result.series = ps;
        result.session = session;
        return result;
    }

    /**
     * Requires binding to be inflated. Sets up a static chart with no drag, zoom or tap highlight,
     * then plots the recorded series and, when the summary has steps, the prescribed line.
     */
    private void renderChart()
    {
        // When any input is missing, nothing is drawn and the summary labels stay unbound.
        if (summary == null || series == null || session == null)
            return;

        // The empty text keeps the chart blank instead of showing a message while no data is
        // attached.
        binding.chart.setNoDataText("");

        Description description = new Description();
        description.setText("");
        binding.chart.setDescription(description);

        binding.chart.setDragEnabled(false);
        binding.chart.setPinchZoom(false);
        binding.chart.setScaleEnabled(false);
        binding.chart.setDrawBorders(true);
        binding.chart.setBorderColor(ContextCompat.getColor(getContext(), R.color.white_six));
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setHighlightPerTapEnabled(false);
        binding.chart.setHighlightPerDragEnabled(false);
        binding.chart.setDrawGridBackground(false);

        Legend lg = binding.chart.getLegend();
        lg.setEnabled(false);

        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawTopYLabelEntry(false);
        // Labels sit inside the plot area, since the right axis is disabled and the left axis
        // draws no grid.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.warm_grey));
        leftAxis.setValueFormatter(new IAxisValueFormatter()
        {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase)
            {
                // Reads series at format time, so tick values use the same unit rules as the
                // summary labels.
                return ValueFormatter.formatQuantity(getContext(), series.getProgress().getPhysicalProperty(), (double) v, series.getProgress().getUnitOfMeasure(), measurementSystem);
            }
        });

        YAxis rightAxis = binding.chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = binding.chart.getXAxis();
        // Forces exactly eight evenly spaced labels across the time range.
        xAxis.setLabelCount(8, true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.warm_grey));
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.white_six));
        xAxis.setValueFormatter(new IAxisValueFormatter()
        {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase)
            {
                // X values are seconds; the cast truncates before scaling to milliseconds, so 90.7
                // becomes 90000.
                return ValueFormatter.formatClock((long) v * 1000, 2);
            }
        });
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.warm_grey));

        ArrayList<Entry> values = new ArrayList<>();

        // The trace and the summary both come from the session analytics, and the summary labels
        // are bound even when the trace comes out empty.
        addTraceEntries(values, session.getAnalytics(), series);

        bindSummaryValues(summary, session.getAnalytics(), series);

        // The prescribed line is added only when the recorded series produced entries.
        if (values.size() > 0)
        {
            int color = getSeriesColor(series, ContextCompat.getColor(getContext(), R.color.color_facility_primary));
            LineDataSet set1 = new LineDataSet(values, "main_series");
            set1.setColor(color);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setLineWidth(2f);
            // The fill fades from bottom to top, going from transparent through alpha 55 to alpha
            // 229 of the series color.
            GradientDrawable fill = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]
            {
                0, Color.argb(55, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(229, Color.red(color), Color.green(color), Color.blue(color))
            });
            fill.setShape(GradientDrawable.RECTANGLE);
            set1.setFillDrawable(fill);

            LineData data = new LineData();
            data.setDrawValues(false);
            data.addDataSet(set1);

            // Rebuild the prescribed trace from the workout steps; each step's duration advances the sample time
            List<PropertySet> steps = summary.getSteps();
            if (UiUtils.isNotEmpty(steps))
            {
                int duration = 0;
                List<TimedValues> samples = new ArrayList<>();
                List<ProgressEntry> descriptor = new ArrayList<>();

                for (PropertySet step : steps)
                {
                    // Only steps containing a Duration property become samples; others are dropped
                    // along with their descriptor entries.
                    boolean hasStep = false;
                    TimedValues sample = new TimedValues();
                    List<ProgressEntry> stepDescriptor = new ArrayList<>();

                    // index restarts at 0 for each step, matching the position of each value in
                    // this step's sample values list.
                    int index = 0;
                    for (PhysicalPropertyBuilder property : step.getProperties())
                    {
                        // Compares by string form rather than by equals on the property type.
                        if (PhysicalPropertyTypes.Duration.toString().equals(property.getPhysicalProperty().toString()))
                        {
                            // Durations accumulate, so each sample's time is the end of its step:
                            // steps of 60 and 120 give times 60 and 180; fractional durations are
                            // truncated by intValue.
                            duration += property.getValue().intValue();
                            sample.setTime(duration);
                            hasStep = true;
                        }
                        else
                        {
                            List<Double> values1 = sample.getValues();
                            if (values1 == null)
                                values1 = new ArrayList<>();
                            // The display value goes into the sample, while the raw value and its
                            // unit go into the descriptor's measurement.
                            values1.add(property.getDisplayValue());
                            sample.setValues(values1);

                            ProgressEntry progressEntry = new ProgressEntry();
                            progressEntry.setIndex(index);

                            MeasurementValue mv = new MeasurementValue();
                            mv.setPhysicalProperty(property.getPhysicalProperty());
                            mv.setValue(property.getValue());
                            mv.setUnitOfMeasure(property.getUnitOfMeasure());

                            progressEntry.setProgress(mv);
                            stepDescriptor.add(progressEntry);
                            index++;
                        }
                    }
                    if (hasStep)
                    {
                        samples.add(sample);
                        descriptor.addAll(stepDescriptor);
                    }
                }

                // A prescribed line needs at least one kept step with at least one non-duration
                // property.
                if (UiUtils.isNotEmpty(descriptor) && UiUtils.isNotEmpty(samples))
                {
                    ActivityData plannedAnalitics = new ActivityData();
                    plannedAnalitics.setDescriptor(descriptor);
                    plannedAnalitics.setSamples(samples);

                    ArrayList<Entry> values1 = new ArrayList<>();
                    // Goes through the same resampling and entry builder as the recorded series,
                    // so the line is shown in the series' property and units.
                    addTraceEntries(values1, plannedAnalitics, series);

                    LineDataSet set2 = new LineDataSet(values1, "prescribed");
                    // A thin black line without fill keeps the prescribed values distinct from the
                    // filled recorded series.
                    set2.setColor(Color.BLACK);
                    set2.setDrawCircles(false);
                    set2.setDrawValues(false);
                    set2.setDrawFilled(false);
                    set2.setLineWidth(1f);

                    data.addDataSet(set2);
                }
            }

            // invalidate forces a redraw with the new data.
            binding.chart.setData(data);
            binding.chart.invalidate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentChartIndoorBinding.inflate(inflater, container, false);

        // Loaded before renderChart because the trace builder, the labels and the axis formatter
        // use it while rendering.
        measurementSystem = UserProfileStorage.loadMeasurementSystem(getContext());

        renderChart();

        return binding.getRoot();
    }
}
