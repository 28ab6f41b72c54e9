/*
 * Binds the results chart header, whose four included tab layouts each show an icon, a title,
 * colors and the shared chart data. Each of the three setters stores its value, sets a dirty bit
 * (chartData 0x10, measurementSystem 0x20, selectedTab 0x40) and requests a rebind. invalidateAll
 * sets 0x80, which every mask includes. executeBindings copies and clears the flags, updates only
 * the tab properties whose inputs changed, and then runs each tab's own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.results.chart.CombinedChartVerticalLine;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import app.results.ResultListener;

public class ResultsChartBinding2 extends ResultsChartBinding {
  private static final IncludedLayouts sIncludes = new IncludedLayouts(14);

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final RelativeLayout root;

  private final LinearLayout chartContainer2;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ResultsChartBinding2(DataBindingComponent bindingComponent, View root) {
    // 14 slots: root at 0, the chart container at 1, the included tabs at 2 to 5 and the views
    // with ids at 6 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  @Override
  public void setChartData(ResultListener chartData) {
    this.chartData = chartData;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    // Notifies observers of this property's id before scheduling the rebind.
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setMeasurementSystem(MeasurementSystemTypes measurementSystem) {
    this.measurementSystem = measurementSystem;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  public void setSelectedTab(int selectedTab) {
    this.selectedTab = selectedTab;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(76);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and cleared under the lock. A setter that runs during this pass
      // therefore sets a fresh bit and schedules another pass, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    final ResultListener chartData = this.chartData;
    MeasurementSystemTypes measurementSystem = this.measurementSystem;
    final int selectedTab = this.selectedTab;
    // Each mask pairs one input's bit with 0x80: 0xa0 for the measurement system, 0x90 for chart
    // data, 0x80 alone for the fixed icons and titles, and 0xc0 for the selected tab. For example,
    // setSelectedTab(2) leaves the flags at 0x40, so only the 0xc0 block runs and each tab gets
    // primary color 2.
    long dirtyFlagsAndView1and2 = dirtyFlags & 0xa0L;
    long dirtyFlagsAndView1and22 = dirtyFlags & 0x90L;
    long dirtyFlagsAndView1and23 = dirtyFlags & 0x80L;
    String isMeasurementSystemUsStandardGetStringRViewGetContextResourcesGetStringRStringPhysicalPropertyHdistanceUmUsRStringPhysicalPropertyHdistanceUmMetric =
        null;
    long dirtyFlagsAndView1and24 = dirtyFlags & 0xc0L;
    boolean isMeasurementSystemUsStandard = false;
    if (dirtyFlagsAndView1and2 != 0) {

      // Because the constant is on the left of equals, a null measurement system counts as not US
      // standard and the metric distance unit is used.
      isMeasurementSystemUsStandard =
          MeasurementSystemTypes.UsStandard.equals(measurementSystem);
      if (dirtyFlagsAndView1and2 != 0) {
        if (isMeasurementSystemUsStandard) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }


      isMeasurementSystemUsStandardGetStringRViewGetContextResourcesGetStringRStringPhysicalPropertyHdistanceUmUsRStringPhysicalPropertyHdistanceUmMetric =
          ((isMeasurementSystemUsStandard) ? getRoot().getResources().getString(
              R.string.physical_property_hdistance_um_us) : getRoot().getResources().getString(
              R.string.physical_property_hdistance_um_metric));
    }

    if (dirtyFlagsAndView1and23 != 0) {
      // No setter sets 0x80, so this block runs only after invalidateAll. The icons, the calories
      // and moves titles and the fixed secondary colors are applied once per invalidation.
      tabDay.setIcon(AppCompatResources.getDrawable(getRoot().getContext(),
          R.drawable.icon_calories_results));
      tabDay.setTitle(getRoot().getResources().getString(
          R.string.physical_property_calories_um));
      tabDay.setSecondaryColor(1);
      // tabWeek and tabYear get no fixed title here; their distance-unit titles come from the 0xa0
      // blocks below.
      tabWeek.setIcon(AppCompatResources.getDrawable(getRoot().getContext(),
          R.drawable.ic_cycling_distance));
      tabWeek.setSecondaryColor(3);
      tabMonth.setIcon(AppCompatResources.getDrawable(getRoot().getContext(),
          R.drawable.ic_icon_moves_results));
      tabMonth.setTitle(getRoot().getResources().getString(
          R.string.common_moves));
      tabMonth.setSecondaryColor(0);
      tabYear.setIcon(AppCompatResources.getDrawable(getRoot().getContext(),
          R.drawable.icon_running_distance_results));
      tabYear.setSecondaryColor(2);
      }
    if (dirtyFlagsAndView1and22 != 0) {
      // All four tabs receive the same ResultListener, and a null chartData is passed on
      // unchanged.
      tabDay.setItem(chartData);
      tabWeek.setItem(chartData);
      tabMonth.setItem(chartData);
      tabYear.setItem(chartData);
    }
    if (dirtyFlagsAndView1and24 != 0) {
      tabDay.setPrimaryColor(selectedTab);
      tabWeek.setPrimaryColor(selectedTab);
      tabMonth.setPrimaryColor(selectedTab);
      tabYear.setPrimaryColor(selectedTab);
    }
    // Runs under the same 0xa0 mask as the unit lookup above, so the title here is always the
    // string computed in that block.
    if ((dirtyFlags & 0xa0L) != 0) {
      tabWeek.setTitle(isMeasurementSystemUsStandardGetStringRViewGetContextResourcesGetStringRStringPhysicalPropertyHdistanceUmUsRStringPhysicalPropertyHdistanceUmMetric);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      tabYear.setTitle(isMeasurementSystemUsStandardGetStringRViewGetContextResourcesGetStringRStringPhysicalPropertyHdistanceUmUsRStringPhysicalPropertyHdistanceUmMetric);
    }
    // The included bindings run after the parent's updates, so in this same pass they bind the
    // items and colors just set.
    executeBindingsOn(this.tabMonth);
    executeBindingsOn(this.tabDay);
    executeBindingsOn(this.tabYear);
    executeBindingsOn(this.tabWeek);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A tab with its own pending changes keeps this binding pending even when its own flags are
    // zero.
    if (tabMonth.hasPendingBindings()) {
      return true;
    }
    if (tabDay.hasPendingBindings()) {
      return true;
    }
    if (tabYear.hasPendingBindings()) {
      return true;
    }
    if (tabWeek.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x80L;
    }
    // Each tab is invalidated too, so every tab rebinds fully on the next pass along with the
    // parent.
    tabMonth.invalidateAll();
    tabDay.invalidateAll();
    tabYear.invalidateAll();
    tabWeek.invalidateAll();
    requestRebind();
  }

  private ResultsChartBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 to 5 hold the included tab bindings, passed in the order 3, 5, 2, 4 that the
    // superclass constructor's parameters take.
    super(bindingComponent, root, 4, (ImageTextItemBinding) bindings[3], (ImageTextItemBinding) bindings[5],
        (ImageTextItemBinding) bindings[2], (ImageTextItemBinding) bindings[4],
        (CombinedChartVerticalLine) bindings[8], (FrameLayout) bindings[6],
        (LinearLayout) bindings[7], (SolnotorTextView) bindings[10], (TabLayout) bindings[13],
        (LinearLayout) bindings[9], (SolnotorTextView) bindings[11],
        (SolnotorTextView) bindings[12]);
    setContainedBinding(tabDay);
    setContainedBinding(tabWeek);
    setContainedBinding(tabMonth);
    setContainedBinding(tabYear);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.chartContainer2 = (LinearLayout) bindings[1];
    this.chartContainer2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {
    // Inside slot 1, the four tab layouts fill slots 2 to 5, and each is inflated from
    // button_type_results.
    sIncludes.setIncludes(1, new String[]{"button_type_results", "button_type_results", "button_type_results", "button_type_results"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.button_type_results, R.layout.button_type_results, R.layout.button_type_results, R.layout.button_type_results});

    sViewsWithIds.put(R.id.chart_container, 6);
    sViewsWithIds.put(R.id.progress_bar_container, 7);
    sViewsWithIds.put(R.id.chart, 8);
    sViewsWithIds.put(R.id.range_text_container, 9);
    sViewsWithIds.put(R.id.range_date, 10);
    sViewsWithIds.put(R.id.range_value, 11);
    sViewsWithIds.put(R.id.range_value_unit, 12);
    sViewsWithIds.put(R.id.range_selector, 13);
  }
}
