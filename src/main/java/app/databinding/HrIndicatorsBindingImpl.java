/*
 * Binds a heart-rate panel: a text view showing the current rate above five included indicator
 * rows, one for each colored band. Setters mark dirty bits and request a rebind. executeBindings
 * then writes the text, and on a full pass it gives each indicator its position and band color.
 * After that, each indicator's own bindings run right away, so the panel and its children refresh
 * in one pass. invalidateAll and hasPendingBindings pass on to the five child bindings, so a
 * pending change in any indicator counts as pending work for the whole panel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class HrIndicatorsBindingImpl extends HrIndicatorsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The five indicator layouts sit inside the view at slot 2 (the zones container) and fill
    // slots 3 to 7. The size of 8 covers slots 0 to 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(2, new String[] {"hr_indicator_item", "hr_indicator_item", "hr_indicator_item", "hr_indicator_item", "hr_indicator_item"}, new int[] {3, 4, 5, 6, 7}, new int[] {R.layout.hr_indicator_item, R.layout.hr_indicator_item, R.layout.hr_indicator_item, R.layout.hr_indicator_item, R.layout.hr_indicator_item});
    sViewsWithIds = null;
  }
  // views
  private final LinearLayout root;
  private final LorlaLiaTextView heartRateText;
  private final LinearLayout zonesContainer;
  private final IndicatorBaseBinding blueIndicator;
  private final IndicatorBaseBinding greenIndicator;
  private final IndicatorBaseBinding yellowIndicator;
  private final IndicatorBaseBinding orangeIndicator;
  private final IndicatorBaseBinding redIndicator;

  public HrIndicatorsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 8 must stay in step with the include slots above; slot 7 is the last indicator.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HrIndicatorsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.heartRateText = (LorlaLiaTextView) bindings[1];
    this.heartRateText.setTag(null);
    this.zonesContainer = (LinearLayout) bindings[2];
    this.zonesContainer.setTag(null);
    this.blueIndicator = (IndicatorBaseBinding) bindings[3];
    // Registering each child binding ties its rebinds to this parent's lifecycle, so the child is
    // rebound along with the panel.
    setContainedBinding(this.blueIndicator);
    this.greenIndicator = (IndicatorBaseBinding) bindings[4];
    setContainedBinding(this.greenIndicator);
    this.yellowIndicator = (IndicatorBaseBinding) bindings[5];
    setContainedBinding(this.yellowIndicator);
    this.orangeIndicator = (IndicatorBaseBinding) bindings[6];
    setContainedBinding(this.orangeIndicator);
    this.redIndicator = (IndicatorBaseBinding) bindings[7];
    setContainedBinding(this.redIndicator);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 alone selects a full pass, because the text check (0x5), the setup check (0x4) and
      // the index check (0x6) all include it.
      dirtyFlags = 0x4L;
    }
    // The children have to be invalidated as well; otherwise their executeBindingsOn calls below
    // would find nothing pending after a reset.
    blueIndicator.invalidateAll();
    greenIndicator.invalidateAll();
    yellowIndicator.invalidateAll();
    orangeIndicator.invalidateAll();
    redIndicator.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The checks stop at the first child with pending work, so later children are not queried once
    // one is found.
    if (blueIndicator.hasPendingBindings()) {
        return true;
    }
    if (greenIndicator.hasPendingBindings()) {
        return true;
    }
    if (yellowIndicator.hasPendingBindings()) {
        return true;
    }
    if (orangeIndicator.hasPendingBindings()) {
        return true;
    }
    if (redIndicator.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setMaxHeartRate(int maxHeartRate) {
    this.maxHeartRate = maxHeartRate;
    synchronized(this) {
      // The lock keeps this change from racing with executeBindings, which reads and clears the
      // mask.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setHeartRate(int heartRate) {
    this.heartRate = heartRate;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int heartRate = this.heartRate;
    String heartRateValueOf = null;
    int maxHeartRate = this.maxHeartRate;
    // Runs when heartRate changed (0x1) or on a full pass (0x4). For example, setHeartRate(72)
    // sets 0x1, and 0x1 & 0x5 is nonzero, so the text becomes "72".
    if ((dirtyFlags & 0x5L) != 0) {

      heartRateValueOf = java.lang.String.valueOf(heartRate);
    }

      if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.heartRateText, heartRateValueOf);
    }
      // Positions 1 to 5 and band colors are constant, so they are set only on a full pass and not
      // on each heart-rate update.
      if ((dirtyFlags & 0x4L) != 0) {

          blueIndicator.setPosition(1);
        blueIndicator.setColor(getColorFromResource(getRoot(), R.color.hr_band_blue));
          greenIndicator.setPosition(2);
        greenIndicator.setColor(getColorFromResource(getRoot(), R.color.hr_band_green));
          yellowIndicator.setPosition(3);
        yellowIndicator.setColor(getColorFromResource(getRoot(), R.color.hr_band_yellow));
          orangeIndicator.setPosition(4);
        orangeIndicator.setColor(getColorFromResource(getRoot(), R.color.hr_band_orange));
          redIndicator.setPosition(5);
        redIndicator.setColor(getColorFromResource(getRoot(), R.color.hr_band_red));
    }
      // Each child receives the same maxHeartRate value through setSelectedIndex, and only when
      // that value changed (0x2) or on a full pass.
      if ((dirtyFlags & 0x6L) != 0) {

          blueIndicator.setSelectedIndex(maxHeartRate);
          greenIndicator.setSelectedIndex(maxHeartRate);
          yellowIndicator.setSelectedIndex(maxHeartRate);
          orangeIndicator.setSelectedIndex(maxHeartRate);
          redIndicator.setSelectedIndex(maxHeartRate);
    }
    // Runs each child's pending bindings at once, in this order, so the values set above reach the
    // indicator views in the same frame.
    executeBindingsOn(blueIndicator);
    executeBindingsOn(greenIndicator);
    executeBindingsOn(yellowIndicator);
    executeBindingsOn(orangeIndicator);
    executeBindingsOn(redIndicator);
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): heartRate
      flag 1 (0x2L): maxHeartRate
      flag 2 (0x4L): null
    flag mapping end*/
}
