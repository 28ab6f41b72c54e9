package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickDispatcher;

import challenge.listener.ChallengeListener;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.support.ViewBindings;

/**
 * Binds one team row of a challenge standing: the team name and picture, the overlay while
 * visibleState is true and the action icon while enabledState is true. A click on the row hands the
 * team to the model. Dirty bits: 0x1 challenge, 0x2 visibleState, 0x4 enabledState, 0x8 model,
 * 0x10 full invalidation.
 */
public class ListitemChallengeStandingTeamBinding extends MediaCardBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 4 are the tagged root, overlay, picture, title and action icon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 5);
    }
    // views
    private final RelativeLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;
    // runtime
    private long mDirtyFlags = -1L;

    public ListitemChallengeStandingTeamBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListitemChallengeStandingTeamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ImageView) bindings[5]
            , (AspectRatioImageView) bindings[2]
            , (LorlaLiaTextView) bindings[3]
            , (ImageView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayView.setTag(null);
        this.mediaImage.setTag(null);
        this.titleText.setTag(null);
        this.actionIcon.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    public void setChallenge(ChallengeTeamRanking challenge) {
        this.challenge = challenge;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setVisibleState(Boolean visibleState) {
        this.visibleState = visibleState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    public void setEnabledState(Boolean enabledState) {
        this.enabledState = enabledState;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setModel(ChallengeListener model) {
        this.model = model;
        synchronized (this) {
            // The model is read when the row is clicked, so no view depends on this bit.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ChallengeListener model = this.model;
        // A click with no model does nothing.
        if (model != null) {
            model.onChallengeReceived(this.challenge);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChallengeTeamRanking challenge = this.challenge;
        Boolean visibleState = this.visibleState;
        Boolean enabledState = this.enabledState;
        String challengeName = null;
        String challengePictureUrl = null;

        if ((dirtyFlags & 0x11L) != 0) {
            if (challenge != null) {
                challengeName = challenge.getName();
                challengePictureUrl = challenge.getPictureUrl();
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, challengeName);
            ViewBindings.loadImage(this.mediaImage, challengePictureUrl);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindings.setVisibleIfTrue(this.overlayView, visibleState);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindings.setVisibleIfTrue(this.actionIcon, enabledState);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation only; every mask includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
