/*
 * Abstract binding for a layout with a pager, a tab layout and a toolbar. It keeps those three
 * views as public fields and declares six setters that a subclass implements to take in flags, a
 * page index, a tint colour, a device state and a listener.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.pager.NotSwipeableViewPager;
import com.solnotor.lorlalia.workout.widget.SolnotorTabLayout;
import app.data2.HrDeviceState;
import heartrate.HeartRateLoadListener;

public abstract class WorkoutTabsBaseBinding extends ViewDataBinding {
    public final NotSwipeableViewPager pager;
    public final SolnotorTabLayout tabLayout;
    public final Toolbar toolbar;
    /**
     * Six protected fields for subclasses. This class never writes them, so until a subclass does
     * they hold false, null or 0.
     */
    protected boolean showPager;
    protected HrDeviceState workout;
    protected int pageIndex;
    protected HeartRateLoadListener listener;
    protected int tintColor;
    protected boolean showTabs;

    /**
     * Subclasses pass views in this parameter order, so any change here must match their calls.
     */
    protected WorkoutTabsBaseBinding(final Object component, final View root, final int count,
                                     final LorlaLiaButton button2, final RelativeLayout button,
                                     final RelativeLayout relativeLayout, final NotSwipeableViewPager pager,
                                     final SolnotorTabLayout tabLayout, final Toolbar toolbar) {
        super(component, root, count);
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public abstract void setShowPager(final boolean item);

    public abstract void setWorkout(final HrDeviceState item);

    public abstract void setPageIndex(final int item);

    public abstract void setListener(final HeartRateLoadListener item);

    public abstract void setTintColor(final int item);

    public abstract void setShowTabs(final boolean item);
}
