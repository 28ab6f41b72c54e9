/*
 * Binds one exercise card to a heart-rate device state, a colour value, a progress value, a
 * selected flag and a listener. Each setter stores its value, sets one dirty bit under the object
 * lock, notifies observers and asks for a rebind. The bits are 1 progress, 2 selected, 4 count, 8
 * workout, 16 session and 32 full rebind. executeBindings later takes all the bits at once and
 * updates only the views whose masks are hit, using higher bits as scratch flags. Clicks on three
 * views reach onClick through ClickDispatcher and go on to the workout listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import callback.ClickDispatcher;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;
import app.data2.HrDeviceState;
import heartrate.HeartRateLoadListener;

public class ExerciseCardBinding extends SessionItemBinding implements ClickDispatcher.ClickCallback {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null, so mapBindings finds views only by their binding tags; the array of 9 covers
     * slots 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // Views
    private final LinearLayout rootLayout;
    private final View overlayView;
    private final RelativeLayout actionLayout;
    private final ImageView iconView;
    // Click handlers
    private final View.OnClickListener infoClickListener;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener startClickListener;
    // Dirty flags
    private long dirtyFlags = -1L;

    public ExerciseCardBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private ExerciseCardBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[7], (RelativeLayout) bindings[1], (LorlaLiaTextView) bindings[2], (LorlaLiaTextView) bindings[3]);
        // Clearing each tag after the view is taken from the array removes the binding tag that
        // mapBindings used to find it.
        primaryImage.setTag(null);
        secondaryImage.setTag(null);
        this.container.setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        overlayView = (View) bindings[4];
        overlayView.setTag(null);
        actionLayout = (RelativeLayout) bindings[6];
        actionLayout.setTag(null);
        iconView = (ImageView) bindings[8];
        iconView.setTag(null);
        setRootTag(root);
        // The numbers 1 to 3 are the sourceId values that onClick switches on. Changing one
        // here needs the matching case changed there.
        infoClickListener = new ClickDispatcher(this, 2);
        playClickListener = new ClickDispatcher(this, 3);
        startClickListener = new ClickDispatcher(this, 1);
        // Bit 32 makes the first executeBindings wire the click listeners and set every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because every mask tested in executeBindings (50, 48,
            // 36, 32 and 33) includes bit 32.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void setSession(final HrDeviceState session) {
        // The field is written outside the lock and only the bit is guarded. executeBindings reads
        // the fields after clearing the bits, so a value set during a rebind leaves its bit for
        // the next one.
        this.mSession = session;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setCount(final int count) {
        this.mCount = count;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setWorkout(final HeartRateLoadListener workout) {
        // The listener is read by onClick when a click happens, not pushed into a view.
        this.mWorkout = workout;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setProgress(final int progress) {
        this.mProgress = progress;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setSelected(final boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits in one locked step means that a setter running after
            // this point sets a fresh bit and gets its own rebind.
            this.dirtyFlags = 0L;
        }

        final int progress = this.mProgress;
        boolean selected = this.mSelected;
        final int count = this.mCount;
        final HrDeviceState session = this.mSession;

        int overlayColor = 0;
        // 50 is full rebind, session or selected, because the session null check feeds both the
        // session views and the selected flag.
        final long infoVmDirtyMask = dirtyFlags & 50L;
        // The primary image is shown only while no session is bound
        boolean sessionMissing;
        boolean hasInfo;
        if (infoVmDirtyMask != 0) {
            sessionMissing = true;
            hasInfo = session != null;
            // 128 and 64 record which branch was taken. 512 and 2048 enable the heart-rate and
            // colour reads below, and 256 and 1024 mark the case with no session.
            if (infoVmDirtyMask != 0) dirtyFlags |= (hasInfo ? 128L : 64L);
            if ((dirtyFlags & 48L) != 0)
                dirtyFlags |= hasInfo ? 512L | 2048L : 256L | 1024L;
            // sessionMissing ends up true only when the session or full bit is set and the session
            // is null, for example after invalidateAll with no session bound.
            if ((dirtyFlags & 48L) == 0 || session != null) sessionMissing = false;
        } else {
            sessionMissing = false;
            hasInfo = false;
        }

        final int infoBackgroundColor = ((dirtyFlags & 2048L) != 0 && session != null) ? session.color : 0;
        String infoText = null;
        // With a session whose heartRate is 72, infoLabel is "72".
        final String infoLabel = (dirtyFlags & 512L) != 0 ? ("" + (session != null ? session.heartRate : 0)) : null;
        final long selectedVmDirtyMask = dirtyFlags & 50L;
        if (selectedVmDirtyMask == 0 || !hasInfo) {
            // The container flag is true only when selected is set and a session is bound; with no
            // session, a true selected still yields false.
            selected = false;
        }
        final long sessionVmDirtyMask = dirtyFlags & 48L;
        if (sessionVmDirtyMask != 0) {
            infoText = !hasInfo ? "" : infoLabel;
            // Without a session the title gets an empty string and the overlay gets the platform
            // transparent colour, so the previous session's text and colour are replaced.
            overlayColor = hasInfo ? infoBackgroundColor : getColorFromResource(overlayView, android.R.color.transparent);
        }

        if (sessionVmDirtyMask != 0) {
            ViewBindings.setVisibleIfTrue(this.primaryImage, sessionMissing);
            TextViewBindingAdapter.setText(this.title, infoText);
            ViewBindingAdapter.setBackground(this.overlayView, Converters.convertColorToDrawable(overlayColor));
            ViewBindings.setVisibleIfTrue(this.actionLayout, hasInfo);
        }

        if ((dirtyFlags & 36L) != 0) {
            if (getBuildSdkInt() >= 21) {
                // count is applied as a colour int; for example 0xFF0000FF tints all three icons
                // and both texts blue. The tint-list calls are skipped below API 21, while the
                // text colours still change.
                primaryImage.setImageTintList(Converters.convertColorToColorStateList(count));
                secondaryImage.setImageTintList(Converters.convertColorToColorStateList(count));
                iconView.setImageTintList(Converters.convertColorToColorStateList(count));
            }
            title.setTextColor(count);
            subtitle.setTextColor(count);
        }

        if ((dirtyFlags & 32L) != 0) {
            // Listeners are attached only on a full rebind, since they are fixed in the
            // constructor.
            this.primaryImage.setOnClickListener(infoClickListener);
            this.container.setOnClickListener(startClickListener);
            this.actionLayout.setOnClickListener(playClickListener);
        }
        if (selectedVmDirtyMask != 0) {
            ViewBindings.setVisibleIfTrue(this.container, selected);
        }
        if ((dirtyFlags & 33L) != 0) {
            ViewBindings.toggleRotation(iconView, progress);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // sourceId comes from the ClickDispatcher instances built in the constructor. Ids 1 and 3
        // both call onFinished and id 2 calls onRefresh; a null listener makes the click do
        // nothing.
        switch (sourceId) {
            case 1: {
                final HeartRateLoadListener value = mWorkout;
                if (value != null) value.onFinished();
                break;
            }
            case 2: {
                final HeartRateLoadListener value = mWorkout;
                if (value != null) value.onRefresh();
                break;
            }
            case 3: {
                final HeartRateLoadListener value = mWorkout;
                if (value != null) value.onFinished();
                break;
            }
        }
    }
}
