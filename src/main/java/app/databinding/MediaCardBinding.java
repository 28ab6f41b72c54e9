/*
 * Abstract data-binding base for a media card with an image, a title, an action icon and an
 * overlay view. It also holds protected slots for a challenge ranking, a listener and two Boolean
 * states, which subclasses fill and read when they apply bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking;
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

import challenge.listener.ChallengeListener;

public abstract class MediaCardBinding extends ViewDataBinding {
    /**
     * Boxed, so it stays null until a subclass assigns it; any read must handle null before
     * unboxing.
     */
    protected Boolean enabledState;

    public final AspectRatioImageView mediaImage;

    protected ChallengeTeamRanking challenge;

    public final LorlaLiaTextView titleText;

    protected Boolean visibleState;

    protected ChallengeListener model;

    public final ImageView actionIcon;

    public final View overlayView;

    protected MediaCardBinding(Object bindingComponent, View root, int localFieldCount,
            View overlayView, ImageView imageView, AspectRatioImageView mediaImage,
            LorlaLiaTextView titleText, ImageView actionIcon) {
        super(bindingComponent, root, localFieldCount);
        this.overlayView = overlayView;
        this.actionIcon = actionIcon;
        this.mediaImage = mediaImage;
        this.titleText = titleText;
    }
}
