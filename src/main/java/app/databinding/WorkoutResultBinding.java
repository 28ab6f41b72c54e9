/*
 * Binds the workout result screen to twelve variables: six Booleans, four texts, an icon URL and a
 * click listener. Each setter stores its value, ORs in its own dirty bit (0x1 through 0x800) and
 * requests a rebind; invalidateAll sets 0x1000, which every mask in executeBindings also tests.
 * executeBindings snapshots and clears the flags under the lock, derives booleans from the Boolean
 * fields and updates only the views whose mask matches. The subtitle's visibility depends on both
 * chartSelected and workoutVisible, so a change to either reaches it through bit 0x4000, added
 * during the pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;
import com.solnotor.lorlalia.support.view.TrainingIntensityView;
import com.solnotor.lorlalia.ui.chart.hr.bar.HRBarChartView;
import com.solnotor.lorlalia.ui.chart.hr.box.HRInfoBoxView;
import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView;
import com.solnotor.lorlalia.widget.ChartSelectorWidget;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class WorkoutResultBinding extends BaseWorkoutResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 13–28 are found by id; slots 0–12 come from binding tags on views the layout binds
        // directly, and 29 is the total slot count.
        viewIdMap.put(R.id.race_layout, 13);
        viewIdMap.put(R.id.toolbar, 14);
        viewIdMap.put(R.id.info, 15);
        viewIdMap.put(R.id.hr_training_icon, 16);
        viewIdMap.put(R.id.mapOsmContainerView, 17);
        viewIdMap.put(R.id.date, 18);
        viewIdMap.put(R.id.display_physical_property, 19);
        viewIdMap.put(R.id.icon_exe, 20);
        viewIdMap.put(R.id.result_details_exercises, 21);
        viewIdMap.put(R.id.training_intensity_widget, 22);
        viewIdMap.put(R.id.charts, 23);
        viewIdMap.put(R.id.hr_workout_chart, 24);
        viewIdMap.put(R.id.hrChartView, 25);
        viewIdMap.put(R.id.hrInfoBoxView, 26);
        viewIdMap.put(R.id.hrBandsView, 27);
        viewIdMap.put(R.id.delete, 28);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LorlaLiaTextView caloriesText;
    @NonNull
    private final LorlaLiaTextView dateText;
    @NonNull
    private final LorlaLiaTextView durationText;
    @NonNull
    private final LinearLayout exercisesContainer;
    @NonNull
    private final LorlaLiaTextView heartRateText;

    /**
     * Bit layout: 0x1 available, 0x2 workoutVisible, 0x4 clickListener, 0x8 summaryText, 0x10
     * heartRateVisible, 0x20 chartSelected, 0x40 statusText, 0x80 subtitle, 0x100 title, 0x200
     * raceVisible, 0x400 iconUrl, 0x800 exercisesVisible and 0x1000 full rebind; 0x2000 and 0x4000
     * exist only in the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    public WorkoutResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includes, viewIdMap));
    }
    /**
     * The base constructor receives slots 2, 3, 8 and 10–28 in the order its parameters take them.
     */
    private WorkoutResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ChartSelectorWidget) bindings[23]
            , (LinearLayout) bindings[2]
            , (LorlaLiaTextView) bindings[18]
            , (LorlaLiaTextView) bindings[28]
            , (RelativeLayout) bindings[8]
            , (LinearLayout) bindings[19]
            , (HRBarChartView) bindings[27]
            , (HRLineChartView) bindings[25]
            , (HRInfoBoxView) bindings[26]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[24]
            , (RelativeLayout) bindings[10]
            , (ImageView) bindings[20]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[15]
            , (FrameLayout) bindings[17]
            , (RelativeLayout) bindings[12]
            , (View) bindings[13]
            , (LorlaLiaTextView) bindings[21]
            , (LorlaLiaButton) bindings[11]
            , (Toolbar) bindings[14]
            , (TrainingIntensityView) bindings[22]
            );
        // Clearing each bound view's tag removes the marker mapBindings found it by.
        this.chartSelector.setTag(null);
        this.divider.setTag(null);
        this.bottomLayout.setTag(null);
        this.iconImage.setTag(null);
        // The binding keeps its own references to the root, the scroll view, four text views and
        // the exercises container, taken from slots 0, 1, 4–7 and 9.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.durationText = (LorlaLiaTextView) bindings[4];
        this.durationText.setTag(null);
        this.heartRateText = (LorlaLiaTextView) bindings[5];
        this.heartRateText.setTag(null);
        this.dateText = (LorlaLiaTextView) bindings[6];
        this.dateText.setTag(null);
        this.caloriesText = (LorlaLiaTextView) bindings[7];
        this.caloriesText.setTag(null);
        this.exercisesContainer = (LinearLayout) bindings[9];
        this.exercisesContainer.setTag(null);
        this.timeRangeLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Created lazily on the first pass with a non-null listener and reused afterwards, so the
     * three clickable views keep one listener object.
     */
    private ClickDelegate clickDelegate;
    @Override
    public void setClickListener(@Nullable View.OnClickListener value) {
        this.clickListener = value;
        synchronized(this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setAvailable(@Nullable Boolean value) {
        this.available = value;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setHeartRateVisible(@Nullable Boolean value) {
        this.heartRateVisible = value;
        synchronized(this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setIconUrl(@Nullable String value) {
        this.iconUrl = value;
        synchronized(this) {
            this.dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String value) {
        this.subtitle = value;
        synchronized(this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setWorkoutVisible(@Nullable Boolean value) {
        this.workoutVisible = value;
        synchronized(this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setRaceVisible(@Nullable Boolean value) {
        this.raceVisible = value;
        synchronized(this) {
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setChartSelected(@Nullable Boolean value) {
        this.chartSelected = value;
        synchronized(this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setExercisesVisible(@Nullable Boolean value) {
        this.exercisesVisible = value;
        synchronized(this) {
            this.dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setStatusText(@Nullable String value) {
        this.statusText = value;
        synchronized(this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String value) {
        this.title = value;
        synchronized(this) {
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setSummaryText(@Nullable String value) {
        this.summaryText = value;
        synchronized(this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a setter that runs during this pass
        // sets its bit again and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean available = this.available;
        Boolean workoutVisible = this.workoutVisible;
        View.OnClickListener clickListener = this.clickListener;
        String summaryText = this.summaryText;
        Boolean heartRateVisible = this.heartRateVisible;
        Boolean chartSelected = this.chartSelected;
        String statusText = this.statusText;
        String subtitle = this.subtitle;
        String title = this.title;
        Boolean raceVisible = this.raceVisible;
        String iconUrl = this.iconUrl;
        Boolean exercisesVisible = this.exercisesVisible;
        // Stays false unless chartSelected is TRUE in this pass.
        boolean subtitleVisible = false;
        // A mask such as 0x1001 means this variable or a full rebind; when it does not match, the
        // value stays false and its view is not touched. Null counts as false.
        boolean availableValue = (dirtyFlags & 0x1001L) != 0
            && available == Boolean.TRUE;
        boolean workoutVisibleValue = (dirtyFlags & 0x1002L) != 0
            && workoutVisible == Boolean.TRUE;
        ClickDelegate clickListenerDelegate = null;
        // With a null listener clickListenerDelegate stays null, so a matching pass clears the
        // listeners on the three views.
        if ((dirtyFlags & 0x1004L) != 0 && clickListener != null) {
            if (this.clickDelegate == null) {
                this.clickDelegate = new ClickDelegate();
            }
            clickListenerDelegate = this.clickDelegate.setListener(clickListener);
        }
        boolean heartRateVisibleValue = (dirtyFlags & 0x1010L) != 0
            && heartRateVisible == Boolean.TRUE;
        boolean chartSelectedValue = false;
        // Example: setChartSelected(TRUE) alone leaves 0x20; 0x20 & 0x1022 is nonzero, so
        // chartSelectedValue is true and 0x4000 is added to the local flags.
        if ((dirtyFlags & 0x1022L) != 0) {
            chartSelectedValue = chartSelected == Boolean.TRUE;
            if ((dirtyFlags & 0x1022L) != 0) {
                if (chartSelectedValue) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        // raceVisible drives the divider's visibility, and exercisesVisible the exercises
        // container's.
        boolean raceVisibleValue = (dirtyFlags & 0x1200L) != 0
            && raceVisible == Boolean.TRUE;
        boolean exercisesVisibleValue = (dirtyFlags & 0x1800L) != 0
            && exercisesVisible == Boolean.TRUE;
        // workoutVisibleValue is false when 0x2 and 0x1000 are clear, so it is recomputed here.
        // Continuing the example, workoutVisible TRUE makes it true and the subtitle visible,
        // while 0x4020 & 0x1002 is zero, so the scroll view is left alone.
        if ((dirtyFlags & 0x4000L) != 0) {
            workoutVisibleValue = workoutVisible == Boolean.TRUE;
        }
        // the subtitle is shown only when the chart is selected and the workout is visible
        if ((dirtyFlags & 0x1022L) != 0 && chartSelectedValue) {
            subtitleVisible = workoutVisibleValue;
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            this.divider.setOnClickListener(clickListenerDelegate);
            this.bottomLayout.setOnClickListener(clickListenerDelegate);
            this.subtitleText.setOnClickListener(clickListenerDelegate);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            ViewBindings.setVisibleIfTrue(this.divider, raceVisibleValue);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // ViewBindings.loadImageOrPlaceholder gets the URL and a placeholder drawable resolved
            // through the icon's context; a null iconUrl is passed through as is.
            ViewBindings.loadImageOrPlaceholder(this.iconImage, iconUrl, AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231070));
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // The whole scroll view's visibility follows workoutVisible only; chartSelected does
            // not affect it.
            ViewBindings.setVisibleIfTrue(this.scrollView, workoutVisibleValue);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            // Text sources: title goes to durationText, summaryText to heartRateText and
            // statusText to dateText, while heartRateVisible drives caloriesText's visibility.
            TextViewBindingAdapter.setText(this.durationText, title);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            TextViewBindingAdapter.setText(this.heartRateText, summaryText);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, statusText);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            ViewBindings.setVisibleIfTrue(this.caloriesText, heartRateVisibleValue);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            ViewBindings.setVisibleIfTrue(this.exercisesContainer, exercisesVisibleValue);
        }
        // timeRangeLayout's visibility comes from available, the variable with bit 0x1.
        if ((dirtyFlags & 0x1001L) != 0) {
            ViewBindings.setVisibleIfTrue(this.timeRangeLayout, availableValue);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // Tested with 0x1022 rather than 0x80, so setting only the subtitle text updates the text
        // but not its visibility.
        if ((dirtyFlags & 0x1022L) != 0) {
            ViewBindings.setVisibleIfTrue(this.subtitleText, subtitleVisible);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Nonzero until a pass clears the flags; setters and invalidateAll set bits again.
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x1000 matches every mask and the next pass applies
            // all twelve variables and recomputes the subtitle's visibility.
            this.dirtyFlags = 0x1000L;
        }
        requestRebind();
    }
    /**
     * Forwards each click to the listener last given to setListener; setListener returns null for
     * a null listener, so no delegate is installed.
     */
    public static class ClickDelegate implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener delegate;

        public ClickDelegate setListener(android.view.View.OnClickListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.delegate.onClick(view);
        }
    }
}
