/*
 * Abstract data-binding base for a workout result screen. It exposes chart, header, legend and
 * bottom-area views as public final fields. It also declares protected values, mostly Strings and
 * Booleans plus a click listener, that subclasses receive through the abstract setters. The chart
 * views, info box and intensity view are the app's own widget types and are reached directly
 * through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.view.TrainingIntensityView;
import com.solnotor.lorlalia.ui.chart.hr.bar.HRBarChartView;
import com.solnotor.lorlalia.ui.chart.hr.box.HRInfoBoxView;
import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView;
import com.solnotor.lorlalia.widget.ChartSelectorWidget;

public abstract class BaseWorkoutResultBinding extends ViewDataBinding {

    public final ChartSelectorWidget chartSelector;

    public final LinearLayout chartContainer;

    public final LorlaLiaTextView titleText;

    public final LorlaLiaTextView subtitleText;

    public final RelativeLayout barChartLayout;

    public final LinearLayout lineChartLayout;

    public final HRBarChartView barChart;

    public final HRLineChartView lineChart;

    public final HRInfoBoxView infoBox;

    public final ImageView iconImage;

    public final LinearLayout legendLayout;

    public final RelativeLayout bottomLayout;

    public final ImageView arrowImage;

    public final RelativeLayout timeRangeLayout;

    public final View divider;

    public final LorlaLiaTextView hintText;

    public final LorlaLiaButton actionButton;

    public final Toolbar toolbar;

    public final TrainingIntensityView intensityView;

    protected String iconUrl;

    protected String statusText;

    protected String summaryText;

    /**
     * Boolean wrappers rather than primitives, so an unset value is null, which is distinct from
     * false; how null is shown is up to the subclass.
     */
    protected Boolean available;

    protected Boolean heartRateVisible;

    protected String title;

    protected String subtitle;

    protected Boolean workoutVisible;

    protected Boolean raceVisible;

    protected Boolean chartSelected;

    protected Boolean exercisesVisible;

    protected View.OnClickListener clickListener;

    /**
     * Arguments are positional. Many share a type, such as RelativeLayout, LinearLayout, ImageView
     * and LorlaLiaTextView, so a swapped pair still compiles and binds the wrong view.
     */
    protected BaseWorkoutResultBinding(final Object bindingComponent, final View root, final int mLocalFieldId, final ChartSelectorWidget chartSelectorWidgetParam, final LinearLayout chartContainerParam, final LorlaLiaTextView titleParam, final LorlaLiaTextView subtitleParam, final RelativeLayout barChartLayoutParam, final LinearLayout lineChartLayoutParam, final HRBarChartView barChartParam, final HRLineChartView lineChartParam, final HRInfoBoxView infoBoxParam, final ImageView iconImageParam, final LinearLayout legendLayoutParam, final RelativeLayout layoutParam, final ImageView imageParam, final ImageView imgArrowParam, final LinearLayout chartTypeContainerParam, final FrameLayout optionsFrameParam, final RelativeLayout chartSelectorLayoutParam, final View dividerParam, final LorlaLiaTextView hintParam, final LorlaLiaButton actionButtonParam, final Toolbar toolbarParam, final TrainingIntensityView intensityViewParam) {
        super(bindingComponent, root, mLocalFieldId);

        // Some field names differ from their parameter names: bottomLayout takes layoutParam,
        // arrowImage takes imgArrowParam, and timeRangeLayout takes chartSelectorLayoutParam.
        chartSelector = chartSelectorWidgetParam;
        chartContainer = chartContainerParam;
        titleText = titleParam;
        subtitleText = subtitleParam;
        barChartLayout = barChartLayoutParam;
        lineChartLayout = lineChartLayoutParam;
        // The bar and line charts each sit in their own container, barChartLayout and
        // lineChartLayout, which are exposed as well.
        barChart = barChartParam;
        lineChart = lineChartParam;
        infoBox = infoBoxParam;
        iconImage = iconImageParam;
        legendLayout = legendLayoutParam;
        bottomLayout = layoutParam;
        arrowImage = imgArrowParam;
        timeRangeLayout = chartSelectorLayoutParam;
        divider = dividerParam;
        hintText = hintParam;
        actionButton = actionButtonParam;
        toolbar = toolbarParam;
        intensityView = intensityViewParam;
    }

    /**
     * Each abstract setter pairs with the protected value of the same name declared above.
     */
    public abstract void setClickListener(final View.OnClickListener clickListener);

    public abstract void setAvailable(final Boolean available);

    public abstract void setHeartRateVisible(final Boolean heartRateVisible);

    public abstract void setIconUrl(final String iconUrl);

    public abstract void setStatusText(final String statusText);

    public abstract void setWorkoutVisible(final Boolean workoutVisible);

    public abstract void setRaceVisible(final Boolean raceVisible);

    public abstract void setChartSelected(final Boolean chartSelected);

    public abstract void setExercisesVisible(final Boolean exercisesVisible);

    public abstract void setSummaryText(final String summaryText);

    public abstract void setTitle(final String title);

    public abstract void setSubtitle(final String subtitle);
}
