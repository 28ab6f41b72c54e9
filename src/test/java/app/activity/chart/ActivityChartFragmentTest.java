package app.activity.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityRecord;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.FragmentChartIndoorBinding;
import testsupport.AppTestRunner;
import testsupport.DialogHostActivity;

/**
 * Job #80, the chart of a done cardio exercise: the recorded power samples are drawn, and the
 * average shown is the one the machine reported for the exercise (its AvgPower done property)
 * rather than the one worked out from the samples; the maximum, which the exercise doesn't
 * report, comes from the samples.
 */
@RunWith(AppTestRunner.class)
public class ActivityChartFragmentTest {

    private static final String RECORD = "{\"analitics\":{"
            + "\"descriptor\":[{\"i\":0,\"pr\":{\"physicalProperty\":\"Power\",\"unitOfMeasure\":\"Watt\"}}],"
            + "\"samples\":[{\"t\":10,\"vs\":[100.0]},{\"t\":20,\"vs\":[200.0]},{\"t\":30,\"vs\":[312.0]}]}}";
    private static final String EXERCISE = "{\"doneProperties\":["
            + "{\"physicalProperty\":\"AvgPower\",\"displayValue\":250.0,\"value\":250.0,\"unitOfMeasure\":\"Watt\"}]}";

    @Test
    public void drawsTheSamplesWithTheReportedAverageAndTheSampledMaximum() {
        ActivityRecord record = new Gson().fromJson(RECORD, ActivityRecord.class);
        WorkoutPhysicalActivity exercise = new Gson().fromJson(EXERCISE, WorkoutPhysicalActivity.class);
        assertTrue(ActivityChartFragment.isTrackedProperty(record.getAnalytics().getDescriptor().get(0)));

        ActivityChartFragment fragment = ActivityChartFragment.newInstance(exercise, record.getAnalytics().getDescriptor().get(0), record);
        DialogHostActivity host = DialogHostActivity.start();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        FragmentChartIndoorBinding binding = androidx.databinding.DataBindingUtil.bind(fragment.getView());
        String average = binding.avgUom.getText().toString();
        String maximum = binding.maxUom.getText().toString();
        assertTrue(average, average.startsWith("250"));
        assertTrue(maximum, maximum.startsWith("312"));

        LineChart chart = binding.chart;
        assertEquals(1, chart.getData().getDataSetCount());
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(312f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.01f);
        assertEquals(30f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getX(), 0.01f);
    }
}
