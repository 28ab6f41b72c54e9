/*
 * Holds typed references to the five child views of a ConstraintLayout-rooted credit layout. The
 * static bind method looks up each child by resource id in a fixed order and stops at the first
 * one that is absent; otherwise it builds the binding through the private constructor. getRoot
 * hands back the same root that was passed to bind. Every field is final, so a binding never
 * changes after it is built.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorImageView;
import com.solnotor.sdk.theme.widget.SolnotorTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlsalorCheckCreditBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    
    public final SolnotorImageView imageView;
    
    public final SolnotorTextView stepTotFractionLabel;
    
    public final SolnotorTextView titleView;
    
    public final SolnotorTextView usedStepLabel;
    
    public final SolnotorTextView validityLabel;

    private AlsalorCheckCreditBinding(ConstraintLayout rootView,
            SolnotorImageView imageView, SolnotorTextView stepTotFractionLabel,
            SolnotorTextView titleView, SolnotorTextView usedStepLabel,
            SolnotorTextView validityLabel) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.stepTotFractionLabel = stepTotFractionLabel;
        this.titleView = titleView;
        this.usedStepLabel = usedStepLabel;
        this.validityLabel = validityLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first missing view; a root that is not a
     * ConstraintLayout fails the cast with ClassCastException instead.
     */
    public static AlsalorCheckCreditBinding bind(View rootView) {
        // id holds the most recently tried id, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path below, skipping
        // the remaining lookups; only a complete set of views reaches the return.
        missingId: {
            id = R.id.alsalorCheckCreditImageView;
            SolnotorImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.alsalorCheckCreditStepTotFractionLabelView;
            SolnotorTextView stepTotFractionLabel = ViewBindings.findChildViewById(rootView, id);
            if (stepTotFractionLabel == null) {
                break missingId;
            }

            id = R.id.alsalorCheckCreditTitleView;
            SolnotorTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.alsalorCheckCreditUsedStepLabelView;
            SolnotorTextView usedStepLabel = ViewBindings.findChildViewById(rootView, id);
            if (usedStepLabel == null) {
                break missingId;
            }

            id = R.id.alsalorCheckCreditValidityLabelView;
            SolnotorTextView validityLabel = ViewBindings.findChildViewById(rootView, id);
            if (validityLabel == null) {
                break missingId;
            }

            return new AlsalorCheckCreditBinding((ConstraintLayout) rootView, imageView,
                    stepTotFractionLabel, titleView, usedStepLabel, validityLabel);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows a readable name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
