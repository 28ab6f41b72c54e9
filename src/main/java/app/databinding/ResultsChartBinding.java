/*
 * Abstract binding base for the fragment_new_results_chart layout. It holds three variables (the
 * chart data listener, the measurement system and the selected tab) that subclasses set through
 * the abstract setters. The constructor keeps the chart, its container, text views, tab layout and
 * four included ImageTextItemBinding tabs as public fields. The static inflate methods build a
 * binding for the layout through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.results.ResultListener;
import com.google.android.material.tabs.TabLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.results.chart.CombinedChartVerticalLine;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

public abstract class ResultsChartBinding extends ViewDataBinding {
  protected ResultListener chartData;

  protected MeasurementSystemTypes measurementSystem;

  /**
   * Holds 0 until setSelectedTab is called, since an int field cannot be null.
   */
  protected int selectedTab;

  /**
   * Each tab is a nested binding for an included layout, so its own views are reached through it
   * rather than directly.
   */
  @NonNull
  public final ImageTextItemBinding tabDay;

  @NonNull
  public final ImageTextItemBinding tabWeek;

  @NonNull
  public final ImageTextItemBinding tabMonth;

  @NonNull
  public final ImageTextItemBinding tabYear;

  @NonNull
  public final CombinedChartVerticalLine chart;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final SolnotorTextView titleText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SolnotorTextView valueText;

  @NonNull
  public final SolnotorTextView labelText;

  protected ResultsChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextItemBinding tabDay, ImageTextItemBinding tabWeek, ImageTextItemBinding tabMonth,
      ImageTextItemBinding tabYear, CombinedChartVerticalLine chart, FrameLayout chartLoader,
      LinearLayout chartContainer, SolnotorTextView titleText, TabLayout tabLayout,
      LinearLayout tabContainer, SolnotorTextView valueText, SolnotorTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabDay = tabDay;
    this.tabWeek = tabWeek;
    this.tabMonth = tabMonth;
    this.tabYear = tabYear;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.titleText = titleText;
    this.tabLayout = tabLayout;
    this.valueText = valueText;
    this.labelText = labelText;
  }

  public abstract void setChartData(@Nullable ResultListener chartData);

  public abstract void setMeasurementSystem(@Nullable MeasurementSystemTypes measurementSystem);

  public abstract void setSelectedTab(int selectedTab);

  public static ResultsChartBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component; the deprecated four-argument overload does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultsChartBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    // The returned binding is cast, so the binding class registered for this layout must extend
    // ResultsChartBinding.
    return (ResultsChartBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_results_chart, root, attachToRoot, _bindingComponent);
  }
}
