/*
 * Binds a round-execution screen's views to seven settable values held in the superclass: a round
 * label, a detail text that switches between a rest-time and an exercise message, a click
 * listener, and the visibility of two layouts. Each setter stores its value, sets one dirty bit
 * and requests a rebind. executeBindings later copies and clears the bits under the object lock
 * and updates only the views whose inputs changed. Bit 0x80 stands for a full refresh. Bits 0x100
 * to 0x800 are derived inside executeBindings from the loading state to pick which branch gets
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.pager.NotSwipeableViewPager;
import com.solnotor.lorlalia.support.ViewBindings;
import com.solnotor.lorlalia.workout.widget.SolnotorTabLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityPhysicalActivityGroupExecutionBinding extends TabbedPagerBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps layout ids to slots in the 13-entry bindings array; the remaining slots 0 to 4 are
     * filled by mapBindings from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout3;

    private final LorlaLiaTextView roundText;

    private final LorlaLiaTextView detailText;

    /**
     * Created the first time it is needed and reused on later passes, so a new click callback only
     * swaps its target.
     */
    private DelegatingClickListener clickHandler;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x80 and executeBindings clears it. Bits are 0x1 enabled, 0x2
     * tabCount, 0x4 click callback, 0x8 indicatorColor, 0x10 loading, 0x20 tabIndex and 0x40
     * textColor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.round_info, 7);
        sViewsWithIds.put(R.id.tabs, 8);
        sViewsWithIds.put(R.id.pager, 9);
        sViewsWithIds.put(R.id.next_exercise_image, 10);
        sViewsWithIds.put(R.id.next_exercise_name, 11);
        sViewsWithIds.put(R.id.next_exercise_description, 12);
    }

    public ActivityPhysicalActivityGroupExecutionBinding(final DataBindingComponent bindingComponent, final View root) {
        // Length 13 covers slots 0 to 12: five tagged views plus the eight id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityPhysicalActivityGroupExecutionBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Superclass arguments are positional casts of slots in the order of its parameter list,
        // not slot order, so a layout change needs sViewsWithIds and this call kept in step.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[5], (RelativeLayout) bindings[3], (LorlaLiaTextView) bindings[12], (ImageView) bindings[10], (LorlaLiaTextView) bindings[11], (NotSwipeableViewPager) bindings[9], (FrameLayout) bindings[4], (LinearLayout) bindings[7], (SolnotorTabLayout) bindings[8], (Toolbar) bindings[6]);

        rootLayout3 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker once the view is held in a field.
        rootLayout3.setTag(null);

        roundText = (LorlaLiaTextView) bindings[1];
        roundText.setTag(null);

        detailText = (LorlaLiaTextView) bindings[2];
        detailText.setTag(null);

        // rootLayout and contentLayout are superclass fields set by the call above; their tags are
        // cleared the same way.
        rootLayout.setTag(null);
        contentLayout.setTag(null);

        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);

        // Starts binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs, because every mask tested in executeBindings includes
            // 0x80, so this bit alone refreshes every view.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public void setEnabled(final Boolean mIsEnabledParam) {
        this.mIsEnabled = mIsEnabledParam;

        synchronized(this) {
            // Bit 0x1 is part of mask 0x91 only, so enabled affects nothing but rootLayout
            // visibility.
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setTabCount(final int mTabCountParam) {
        // tabCount is used only as the argument of the rest-time text, which is shown while
        // loading.
        this.tabCount = mTabCountParam;

        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setClickListener(final OnClickListener clickCallbackParam) {
        this.clickCallback = clickCallbackParam;

        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSelectedTab(final int indicatorColorParam) {
        // The value goes into indicatorColor, which executeBindings formats into the round label
        // under bit 0x8.
        this.indicatorColor = indicatorColorParam;

        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setLoading(final Boolean mIsLoadingParam) {
        this.mIsLoading = mIsLoadingParam;

        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }

        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setTabIndex(final int tabIndexParam) {
        this.tabIndex = tabIndexParam;

        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }

        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setTextColor(final int textColorParam) {
        // textColor and tabIndex are the two format arguments of the exercise text shown when not
        // loading.
        this.textColor = textColorParam;

        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }

        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;

        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and schedules another pass instead of being lost.
            localDirtyFlags = mDirtyFlags;

            // Clears current flags
            mDirtyFlags = 0L;
        }

        // Each field is read into a local once, so the whole pass works from the same values.
        final Boolean _enabled = mIsEnabled;
        final int _tabCount = tabCount;
        final OnClickListener _clickListener = clickCallback;
        final int _indicatorColor = indicatorColor;
        final Boolean _loading = mIsLoading;
        final int _tabIndex = tabIndex;
        final int _textColor = textColor;
        final DelegatingClickListener _listener;
        final boolean _roundContentVisibility;
        final String _detailContentVisibility;
        boolean _enabledGuard;
        boolean _isLoading = false;
        String roundText$roundText = null;
        String _roundText = null;
        String _detailText = null;

        // When neither the callback bit nor 0x80 is set, _listener is null but is not applied,
        // because the 0x84 check below skips setOnClickListener. A null callback yields null,
        // which removes the listener from rootLayout.
        if ((localDirtyFlags & 0x84L) == 0L || _clickListener == null) {
            _listener = null;
        } else {
            if (clickHandler == null) {
                clickHandler = new DelegatingClickListener();
            }

            // setListener returns the shared handler itself when it is given a non-null listener.
            _listener = clickHandler.setListener(_clickListener);
        }

        if ((localDirtyFlags & 0x88L) != 0L) {
            // String.format substitutes indicatorColor into the round_placeholder resource string.
            roundText$roundText = String.format(roundText.getResources().getString(R.string.round_placeholder), _indicatorColor);
        }

        if ((localDirtyFlags & 0xf3L) != 0L) {
            // Compares by reference with Boolean.TRUE, so a null loading value counts as not
            // loading.
            _isLoading = (_loading == Boolean.TRUE);

            // Sets branch bits: 0x200 or 0x100 for the visibility branch (enabled, loading, full
            // refresh), and 0x800 or 0x400 for the detail text branch (tab count, loading, tab
            // index, text color, full refresh).
            if ((localDirtyFlags & 0x91L) != 0L) {
                if (_isLoading) localDirtyFlags |= 0x200L;
                else localDirtyFlags |= 0x100L;
            }

            if ((localDirtyFlags & 0xf2L) != 0L) {
                if (_isLoading) localDirtyFlags |= 0x800L;
                else localDirtyFlags |= 0x400L;
            }
        }

        // 0x200 is set only when loading, so this is true only when loading and enabled is exactly
        // Boolean.TRUE.
        _enabledGuard = (localDirtyFlags & 0x200L) != 0L && _enabled == Boolean.TRUE;
        // Only one of the two texts is formatted: the rest-time text from tabCount while loading,
        // otherwise the exercise text from textColor and tabIndex.
        if ((localDirtyFlags & 0x800L) != 0L) _roundText = String.format(detailText.getResources().getString(R.string.round_rest_time_placeholder), _tabCount);
        if ((localDirtyFlags & 0x400L) != 0L) _detailText = String.format(detailText.getResources().getString(R.string.round_exercise_placeholder), _textColor, _tabIndex);

        // Example: loading TRUE and enabled TRUE give true, so rootLayout is shown; loading FALSE
        // or enabled null give false.
        _roundContentVisibility = (localDirtyFlags & 0x91L) != 0L ? _isLoading && _enabledGuard : false;
        // Selects the rest-time string while loading and the exercise string otherwise. It is null
        // when the branch is not dirty, but then it is not applied.
        _detailContentVisibility = (localDirtyFlags & 0xf2L) != 0L ? _isLoading ? _roundText : _detailText : null;

        if ((localDirtyFlags & 0x88L) != 0L) {
            TextViewBindingAdapter.setText(roundText, roundText$roundText);
        }

        if ((localDirtyFlags & 0xf2L) != 0L) {
            TextViewBindingAdapter.setText(detailText, _detailContentVisibility);
        }

        if ((localDirtyFlags & 0x84L) != 0L) {
            rootLayout.setOnClickListener(_listener);
        }

        if ((localDirtyFlags & 0x91L) != 0L) {
            ViewBindings.setVisibleIfTrue(rootLayout, _roundContentVisibility);
        }

        // Both adapters receive the same loading flag, so contentLayout follows loading alone,
        // while rootLayout also depends on enabled.
        if ((localDirtyFlags & 0x90L) != 0L) {
            ViewBindings.setFadeVisible(contentLayout, _isLoading);
            ViewBindings.setVisibleIfTrue(contentLayout, _isLoading);
        }
    }

    /**
     * Reusable forwarding listener: setListener returns null for a null target, so the view gets
     * no listener rather than one that forwards to nothing.
     */
    public static class DelegatingClickListener implements OnClickListener {

        private OnClickListener listener;

        public DelegatingClickListener setListener(final OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(final View v) {
            // Calls whatever listener was set last; executeBindings attaches this object only
            // after setting a non-null one.
            this.listener.onClick(v);
        }
    }
}
