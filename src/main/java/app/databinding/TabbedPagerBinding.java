/*
 * Abstract binding for a tabbed screen with a toolbar, title, subtitle, icon, non-swipeable pager
 * and tab layout. The views arrive through the protected constructor and are exposed as public
 * fields. The click listener, loading flag, colours and tab values are protected variables that
 * subclasses fill through the abstract setters and push to the views in their binding passes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.pager.NotSwipeableViewPager;
import com.solnotor.lorlalia.workout.widget.SolnotorTabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    public final LorlaLiaTextView titleView;

    public final ImageView iconView;

    public final LorlaLiaTextView subtitleView;

    public final NotSwipeableViewPager pager;

    public final FrameLayout contentLayout;

    public final SolnotorTabLayout tabLayout;

    public final Toolbar toolbar;

    protected View.OnClickListener clickCallback;

    /**
     * Boxed, so null is a possible state distinct from true and false, as it is for mIsEnabled.
     */
    protected Boolean mIsLoading;

    /**
     * Primitive ints such as this one default to zero until a setter runs.
     */
    protected int textColor;

    protected Boolean mIsEnabled;

    protected int indicatorColor;

    protected int tabCount;

    protected int tabIndex;

    /**
     * appBarLayout and linearLayout are accepted but not stored; every other view is stored
     * exactly as passed, with no null checks.
     */
    protected TabbedPagerBinding(Object component, View root, int i, AppBarLayout appBarLayout,
                                    RelativeLayout rootLayout, LorlaLiaTextView titleView, ImageView iconView,
                                    LorlaLiaTextView subtitleView, NotSwipeableViewPager pager,
                                    FrameLayout contentLayout, LinearLayout linearLayout,
                                    SolnotorTabLayout tabLayout,
                                    Toolbar toolbar) {
        super(component, root, i);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.pager = pager;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setLoading(Boolean Loading);

    public abstract void setTextColor(int textColor);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setTabCount(int tabCount);

    public abstract void setTabIndex(int view);

    public abstract void setSelectedTab(int itemPosition);
}
