/*
 * Shows a horizontally scrolling combined bar-and-line chart of activity totals, one slot per day,
 * week or month, together with a text summary of the slot centred in view. Once the user profile
 * arrives, configureChart builds zero-valued slots through buildChartData and setChartData, then
 * initLoader starts the loader. Loader results reach onDataLoaded, which writes values into the
 * slots through indexMap and then calls updateChartRange. Drags restart a short timer, and
 * updateChartRange runs when both the timer and the gesture have finished: it snaps the view,
 * rescales the Y axis, refreshes the summary and reports the range to the parent listener. Tab
 * selection rebuilds the slots for a new viewMode, and onResult switches viewType and reloads the
 * values.
 */
package ui.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.android.material.tabs.TabLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TgDataPoint;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile;
import com.solnotor.lorlalia.v2.features.shared.widget.SolnotorTextTabItem;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;

import app.databinding.ResultsChartBinding;
import app.ext.DateUtils2;
import app.format.ValueFormatter;
import app.loader.TrendsLoader;
import app.network.ResourceObserver;
import app.results.ResultListener;
import app.ui3.BaseMenuFragment;
import app.user.UserService;
import axis.AxisScale;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.UserRepository2;
import localchanges.LocalChange;
import localchanges.LocalChangesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChartFragment extends BaseMenuFragment implements OnChartGestureListener, ResultListener {

    /**
     * Resolved from resources in loadColors during onCreate; they stay 0 until then, and
     * buildChartData and configureChart read them when they build and style the chart.
     */
    private int xAxisLabelColor = 0;
    private int yAxisLabelColor = 0;
    private int gridColor = 0;
    private int barColor = 0;
    private int lineColor = 0;
    private int highlightColor = 0;
    /**
     * viewMode selects the slot size (0 day, 1 week, 2 month, matching the tab positions);
     * viewType selects the value (0 moves, 1 calories, 2 and 3 distance), as the switches in
     * updateSummary and onDataLoaded read them.
     */
    private int viewMode = 0;
    private int viewType = 0;
    /**
     * Earliest date the slots start from; onSuccess replaces it with the profile creation date,
     * moved back so that it is no later than 18 months before now.
     */
    private Calendar createdOn = Calendar.getInstance();
    /**
     * Lower bound of loaded data; initLoader, reloadData and onLoadFinished update it, and
     * updateChartRange moves it back by 365 days when the user scrolls before it.
     */
    private Calendar startDate = Calendar.getInstance();
    /**
     * Period under the centre label; updateChartRange sets it and updateSummary formats it as the
     * title.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Scratch calendar reused by formatWeekRange for the end of the week.
     */
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * labels holds the x-axis text for each slot index, and indexMap maps a CalendarUtils period
     * key to that slot index; buildChartData rebuilds both together so they stay aligned with the
     * chart entries.
     */
    private ArrayList<String> labels = new ArrayList<>();
    private SparseIntArray indexMap = new SparseIntArray();
    private MeasurementSystemTypes measurementSystem = MeasurementSystemTypes.Metric;
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    /**
     * The doubled single quote is a literal apostrophe in SimpleDateFormat, so these patterns
     * print a two-digit year with an apostrophe in front of it.
     */
    private SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM ''yy", Locale.getDefault());
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, MMM d, ''yy", Locale.getDefault());
    private SimpleDateFormat yearFormat = new SimpleDateFormat("''yy", Locale.getDefault());
    private ChartFragmentListener listener3;
    /**
     * Obtained in onCreate and recycled in onDestroy; onChartTranslate feeds it the drag events.
     */
    private VelocityTracker velocityTracker;
    /**
     * The twelve-slot window [fromIndex, toIndex) last chosen by updateChartRange.
     */
    private int fromIndex;
    private int toIndex;
    /**
     * Turns an x value into that slot's label. Values above the list size return an empty string
     * at once; an index equal to the size, or a negative one, makes get throw, and the catch also
     * returns an empty string.
     */
    private IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            try {
                return labels.size() < value ? "" : labels.get((int) value);
            } catch (Exception e) {
                return "";
            }
        }
    };
    /**
     * Set by initLoader so that onHiddenChanged refreshes only after a first load has been
     * requested.
     */
    private boolean loadRequested = false;
    /**
     * The tab view currently drawn as selected, kept so the tab listener can deselect it on the
     * next change.
     */
    private SolnotorTextTabItem selectedTab = null;

    {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    /**
     * Cleared at gesture start and set at gesture end; with needsRefresh it lets whichever comes
     * second, the timer finishing or the gesture ending, run updateChartRange.
     */
    private boolean gestureEnded = false;

    private ResultsChartBinding binding;

    /**
     * Set when the settle timer finishes and cleared by each translate event; onChartGestureEnd
     * checks it to run the range update it would otherwise miss.
     */
    boolean needsRefresh = false;
    // Fires shortly after the last translate event to detect that scrolling has settled
    CountDownTimer gestureTimer = new CountDownTimer(30l, 30l) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            needsRefresh = true;
            if (gestureEnded) {
                updateChartRange(binding.chart);
            }
        }
    };

    /**
     * Last Y-axis maximum applied; updateChartRange animates only when the new maximum differs,
     * and the tab listener sets it to 0 so the next update animates.
     */
    private float yMax = 2000;
    /**
     * Holds the loader created in onCreateLoader; loadDataFor needs it to be non-null.
     */
    private TrendsLoader viewModel;
    /**
     * Reused by updateSummary for each summary; its property and unit are overwritten on every
     * call.
     */
    MeasurementValue measurement = new MeasurementValue();

    /**
     * Returns the largest Y among entries min to max-1, or 0 when none is larger than 0. Entries
     * are read only when max is below the data set's entry count; otherwise the result stays 0.
     */
    private float getMaxValueInRange(int min, int max, IBarDataSet dataSet) {
        float maxValue = 0;
        for (int i = min; i < max; i++) {
            if (max < dataSet.getEntryCount()) {
                Entry entry = dataSet.getEntryForIndex(i);
                float val = entry.getY();
                if (val > maxValue) {
                    maxValue = val;
                }
            }
        }
        return maxValue;
    }

    /**
     * Builds the title for a seven-day span: the end is the start plus 6 days. If both fall in one
     * month it prints the month once with a day range; otherwise both months are printed. Example:
     * a start on the 28th of a 30-day month ends on the 4th of the next month, so the second form
     * is used. The year always comes from the start date.
     */
    private String formatWeekRange(Calendar calendar) {
        endCalendar.setTimeInMillis(calendar.getTimeInMillis());
        endCalendar.add(Calendar.DAY_OF_YEAR, 6);
        if (calendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
            return monthFormat.format(calendar.getTime()) + " " + calendar.get(Calendar.DAY_OF_MONTH) + "-" + endCalendar.get(Calendar.DAY_OF_MONTH) + " " + yearFormat.format(calendar.getTime());
        } else {
            return monthFormat.format(calendar.getTime()) + " " + calendar.get(Calendar.DAY_OF_MONTH) + " - " + monthFormat.format(endCalendar.getTime()) + " " + endCalendar.get(Calendar.DAY_OF_MONTH) + " " + yearFormat.format(calendar.getTime());

        }
    }

    /**
     * The loader range is fixed to the last 360 days up to now, whatever from is.
     * LoaderManager.initLoader reuses an existing loader with id 1, so these arguments apply only
     * when no such loader exists yet.
     */
    private void initLoader(Calendar from) {
        LoaderManager m = getLoaderManager();

        Bundle bundle = new Bundle();
        Calendar cal = Calendar.getInstance();
        long to = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_YEAR, -360);
        long d = cal.getTimeInMillis();
        // Only a from date later than the 360-day cutoff moves startDate; the range sent to the
        // loader does not change.
        if (from.getTimeInMillis() > d) {
            cal.setTimeInMillis(from.getTimeInMillis());
            startDate.setTimeInMillis(cal.getTimeInMillis());
        }
        bundle.putLong("from", d);
        bundle.putLong("to", to);
        bundle.putInt("ARGS_VIEW_MODE", viewMode);
        bundle.putInt("ARGS_VIEW_TYPE", viewType);

        m.initLoader(1, bundle, this.loaderCallbacks);
        loadRequested = true;
    }


    /**
     * Called for each local-change event of the registered action; the change itself is ignored
     * and the whole chart is refreshed.
     */
    private void onResultsChanged(LocalChange change) {
        refreshChart();
    }

    /**
     * Needs an attached fragment, since it resolves colors through the activity or context;
     * onCreate calls it before any chart is built.
     */
    private void loadColors() {
        xAxisLabelColor = ContextCompat.getColor(getActivity(), R.color.tg_user_profile_chart_xaxislabel_color);
        yAxisLabelColor = ContextCompat.getColor(getActivity(), R.color.tg_user_profile_chart_yaxislabel_color);
        gridColor = ContextCompat.getColor(getActivity(), R.color.tg_user_profile_chart_grid_color);
        barColor = ContextCompat.getColor(getContext(), R.color.tg_theme_item_enabled_background_color);
        lineColor = ContextCompat.getColor(getContext(), R.color.silver_two);
        highlightColor = ContextCompat.getColor(getContext(), R.color.color_facility_primary);
        int pointColor = ContextCompat.getColor(getContext(), R.color.color_facility_secondary);
    }

    /**
     * Replaces the slots, labels and indexMap for the given mode; all bars start at 0, so the
     * chart stays empty until onDataLoaded fills it.
     */
    private void loadChartEntries(long startMillis, int viewMode) {
        ChartDataHolder holder = buildChartData(startMillis, viewMode);
        setChartData(holder.data);
    }

    /**
     * Creates a new instance of this fragment for the given view mode and view type.
     */
    public static ChartFragment newInstance(int viewMode, int viewType) {
        // The argument keys must match those onCreate reads; onCreate falls back to viewMode 1 and
        // viewType 0 when a key is missing.
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putInt("ARGS_VIEW_MODE", viewMode);
        args.putInt("ARGS_VIEW_TYPE", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Moves the start date of the current loader; viewModel is set only once onCreateLoader has
     * run.
     */
    private void loadDataFor(Calendar startDate) {
        viewModel.setStartDate(startDate);
    }

    /**
     * Zeroes the current bar and line values in place so old numbers vanish at once while the slot
     * layout stays, then restarts the loader for the current type and mode.
     */
    private void refreshChart() {
        binding.setSelectedTab(viewType);
        IBarDataSet dataSet = null;
        ChartData chartData = binding.chart.getBarData();
        if (chartData != null) {
            dataSet = (IBarDataSet) chartData.getDataSetByIndex(0);
        }
        if (dataSet != null) {
            resetDataSetValues(dataSet);
        }

        ILineDataSet lineDataSet = null;
        ChartData lineData = binding.chart.getLineData();
        if (lineData != null) {
            IDataSet ds = lineData.getDataSetByIndex(0);
            lineDataSet = (ILineDataSet) ds;
        }
        if (lineDataSet != null) {
            resetDataSetValues(lineDataSet);
        }

        binding.chart.invalidate();
        reloadData(createdOn, viewType, viewMode);
    }

    /**
     * Sends the same 360-day range as initLoader but uses restartLoader, which drops the existing
     * loader so that the new mode, type and force flag take effect.
     */
    private void reloadData(Calendar startCal, int viewType, int viewMode) {

        LoaderManager m = getLoaderManager();
        Bundle bundle = new Bundle();

        Calendar cal = Calendar.getInstance();
        long to = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_YEAR, -360);
        long d = cal.getTimeInMillis();
        if (startCal.getTimeInMillis() > d) {
            cal.setTimeInMillis(startCal.getTimeInMillis());
            startDate.setTimeInMillis(cal.getTimeInMillis());
        }
        bundle.putLong("from", d);
        bundle.putLong("to", to);
        bundle.putInt("ARGS_VIEW_MODE", viewMode);
        bundle.putInt("ARGS_VIEW_TYPE", viewType);
        bundle.putBoolean("force", true);

        m.restartLoader(1, bundle, this.loaderCallbacks);
    }

    private void configureChart(CombinedChart chart, long startMillis, int viewMode) {

        // Resets any zoom first so that the fixed twelve-slot window set in setChartData starts
        // from an unscaled view.
        chart.fitScreen();
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        // Pixel offsets leave 48 at the top and 70 at the bottom for the summary area and the x
        // labels drawn by the custom renderer.
        chart.setViewPortOffsets(0f, 48f, 0f, 70f);
        chart.setSelected(true);

        chart.setDrawMarkers(false);

        BarXAxisRenderer xAxisRenderer = new BarXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT));
        chart.setXAxisRenderer(xAxisRenderer);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // bottom axis values are shown
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(xAxisLabelColor);
        xAxis.setTextSize(12f);
        // At most 12 labels, matching the twelve slots kept visible.
        xAxis.setLabelCount(12, false);
        xAxis.setGranularity(1f); // one label per entry
        xAxis.setValueFormatter(xAxisFormatter);

        chart.getAxisLeft().setEnabled(true);
        chart.getAxisRight().setEnabled(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(yAxisLabelColor);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Six forced labels give five intervals; updateChartRange passes label count minus one to
        // niceMaximum so the rounded maximum divides into them.
        yAxis.setLabelCount(6, true);
        yAxis.setAxisMinimum(0f);
        yAxis.setTextSize(8f);
        yAxis.setDrawGridLines(true);
        yAxis.setAxisLineWidth(0f);
        yAxis.setAxisMaximum(2000f);
        yAxis.setYOffset(-5);
        yAxis.setGridColor(gridColor);

        // With scaling off, the user can only drag horizontally and the visible range stays at the
        // twelve slots set in setChartData.
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.9f);

        chart.setOnChartGestureListener(this);
        // Runs last so the new data lands in a chart that already has its axes and listener set.
        loadChartEntries(startMillis, viewMode);
    }

    /**
     * Shows the bar value at slot i with the unit for viewType, and a title for the current mode.
     * The title comes from selectedDate, not from i, so it reflects whatever updateChartRange last
     * stored. Distance uses two decimals and kilometres or miles by measurementSystem. Any
     * exception, such as a missing data set or an out-of-range index, is printed and leaves the
     * texts unchanged.
     */
    private void updateSummary(int i, CombinedData data) {
        try {
            BarData barData = data.getBarData();
            IBarDataSet set = barData.getDataSetByIndex(0);
            BarEntry entry = set.getEntryForIndex(i);
            int decimals = 0;

            double val = entry.getY();

            switch (this.viewType) {
                case 0:
                    measurement.setPhysicalProperty(PhysicalPropertyTypes.Move);
                    measurement.setUnitOfMeasure(MeasurementUnitTypes.Move);
                    break;
                case 1:
                    measurement.setPhysicalProperty(PhysicalPropertyTypes.Calories);
                    measurement.setUnitOfMeasure(MeasurementUnitTypes.Kcal);
                    break;
                case 2:
                case 3:
                    measurement.setPhysicalProperty(PhysicalPropertyTypes.HDistance);
                    if (MeasurementSystemTypes.Metric.equals(measurementSystem)) {
                        measurement.setUnitOfMeasure(MeasurementUnitTypes.Km);
                    } else {
                        measurement.setUnitOfMeasure(MeasurementUnitTypes.Mile);
                    }
                    decimals = 2;
                    break;
            }
            measurement.setValue(val);

            // Local name that hides the startDate field; it only holds the title text.
            String startDate = "";

            // Day mode 0 and any unknown mode use the full day format.
            switch (viewMode) {
                default:
                    startDate = dayFormat.format(this.selectedDate.getTime());
                    break;
                case 1:
                    startDate = formatWeekRange(this.selectedDate);
                    break;
                case 2:
                    startDate = monthYearFormat.format(this.selectedDate.getTime());
                    break;
            }

            binding.titleText.setText(startDate);
            binding.valueText.setText(ValueFormatter.formatValue(getContext(), measurement, measurementSystem, decimals));
            binding.labelText.setText(ValueFormatter.getValueLabel(getContext(), measurement, measurementSystem));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snaps the view to a whole slot, keeps a twelve-slot window and treats its sixth slot as
     * selected. Example: with 30 entries the last index is 29; if high reaches 29.4, low becomes
     * 17, the window is 17 to 29 and the centre is 23. It then rescales the Y axis to that window,
     * maps the centre back to a date, may extend loading backwards, refreshes the summary and
     * reports the range to the parent.
     */
    private void updateChartRange(CombinedChart combined) {
        float low = combined.getLowestVisibleX();
        float high = combined.getHighestVisibleX();
        // Despite its name this is the last slot index, one less than the number of entries.
        int entryCount = combined.getBarData().getEntryCount() - 1;

        Log.d("ChartNew", "entries: " + entryCount + " - low: " + low + " - high: " + high);

        // When the window touches the last slot, it is pulled back so that its start is twelve
        // slots before the end.
        if ((high >= entryCount) || (low >= entryCount)) {
            low = entryCount - 12;
        }
        // Rounding snaps a fractional scroll position to a slot, so 3.6 becomes 4; negative values
        // clamp to 0.
        int lowX = Math.round((low > 0) ? low : 0);

        combined.moveViewToX(lowX);

        int centerLabel = lowX + 6;

        fromIndex = lowX;
        toIndex = lowX + 12;
        Log.d("ChartNew", "from: " + fromIndex + " - to: " + toIndex);
        float tempMax = getMaxValueInRange(fromIndex, toIndex, combined.getBarData().getDataSetByIndex(0));
        float max;
        // A window maximum of 1 or less counts as empty and gets a default scale: 5 for distance,
        // 2000 for the other types.
        if (tempMax > 1) {
            max = AxisScale.niceMaximum(tempMax, binding.chart.getAxisLeft().getLabelCount() - 1);
        } else {
            max = (this.viewType == 2 || this.viewType == 3) ? 5 : 2000;
        }
        combined.getAxisLeft().setAxisMaximum(max);
        // Redrawing and animating only on a change keeps repeated settles at the same scale from
        // replaying the animation.
        if (max != this.yMax) {
            combined.notifyDataSetChanged();
            combined.animateY(500);
        }
        this.yMax = max;
        // Reverse lookup in indexMap: finds the period key whose slot index is the centre slot.
        int key = indexMap.keyAt(indexMap.indexOfValue(centerLabel));

        this.binding.chart.setDragDecelerationFrictionCoef(0.9f);
            selectedDate = CalendarUtils.getCalendarForKey(selectedDate, key, viewMode);
            // Scrolling to a period before the loaded start, while that start is still after
            // createdOn, moves the start back 365 days and asks the loader for the earlier data.
            if (selectedDate.getTimeInMillis() < startDate.getTimeInMillis()
                    && startDate.getTimeInMillis() > createdOn.getTimeInMillis()) {

                startDate.add(Calendar.DAY_OF_YEAR, -365);
                loadDataFor(startDate);
            }

            // update summary
            long startTime = selectedDate.getTimeInMillis();
            // One period unit after the start gives the end for week and month modes; day mode
            // reports the start for both ends.
            Calendar endCal = CalendarUtils.calendarOf(startTime);
            endCal.add(CalendarUtils.getCalendarField(viewMode), 1);

            updateSummary(centerLabel, combined.getCombinedData());

            switch (viewMode) {
                case 0:
                    this.listener3.onViewRangeChanged(viewType, viewMode, startTime, startTime);
                    break;
                case 1:
                    this.listener3.onViewRangeChanged(viewType, viewMode, startTime, endCal.getTimeInMillis());
                    break;
                case 2:
                    this.listener3.onViewRangeChanged(viewType, viewMode, startTime, endCal.getTimeInMillis());
                    break;
            }
    }

    /**
     * Sets every entry's Y to 0 in place, keeping the entries so the x positions, labels and
     * indexMap stay valid.
     */
    private <T extends IBarLineScatterCandleBubbleDataSet> void resetDataSetValues(T dataSet) {
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            entry.setY(0);
        }
    }

    /**
     * Creates one slot per period, from seven units before startMillis (aligned to the first day
     * of the week or the first of the month) up to the end of today plus six units. Each slot gets
     * a bar at 0, a line point at -10, a label and an indexMap key. The result replaces labels and
     * indexMap, so callers must install it in the chart to keep the two in sync.
     */
    private ChartDataHolder buildChartData(long startMillis, int viewMode) {
        ChartDataHolder holder = new ChartDataHolder();
        CombinedData data = new CombinedData();
        labels.clear();
        indexMap.clear();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startMillis);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.add(CalendarUtils.getCalendarField(viewMode), -7);
        if (viewMode == 1) {
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        }
        if (viewMode == 2) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        Calendar endCal = Calendar.getInstance();
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        endCal.set(Calendar.MILLISECOND, 999);
        // Extends the slots six units past today so the view can scroll until today sits in the
        // centre position that updateChartRange reads.
        endCal.add(CalendarUtils.getCalendarField(viewMode), 6);
        long endTime = endCal.getTimeInMillis();
        List<BarEntry> entrySet = new ArrayList<>();
        List<Entry> lineSet = new ArrayList<>();
        SparseArray<Integer> rowSet = new SparseArray<>();

        int entryCount = 0;
        while (cal.getTimeInMillis() < endTime) {
            entrySet.add(new BarEntry((float) entryCount, 0f));
            // -10 lies below the Y-axis minimum of 0 set in configureChart until onDataLoaded
            // writes a value.
            lineSet.add(new Entry((float) entryCount, -10f));
            // The insert position equals the current list size, so this appends and label index
            // matches entry x.
            labels.add(entryCount, CalendarUtils.getLabel(cal, viewMode));
            // Keys are produced in time order, so append adds each key-to-slot pair at the end of
            // the sparse array.
            indexMap.append(CalendarUtils.getIndexKey(cal, viewMode), entryCount);
            cal.add(CalendarUtils.getCalendarField(viewMode), 1);
            entryCount++;
        }
        BarDataSet barSet = new BarDataSet(entrySet, "barDataSet");
        barSet.setColor(barColor);
        barSet.setHighLightColor(highlightColor);
        BarData barData = new BarData(barSet);
        // Bar width is in x units, so each bar takes a fifth of its slot.
        barData.setBarWidth(0.2f); // set custom bar width
        barData.setDrawValues(false);

        LineDataSet maxSet = new LineDataSet(lineSet, "LineSet");
        maxSet.setColor(lineColor);
        maxSet.setLineWidth(3f);
        maxSet.setDrawValues(false);
        maxSet.setDrawCircles(false);
        maxSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        maxSet.setHighlightEnabled(false);
        maxSet.setCubicIntensity(0.18f);

        LineData lineData = new LineData(maxSet);
        // Both data sets go into one CombinedData so the line and bars share the x axis and slot
        // indices.
        data.setData(lineData);
        data.setData(barData);

        holder.data = data;
        return holder;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            Log.d("ChartNew", "onChartGestureStart");

            // Restores the normal deceleration that onChartTranslate may have set to zero to stop
            // the last fling.
            binding.chart.setDragDecelerationFrictionCoef(0.9f);
            gestureEnded = false;

            float x = me.getX();
            float y = me.getY();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // If the settle timer already finished during the drag, the range update it skipped runs
        // now and the flag is consumed.
        gestureEnded = true;
        if (needsRefresh) {
            needsRefresh = false;
            updateChartRange(binding.chart);
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        // Flings are only logged; their deceleration still arrives as translate events.
        Log.d("ChartNewFling", "velocityX: " + velocityX + " velocityY: " + velocityY);
    }


    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        // Velocity is computed in pixels per millisecond (units of 1) from the translate events,
        // including those during deceleration.
        velocityTracker.addMovement(me);
        velocityTracker.computeCurrentVelocity(1);

        needsRefresh = false;
        // Restarting on each translate means the timer finishes only 30 ms after the last
        // movement.
        gestureTimer.cancel();
        gestureTimer.start();
        if (gestureEnded) {
            Log.d("ChartNew", "velocityX: " + velocityTracker.getXVelocity());

            // After the finger lifts, deceleration below 0.1 pixel per millisecond is stopped by
            // zero friction, so the view settles and the timer can finish.
            if (Math.abs(velocityTracker.getXVelocity()) < 0.1f) {
                Log.d("ChartNew", "stopping");
                this.binding.chart.setDragDecelerationFrictionCoef(0);
            }
        }
    }

    /**
     * Wraps the CombinedData returned by buildChartData.
     */
    public static class ChartDataHolder {
        public CombinedData data;
    }

    /**
     * Implemented by the parent fragment; it receives the centred period's start and end in
     * milliseconds, equal in day mode.
     */
    public interface ChartFragmentListener {
        void onViewRangeChanged(int viewType, int viewMode, long startTime, long endTime);
    }

    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments and colors are read here, before onCreateView, so the first configureChart
        // call has the mode, type and colors it needs.
        super.onCreate(savedInstanceState);
        velocityTracker = VelocityTracker.obtain();
        if (getArguments() != null) {
            this.viewMode = getArguments().getInt("ARGS_VIEW_MODE", 1);
            this.viewType = getArguments().getInt("ARGS_VIEW_TYPE", 0);
        }
        loadColors();
        attachListener();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The profile observer below builds the chart and starts the loader only after the profile
        // arrives; tabs and the change subscription are set up at once.
        binding = ResultsChartBinding.inflate(inflater,container,false);

        binding.tabLayout.addOnTabSelectedListener(tabListener);
        binding.setSelectedTab(0);
        this.binding.setChartData(this);
        Context context = getContext();
        UserStorage storage = new UserStorage(context);
        UserService service = new UserService(context, AppVersionConfig.config);

        UserRepository2 repo = new UserRepository2(context, storage, service);
        repo.getUserProfile(false)
                .observe(getViewLifecycleOwner(), new ResourceObserver<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile userProfile) {
                        // Without a profile or creation date, now is used, which the clamp below
                        // turns into 18 months ago. Example: a profile created 3 months ago also
                        // gets 18 months ago, while one created 3 years ago keeps its date.
                        createdOn = Calendar.getInstance();
                        createdOn.setTime((userProfile != null && userProfile.getCreatedOn() != null) ?
                                userProfile.getCreatedOn() : new Date());
                        Calendar limit = Calendar.getInstance();
                        limit.add(Calendar.MONTH, -18);
                        if (createdOn.after(limit)) {
                            createdOn = limit;
                        }

                        // A missing profile falls back to metric units.
                        measurementSystem = (userProfile != null) ? userProfile.getMeasurementSystem() : MeasurementSystemTypes.Metric;
                        binding.setMeasurementSystem(measurementSystem);

                        Log.d("ChartNew", "onActivityCreated mCreatedOn " + DateUtils2.format(createdOn.getTime()));
                        configureChart(binding.chart, createdOn.getTimeInMillis(), viewMode);
                        initLoader(createdOn);
                    }
                });

        setupTabs();
        List<String> actions = new ArrayList<>();
        actions.add("com.solnotor.lorlalia.results");

        // The subscription is tied to the view lifecycle; onDestroyView unregisters the same class
        // and action list.
        LocalChangesManager.INSTANCE
                .registerForChanges(getClass(), actions)
                .observe(getViewLifecycleOwner(), change -> onResultsChanged(change));


        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tracker must not be used after recycle.
        velocityTracker.recycle();
        listener3 = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Must match the class and action list registered in onCreateView for the unregistration
        // to apply.
        List<String> actions = new ArrayList<>();
        actions.add("com.solnotor.lorlalia.results");

        LocalChangesManager.INSTANCE
                .unregisterFromActions(getClass(), actions);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible again, but only after initLoader has requested
        // a first load.
        if (!hidden && loadRequested) {
            refreshChart();
        }
    }

    /**
     * Casts the parent fragment to the listener type; a parent of another type raises a
     * ClassCastException naming it, and no parent leaves listener3 null.
     */
    public void attachListener() {
        try {
            listener3 = (ChartFragmentListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() + " must implement ChartFragmentListener");
        }
    }

    /**
     * Writes loaded totals into the existing slots and then updates the view range. Results for
     * another mode or type are ignored, and nothing happens before the chart has data. Each
     * point's period key goes through indexMap to a slot; SparseIntArray.get returns 0 for a
     * missing key.
     */
    public void onDataLoaded(List<TgDataPoint> dataPoints, int vMode, int vType) {

        Log.d("ChartNew", "onDataLoaded");
        if (viewMode == vMode && viewType == vType) {

            if (binding.chart.getBarData() == null || binding.chart.getLineData() == null) {
                return;
            }
            IBarDataSet barDataSet = binding.chart.getBarData().getDataSetByIndex(0);
            ILineDataSet maxDataSet = binding.chart.getLineData().getDataSetByIndex(0);

            if (vType == 2 || vType == 3) {
                for (TgDataPoint data : dataPoints) {
                    int xIndex = CalendarUtils.getIndexFor(vMode, data);
                    int index = indexMap.get(xIndex);

                    BarEntry barEntry = barDataSet.getEntryForIndex(index);
                    barEntry.setY(CalendarUtils.convertValue(data.getDistance(), measurementSystem));

                    // Line points are written only below the last five slots. Example: with 100
                    // entries, slots 0 to 94 get line values and slots 95 to 99 keep theirs.
                    if (index < barDataSet.getEntryCount() - 5) {
                        Entry maxEntry = maxDataSet.getEntryForIndex(index);
                        maxEntry.setY(CalendarUtils.convertValue(data.getDistance(), measurementSystem));
                    }
                }
            } else {
                for (TgDataPoint data : dataPoints) {
                    int xIndex = CalendarUtils.getIndexFor(vMode, data);
                    int index = indexMap.get(xIndex);

                    BarEntry barEntry = barDataSet.getEntryForIndex(index);
                    // Type 1 uses calories; every other non-distance type uses steps.
                    barEntry.setY(vType == 1 ? data.getCalories() : data.getSteps());

                    if (index < barDataSet.getEntryCount() - 5) {
                        Entry maxEntry = maxDataSet.getEntryForIndex(index);
                        maxEntry.setY(vType == 1 ? data.getCalories() : data.getSteps());
                    }
                }
            }
            updateChartRange(binding.chart);
        }
    }

    /**
     * Installs new data with a fixed twelve-slot visible range, resets the Y maximum to 2000 and
     * scrolls to six slots before the end, so updateSummary shows that slot. selectedDate is not
     * updated here.
     */
    public void setChartData(CombinedData data) {
        this.binding.chartContainer.setVisibility(View.GONE);
        this.binding.chart.clear();
        this.binding.chart.setData(data);
        this.binding.chart.setVisibleXRangeMaximum(12);
        this.binding.chart.setVisibleXRangeMinimum(12);

        int entries = data.getBarData().getEntryCount();

        this.binding.chart.getAxisLeft().setAxisMaximum(2000);
        this.binding.chart.moveViewToX(data.getBarData().getEntryCount() - 6);
        this.binding.chart.setDragDecelerationFrictionCoef(0.9f);
        this.binding.chart.invalidate();

        updateSummary(data.getBarData().getEntryCount() - 6, data);
    }

    /**
     * Restarts the loader for the current type and mode without zeroing the shown values first,
     * unlike refreshChart.
     */
    public void reload() {
        this.reloadData(createdOn, viewType, viewMode);
    }

    /**
     * A repeat of the current type does nothing. Otherwise the slots are kept, since they depend
     * only on viewMode, and the values are zeroed and reloaded.
     */
    @Override
    public void onResult(int viewType) {
        if (viewType == this.viewType) {
            return;
        }

        this.viewType = viewType;
        refreshChart();
    }

    /**
     * Rebuilds the three tabs whose positions map to viewMode 0, 1 and 2. removeAllTabs runs first
     * so repeated calls do not duplicate them. Each tab gets a custom text view, and the first is
     * drawn as selected.
     */
    public void setupTabs() {
        String[] titles = new String[]{
                getString(R.string.common_day),
                getString(R.string.common_week),
                getString(R.string.common_month)};

        selectedTab = null;

        binding.tabLayout.removeAllTabs();
        for (int tabIndex = 0; tabIndex < titles.length; tabIndex++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
            SolnotorTextTabItem tabItem = new SolnotorTextTabItem(requireContext());
            tabItem.setInternalId("tab_id_" + tabIndex);
            tabItem.setTitle(titles[tabIndex]);
            tabItem.setGravity(Gravity.CENTER);
            if (tabIndex == 0) {
                tabItem.setTabSelected(true);
                selectedTab = tabItem;
            } else {
                tabItem.setTabSelected(false);
            }
            binding.tabLayout.getTabAt(tabIndex).setCustomView(tabItem);
        }
    }

    /**
     * On a tab change: stops any fling, moves the highlight to the new tab view, sets viewMode
     * from the position, rebuilds the slots from createdOn and broadcasts the new mode locally. No
     * loader restart happens in this listener.
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            binding.chart.setDragDecelerationFrictionCoef(0);
            if (selectedTab != null) {
                selectedTab.setTabSelected(false);
            }
            selectedTab = (SolnotorTextTabItem) tab.getCustomView();
            if (selectedTab != null) {
                selectedTab.setTabSelected(true);
            }
            switch (tab.getPosition()) {
                case 0:
                    viewMode = 0;
                    break;
                case 1:
                    viewMode = 1;
                    break;
                case 2:
                    viewMode = 2;
                    break;
            }
            Log.d("ChartNew", "modeSelectorListener mCreatedOn " + DateUtils2.format(createdOn.getTime()));
            loadChartEntries(createdOn.getTimeInMillis(), viewMode);

            Intent intent = new Intent("view_mode_changed");
            // Zero never matches a computed maximum, so the next updateChartRange redraws and
            // animates the axis.
            yMax = 0;
            intent.putExtra("ARGS_VIEW_MODE", viewMode);
            //send broadcast
            LocalBroadcastManager.getInstance(ChartFragment.this.getContext()).sendBroadcast(intent);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

    };

    /**
     * Builds a TrendsLoader from the bundle written by initLoader or reloadData and keeps it in
     * viewModel; finished results are applied only when the loader marks them as changed.
     */
    private LoaderManager.LoaderCallbacks<TrendsLoader.TrendsResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<TrendsLoader.TrendsResult>() {

        @Override
        public Loader<TrendsLoader.TrendsResult> onCreateLoader(int id, Bundle args) {
            Log.d("ChartNew", "onCreateLoader");
            long from = args.getLong("from");
            long to = args.getLong("to");
            int viewMode = args.getInt("ARGS_VIEW_MODE");
            int viewType = args.getInt("ARGS_VIEW_TYPE");
            boolean force = args.getBoolean("force", false);
            viewModel = new TrendsLoader(getContext(), from, to, viewMode, viewType, force);
            return viewModel;
        }

        @Override
        public void onLoadFinished(Loader<TrendsLoader.TrendsResult> loader, TrendsLoader.TrendsResult result) {
            Log.d("ChartNew", "onLoadFinished");
            if (result.changed) {
                // The loader's start date becomes the new lower bound that updateChartRange
                // compares against when scrolling back.
                startDate = result.date;
                onDataLoaded(result.dataPoints, result.viewMode, result.activityType);
            }
        }

        @Override
        public void onLoaderReset(Loader<TrendsLoader.TrendsResult> loader) {
            Log.d("ChartNew", "onLoaderReset");
        }
    };
}
