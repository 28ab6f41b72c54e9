/*
 * Abstract binding for a track-result layout. It receives the mapped views and exposes six of them
 * as public fields: the content and root containers, the message, the icon, the title and the
 * result button. It declares no bindable values or setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;

public abstract class TrackResultBaseBinding extends ViewDataBinding {
    public final RelativeLayout contentLayout;
    public final FrameLayout rootFrame;
    public final LorlaLiaTextView messageView;
    public final ImageView iconView;
    public final LorlaLiaTextView titleView;
    public final RoundButton trackResultButton;

    /**
     * Subclasses pass array slots by position in this parameter order, so any reordering here
     * needs the same change in their calls.
     */
    protected TrackResultBaseBinding(final Object component, final View root, final int count,
                                     final ImageView backgroundView, final View backgroundOverlayView, final RoundButton trackResultButton,
                                     final ImageView iconView, final LorlaLiaTextView messageView, final RelativeLayout contentLayout,
                                     final RelativeLayout loadingLayout, final FrameLayout rootFrame, final RoundButton skillmillVideo,
                                     final LorlaLiaTextView titleView, final LorlaLiaTextView captionTitleView, final LinearLayout captionLayout) {
        super(component, root, count);
        this.trackResultButton = trackResultButton;
        this.iconView = iconView;
        this.messageView = messageView;
        this.contentLayout = contentLayout;
        this.rootFrame = rootFrame;
        this.titleView = titleView;
    }
}
