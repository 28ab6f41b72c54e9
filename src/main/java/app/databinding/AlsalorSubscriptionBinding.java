/*
 * Binds the four required child views of a FrameLayout-rooted subscription layout into final
 * fields. bind resolves the image, name, renew label and units-left label in that order. It either
 * returns a fully populated instance or throws, so a caller never receives a binding with null
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorImageView;
import com.solnotor.sdk.theme.widget.SolnotorTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlsalorSubscriptionBinding implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout; bind casts the supplied view, so the layout root must
     * be a FrameLayout.
     */
    private final FrameLayout rootView;
    
    public final SolnotorImageView imageView;
    
    public final SolnotorTextView nameView;
    
    public final SolnotorTextView renewLabel;
    
    public final SolnotorTextView unitLeftLabel;

    private AlsalorSubscriptionBinding(FrameLayout rootView,
            SolnotorImageView imageView, SolnotorTextView nameView,
            SolnotorTextView renewLabel, SolnotorTextView unitLeftLabel) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nameView = nameView;
        this.renewLabel = renewLabel;
        this.unitLeftLabel = unitLeftLabel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AlsalorSubscriptionBinding bind(View rootView) {
        // Updated before every lookup, so a failed lookup leaves the offending id here for the
        // error message.
        int id;
        // A null result from any lookup breaks to the code after this block, and the remaining
        // lookups are skipped.
        missingId: {
            id = R.id.alsalorCheckSubscriptionImageView;
            SolnotorImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.alsalorCheckSubscriptionNameView;
            SolnotorTextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.alsalorCheckSubscriptionRenewLabelView;
            SolnotorTextView renewLabel = ViewBindings.findChildViewById(rootView, id);
            if (renewLabel == null) {
                break missingId;
            }

            id = R.id.alsalorCheckSubscriptionUnitLeftLabelView;
            SolnotorTextView unitLeftLabel = ViewBindings.findChildViewById(rootView, id);
            if (unitLeftLabel == null) {
                break missingId;
            }

            return new AlsalorSubscriptionBinding((FrameLayout) rootView, imageView, nameView,
                    renewLabel, unitLeftLabel);
        }
        // Resolves the id to its resource name, so a missing renew label, for example, is reported
        // by its full name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
