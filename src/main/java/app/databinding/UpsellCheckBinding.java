/*
 * A view binding that finds a button, two included sub-layouts and two text views under a given
 * root and keeps them in final fields. bind looks up each required id in a fixed order and builds
 * a nested binding from each included container it finds. The first id that cannot be found ends
 * the lookups with a NullPointerException naming that resource.
 */
package app.databinding;

import android.view.View;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorButton;
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the upsell check layout. The root must be a SolnotorLinearLayout; it is cast
 * in bind().
 */
public final class UpsellCheckBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind, after the cast.
     */
    private final SolnotorLinearLayout rootView;
    public final SolnotorButton button;
    /**
     * Nested binding built from the view found under creditInfoContainerBlock.
     */
    public final AlsalorCheckCreditBinding creditInfo;
    /**
     * Nested binding built from the view found under subscriptionInfoContainerBlock.
     */
    public final AlsalorSubscriptionBinding subscriptionInfo;
    public final SolnotorTextView upsellDescription;
    public final SolnotorTextView upsellTitle;

    private UpsellCheckBinding(SolnotorLinearLayout layout, SolnotorButton button,
            AlsalorCheckCreditBinding creditInfo,
            AlsalorSubscriptionBinding subscriptionInfo, SolnotorTextView upsellDescription,
            SolnotorTextView upsellTitle) {
        this.rootView = layout;
        this.button = button;
        this.creditInfo = creditInfo;
        this.subscriptionInfo = subscriptionInfo;
        this.upsellDescription = upsellDescription;
        this.upsellTitle = upsellTitle;
    }

    @Override
    public SolnotorLinearLayout getRoot() {
        return rootView;
    }

    public static UpsellCheckBinding bind(View rootView) {
        // i is updated before each lookup, so it always names the view currently being searched.
        // Example: if the button is found but creditInfoContainerBlock is not, i still holds that
        // container's id when control reaches the throw.
        int i = R.id.btnNextStepView;
        SolnotorButton button = (SolnotorButton) ViewBindings.findChildViewById(rootView, R.id.btnNextStepView);
        if (button != null) {
            i = R.id.creditInfoContainerBlock;
            View creditView = ViewBindings.findChildViewById(rootView, R.id.creditInfoContainerBlock);
            if (creditView != null) {
                AlsalorCheckCreditBinding creditInfo = AlsalorCheckCreditBinding.bind(creditView);
                i = R.id.subscriptionInfoContainerBlock;
                View subscriptionView = ViewBindings.findChildViewById(rootView, R.id.subscriptionInfoContainerBlock);
                if (subscriptionView != null) {
                    AlsalorSubscriptionBinding subscriptionInfo = AlsalorSubscriptionBinding.bind(subscriptionView);
                    i = R.id.alsalorCheckDescriptionView;
                    SolnotorTextView upsellDescription = (SolnotorTextView) ViewBindings.findChildViewById(rootView, R.id.alsalorCheckDescriptionView);
                    if (upsellDescription != null) {
                        i = R.id.alsalorCheckTitleView;
                        SolnotorTextView upsellTitle = (SolnotorTextView) ViewBindings.findChildViewById(rootView, R.id.alsalorCheckTitleView);
                        if (upsellTitle != null) {
                            // This cast throws ClassCastException if rootView is not a
                            // SolnotorLinearLayout, even when every child was found.
                            return new UpsellCheckBinding((SolnotorLinearLayout) rootView, button, creditInfo, subscriptionInfo, upsellDescription, upsellTitle);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the id in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

}
