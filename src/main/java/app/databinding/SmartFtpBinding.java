/*
 * Binds an already inflated layout by looking up each required child view by id in a fixed order,
 * and fails if any of them is absent. Because the constructor is private, bind is the only way to
 * build an instance. It checks eleven child ids, then keeps the root, the three level layouts and
 * the send button as fields; the other views are only checked for presence.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView;
import com.solnotor.sdk.theme.widget.SolnotorButton;
import com.solnotor.sdk.theme.widget.SolnotorFrameLayout;
import com.solnotor.sdk.theme.widget.SolnotorImageView;
import com.solnotor.sdk.theme.widget.SolnotorRelativeLayout;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

public final class SmartFtpBinding implements ViewBinding {

    @NonNull
    private final SolnotorFrameLayout rootView;

    @NonNull
    public final SolnotorRelativeLayout advance;
    @NonNull
    public final SolnotorRelativeLayout beginner;
    @NonNull
    public final SolnotorButton btnSendFtp;
    @NonNull
    public final SolnotorRelativeLayout intermediate;

    /**
     * Takes every looked-up view so that bind can hand them all over in one call, but stores only
     * the root, the three level layouts and the send button.
     */
    private SmartFtpBinding(@NonNull SolnotorFrameLayout root, @NonNull SolnotorRelativeLayout advance,
                            @NonNull SolnotorImageView advanceIcon, @NonNull SolnotorRelativeLayout beginner,
                            @NonNull SolnotorImageView beginnerIcon, @NonNull SolnotorButton btnSendFtp,
                            @NonNull SolnotorRelativeLayout intermediate, @NonNull SolnotorImageView intermediateIcon,
                            @NonNull LorlaLiaLoadingView ratingPerformedContainerView, @NonNull SolnotorTextView smartFtpDesc,
                            @NonNull LinearLayout smartFtpLayout, @NonNull SolnotorTextView smartFtpTitle) {
        this.rootView = root;
        this.advance = advance;
        this.beginner = beginner;
        this.btnSendFtp = btnSendFtp;
        this.intermediate = intermediate;
    }

    @Override
    @NonNull
    public SolnotorFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartFtpBinding bind(@NonNull View view) {
        // Holds the id currently being looked up. When a lookup returns null, the nesting falls
        // through with id still naming that view, which the error message below reports.
        int id;
        id = R.id.advance;
        // Each lookup runs only if the previous one succeeded, so the first missing view in this
        // order is the one reported, even when later ones are missing too.
        SolnotorRelativeLayout advance = ViewBindings.findChildViewById(view, id);
        if (advance != null) {
            id = R.id.advanceIcon;
            SolnotorImageView advanceIcon = ViewBindings.findChildViewById(view, id);
            if (advanceIcon != null) {
                id = R.id.beginner;
                SolnotorRelativeLayout beginner = ViewBindings.findChildViewById(view, id);
                if (beginner != null) {
                    id = R.id.beginnerIcon;
                    SolnotorImageView beginnerIcon = ViewBindings.findChildViewById(view, id);
                    if (beginnerIcon != null) {
                        id = R.id.btnSendFtp;
                        SolnotorButton btnSendFtp = ViewBindings.findChildViewById(view, id);
                        if (btnSendFtp != null) {
                            id = R.id.intermediate;
                            SolnotorRelativeLayout intermediate = ViewBindings.findChildViewById(view, id);
                            if (intermediate != null) {
                                id = R.id.intermediateIcon;
                                SolnotorImageView intermediateIcon = ViewBindings.findChildViewById(view, id);
                                if (intermediateIcon != null) {
                                    id = R.id.ratingPerformedContainerView;
                                    LorlaLiaLoadingView ratingPerformedContainerView = ViewBindings.findChildViewById(view, id);
                                    if (ratingPerformedContainerView != null) {
                                        id = R.id.smartFtpDesc;
                                        SolnotorTextView smartFtpDesc = ViewBindings.findChildViewById(view, id);
                                        if (smartFtpDesc != null) {
                                            id = R.id.smartFtpLayout;
                                            LinearLayout smartFtpLayout = ViewBindings.findChildViewById(view, id);
                                            if (smartFtpLayout != null) {
                                                id = R.id.smartFtpTitle;
                                                SolnotorTextView smartFtpTitle = ViewBindings.findChildViewById(view, id);
                                                if (smartFtpTitle != null) {
                                                    // The root view must itself be a
                                                    // SolnotorFrameLayout or this cast throws.
                                                    return new SmartFtpBinding((SolnotorFrameLayout) view, advance,
                                                            advanceIcon, beginner, beginnerIcon, btnSendFtp,
                                                            intermediate, intermediateIcon, ratingPerformedContainerView,
                                                            smartFtpDesc, smartFtpLayout, smartFtpTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name with package, type and entry, so a missing
        // beginner view is reported by its beginner id name rather than by a number.
        String missingId = view.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never get a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
